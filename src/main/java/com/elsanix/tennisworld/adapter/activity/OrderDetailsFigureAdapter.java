/*
 * Lists the people signed up in an activity order, one row each with name and phone. It reuses the
 * shared figure-row layout but hides its edit and delete icons, so rows can only be read.
 */
package com.elsanix.tennisworld.adapter.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.mine.OrderDetailsActivityBean;

import java.util.List;

/**
 * 活动订单详情：参与人员（只显示，不可编辑、删除）
 */
public class OrderDetailsFigureAdapter extends RecyclerView.Adapter<OrderDetailsFigureAdapter.FigureViewHolder> {

    private List<OrderDetailsActivityBean.DataBean.ActivityParticipantsBean> mData;

    /**
     * The list is held as given, not copied, so later changes to it show once the adapter is
     * notified; null is allowed and shows no rows.
     */
    public OrderDetailsFigureAdapter(List<OrderDetailsActivityBean.DataBean.ActivityParticipantsBean> mData) {
        this.mData = mData;
    }

    @Override
    public FigureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FigureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.action_figure_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FigureViewHolder holder, int position) {
        // position is always below getItemCount, so mData is non-null whenever a row is bound.
        OrderDetailsActivityBean.DataBean.ActivityParticipantsBean bean = mData.get(position);
        holder.tv_name.setText(bean.getName());
        holder.tv_phone.setText(bean.getPhone());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with it.
        return mData == null ? 0 : mData.size();
    }

    public class FigureViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_phone;

        public FigureViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            // 订单里的人员不能再修改
            itemView.findViewById(R.id.iv_edit).setVisibility(View.GONE);
            itemView.findViewById(R.id.iv_delete).setVisibility(View.GONE);
        }
    }
}
