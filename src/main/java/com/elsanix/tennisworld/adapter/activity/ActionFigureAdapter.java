/*
 * Shows a caller-supplied list of AddFigureBean entries as RecyclerView rows, one per entry with
 * its name and phone, and forwards taps on each row's edit and delete icons to an outside
 * AddFigureListener along with the row position. The caller owns both the list and what happens on
 * a tap: the adapter never changes the list itself, so after an edit or delete the caller must
 * update its list and refresh the adapter.
 */
package com.elsanix.tennisworld.adapter.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.activity.AddFigureBean;

import java.util.List;

/**
 * 活动:选择参与人
 */
public class ActionFigureAdapter extends RecyclerView.Adapter<ActionFigureAdapter.ActionFigureViewHolder> {
    
    private List<AddFigureBean> data;

    @Override
    public ActionFigureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActionFigureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.action_figure_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ActionFigureViewHolder holder, final int position) {
        // The position comes from the RecyclerView and is below getItemCount, so the list is
        // non-null whenever a row is bound.
        final AddFigureBean bean = data.get(position);
        holder.tv_name.setText(bean.getName());
        holder.tv_phone.setText(bean.getPhone());
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both icon handlers pass the position captured at bind time, and
                // setAddFigureListener must be called before any tap because the listener is used
                // unchecked.
                addFigureListener.onDelete(v,position);
            }
        });

        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFigureListener.onEdit(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Replaces the list reference only, and nothing is redrawn until the caller notifies the
     * adapter.
     */
    public void setData(List<AddFigureBean> data) {
        this.data = data;
    }

    public class ActionFigureViewHolder extends RecyclerView.ViewHolder{
        TextView tv_name;
        TextView tv_phone;
        ImageView iv_delete;
        ImageView iv_edit;
        public ActionFigureViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            iv_edit = itemView.findViewById(R.id.iv_edit);
        }
    }

    /**
     * 添加人员监听器
     */
    private AddFigureListener addFigureListener;

    public void setAddFigureListener(AddFigureListener addFigureListener) {
        this.addFigureListener = addFigureListener;
    }

    public interface AddFigureListener{
        /**
         * 编辑监听
         * @param position
         */
        void onEdit(View v,int position);

        /**
         * 删除监听
         * @param position
         */
        void onDelete(View v,int position);
    }
}
