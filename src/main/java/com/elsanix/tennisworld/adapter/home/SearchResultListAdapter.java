/*
 * Fills each search-result row with a title, the item's name, and an image that Glide loads with
 * the square configuration. The image path goes through ToolUtils.getPicLoad before it is loaded.
 * No click handling is set on these rows.
 */
package com.elsanix.tennisworld.adapter.home;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.home.SearchResultListBean;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

public class SearchResultListAdapter extends CommonAdapter<SearchResultListBean.DataBean.DatasBean> {
    public SearchResultListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, SearchResultListBean.DataBean.DatasBean searchResultListBean, int position) {
        ImageView iv_search_pic = (ImageView) holder.getView(R.id.iv_search_pic);
        TextView tv_search_title = (TextView) holder.getView(R.id.tv_search_title);
        ImageGlideUtils.GlideCommonImg(mContext, ToolUtils.getPicLoad(mContext, searchResultListBean.getImgUrl()), iv_search_pic, ImageGlideUtils.squareConfig);
        tv_search_title.setText(searchResultListBean.getName());
    }
}
