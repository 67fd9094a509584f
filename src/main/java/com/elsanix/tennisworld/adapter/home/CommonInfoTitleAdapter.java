/*
 * Item delegate for home items of type 0, the section headers. convert reads titleType: 1 shows
 * the header with the arrow and tv_search_all and the comment_ball text, 2 shows the header with
 * both hidden and the hot_info text.
 */
package com.elsanix.tennisworld.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ItemViewDelegate;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.home.MyHomeInfoBean;

/**
 * 首页布局   标题的Adapter
 */
public class CommonInfoTitleAdapter implements ItemViewDelegate<MyHomeInfoBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.home_hot_type;
    }

    @Override
    public boolean isForViewType(MyHomeInfoBean item, int position) {
        // Type 0 marks a header row rather than a news item.
        return item.getType() == 0;
    }

    @Override
    public void convert(ViewHolder holder, MyHomeInfoBean myHomeHotBean, int position) {
        int titleType = myHomeHotBean.getTitleType();
        RelativeLayout rl_hot_type = holder.getView(R.id.rl_hot_type);
        TextView tv_home_type = holder.getView(R.id.tv_home_type);
        ImageView iv_arrow = holder.getView(R.id.iv_arrow);
        TextView tv_search_all = holder.getView(R.id.tv_search_all);
        // The context comes from the item view, since a delegate holds no context of its own.
        Context mContext = holder.getConvertView().getContext();
        if (titleType == 1) {
            rl_hot_type.setVisibility(View.VISIBLE);
            iv_arrow.setVisibility(View.VISIBLE);
            tv_search_all.setVisibility(View.VISIBLE);
            tv_home_type.setText(mContext.getResources().getString(R.string.comment_ball));
        } else if (titleType == 2) {
            rl_hot_type.setVisibility(View.VISIBLE);
            iv_arrow.setVisibility(View.GONE);
            tv_search_all.setVisibility(View.GONE);
            tv_home_type.setText(mContext.getResources().getString(R.string.hot_info));
        }
    }
}
