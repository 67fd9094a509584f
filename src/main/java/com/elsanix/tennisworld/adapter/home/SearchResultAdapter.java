/*
 * Shows grouped search results. Each row has a category label chosen by the item's type and a
 * title that ToolUtils.matcherSearchTitle builds from the item name and the search text. A tap on
 * the title and a tap on the look-more area are reported separately, each with the row position,
 * to the single OnSearchItemClickListener on the adapter.
 */
package com.elsanix.tennisworld.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.home.SearchResultBean;
import com.elsanix.tennisworld.utils.ToolUtils;

public class SearchResultAdapter extends CommonAdapter<SearchResultBean.DataBean.DatasBean> {
    public SearchResultAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    private String types = "";
    /**
     * This field is public and also has a getter and setter; both routes set the same callback,
     * which is read when a click happens.
     */
    public OnSearchItemClickListener onSearchItemClickListener;

    @Override
    protected void convert(ViewHolder holder, final SearchResultBean.DataBean.DatasBean datasBean, final int position) {
        TextView tv_info_type = (TextView) holder.getView(R.id.tv_info_type);
        TextView tv_info_title = (TextView) holder.getView(R.id.tv_info_title);
        RelativeLayout rl_look_more = (RelativeLayout) holder.getView(R.id.rl_look_more);

        /**
         * 设置内容
         */
        int type = datasBean.getType();

        // Item types count from 1: type 1 takes the first entry of the search_type array, and type
        // 3 takes the third.
        String[] searchType = mContext.getResources().getStringArray(R.array.search_type);
        tv_info_type.setText(searchType[type-1]);
        String searchContent = datasBean.getSearchContent();
        String name = datasBean.getName();
        tv_info_title.setText(ToolUtils.matcherSearchTitle(mContext,name,searchContent));


        tv_info_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchItemClickListener.onTitleClick(v, position);
            }
        });

        rl_look_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchItemClickListener.onLookMoreClick(v, position);
            }
        });
    }

    /**
     * Having two callbacks lets the host tell a tap on the title from a tap on the look-more area
     * of the same row.
     */
    public interface OnSearchItemClickListener {
        void onTitleClick(View view, int position);
        void onLookMoreClick(View view, int position);
    }

    public OnSearchItemClickListener getOnSearchItemClickListener() {
        return onSearchItemClickListener;
    }

    public void setOnSearchItemClickListener(OnSearchItemClickListener onSearchItemClickListener) {
        this.onSearchItemClickListener = onSearchItemClickListener;
    }
}
