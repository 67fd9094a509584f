/*
 * Lists system messages in a RecyclerView from a list of MessageListBean.DataBean.MessagesBean,
 * inflating system_infrom_item for each row. Binding copies title, content and date into the row
 * and shows or hides the unread dot from the status string. Taps on the row and on its delete
 * button go to an OnInformListener, together with the position the row was bound at. The list
 * comes from one constructor or from setmData, and grows through addData.
 */
package com.elsanix.tennisworld.adapter.mine;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.mine.MessageListBean;

import java.util.List;

public class SystemInformAdapter extends RecyclerView.Adapter<SystemInformAdapter.SystemInformViewHolder> {

    private List<MessageListBean.DataBean.MessagesBean> mData;
    private OnInformListener onInformListener;

    /**
     * Leaves mData null, so getItemCount reports zero rows until setmData supplies a list.
     */
    public SystemInformAdapter(OnInformListener onInformListener) {
        this.onInformListener = onInformListener;
    }

    /**
     * Replaces the list reference only; no notify call is made here, so the caller has to refresh
     * the adapter itself.
     */
    public void setmData(List<MessageListBean.DataBean.MessagesBean> mData) {
        this.mData = mData;
    }

    /**
     * Leaves onInformListener null; it has to be set with setOnInformListener before any row or
     * delete button is tapped.
     */
    public SystemInformAdapter(List<MessageListBean.DataBean.MessagesBean> mData) {
        this.mData = mData;
    }

    @Override
    public SystemInformViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SystemInformViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.system_infrom_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SystemInformViewHolder holder, final int position) {
        MessageListBean.DataBean.MessagesBean bean = mData.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_content.setText(bean.getContent());
        holder.tv_time.setText(bean.getDate());
        //1为未读，2为已读
        if (bean.getStatus().equals("1")) {
            holder.iv_message_point.setVisibility(View.VISIBLE);
        } else if (bean.getStatus().equals("2")) {
            holder.iv_message_point.setVisibility(View.GONE);
        }

        // The click handlers capture position as bound, so after inserts or removals without a
        // rebind the listener receives that older index.
        holder.ll_system_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInformListener.onItemClick(v,position);
            }
        });
        holder.bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInformListener.onDeleteCLick(v,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    /**
     * Appends onto the list object already held, which must be non-null, and then rebinds every
     * row rather than only the new range.
     */
    public void addData(List<MessageListBean.DataBean.MessagesBean> mData) {
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Looks up the six child views once per inflated row, so binding reuses them without further
     * findViewById calls.
     */
    class SystemInformViewHolder extends RecyclerView.ViewHolder {
        Button bt_delete;
        TextView tv_title;
        TextView tv_content;
        TextView tv_time;
        LinearLayout ll_system_item;
        ImageView iv_message_point;
        public SystemInformViewHolder(View itemView) {
            super(itemView);
            bt_delete = (Button) itemView.findViewById(R.id.bt_delete);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            ll_system_item = (LinearLayout) itemView.findViewById(R.id.ll_system_item);
            iv_message_point = (ImageView) itemView.findViewById(R.id.iv_message_point);

        }
    }

    public void setOnInformListener(OnInformListener onInformListener) {
        this.onInformListener = onInformListener;
    }
    public interface OnInformListener {
        void onItemClick(View v, int position);
        void onDeleteCLick(View v, int position);
    }
}
