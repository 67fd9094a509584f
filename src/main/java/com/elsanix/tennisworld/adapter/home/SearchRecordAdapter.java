/*
 * Shows each saved search record as text with a delete icon. A tap on the icon sends the row
 * position to the listener given to setOnDeleteClickListener. That listener has to remove the
 * record and refresh the list itself.
 */
package com.elsanix.tennisworld.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.home.SearchRecordBean;

/**
 * 搜索提示的Adapter
 */

public class SearchRecordAdapter extends CommonAdapter<SearchRecordBean> {


    public SearchRecordAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, SearchRecordBean searchRecordBean, final int position) {
        TextView tv_search_record = (TextView) holder.getView(R.id.tv_search_record);
        ImageView iv_delete_record = (ImageView) holder.getView(R.id.iv_delete_record);

        tv_search_record.setText(searchRecordBean.getRecord());
        iv_delete_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time, so it is the index the row had when it was
                // last bound.
                onDeleteClickListener.onDeleteClick(v, position);
            }
        });
    }

    /**
     * Read when the icon is clicked, not when the row is bound, so it can be set after the rows
     * appear.
     */
    private OnDeleteClickListener onDeleteClickListener;

    //点击了删除记录按钮
    public interface OnDeleteClickListener {
        void onDeleteClick(View view, int position);
    }

    public OnDeleteClickListener getOnDeleteClickListener() {
        return onDeleteClickListener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }
}
