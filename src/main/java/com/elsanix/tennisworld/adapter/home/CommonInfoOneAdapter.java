/*
 * Item delegate for the multi-type home list that handles items of type 1, drawing a large picture
 * with title, time and click count. The list adapter asks isForViewType to pick a delegate, then
 * inflates its getItemViewLayoutId layout and calls convert to fill it.
 */
package com.elsanix.tennisworld.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ItemViewDelegate;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.home.MyHomeInfoBean;
import com.elsanix.tennisworld.utils.DateUtils;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

/**
 * 首页布局  大图布局的Adapter
 */
public class CommonInfoOneAdapter implements ItemViewDelegate<MyHomeInfoBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.home_info_one_item;
    }

    @Override
    public boolean isForViewType(MyHomeInfoBean item, int position) {
        // Type 1 is the large-picture row; the other delegates in this package match types 0, 2, 3
        // and 4.
        return item.getType() == 1;
    }

    @Override
    public void convert(ViewHolder holder, MyHomeInfoBean myHomeHotBean, int position) {
        // The context comes from the item view, since a delegate holds no context of its own.
        Context mContext = holder.getConvertView().getContext();
        TextView tv_info_title = holder.getView(R.id.tv_info_title);
        TextView tv_info_time = holder.getView(R.id.tv_info_time);
        TextView tv_info_pageview = holder.getView(R.id.tv_info_pageview);
        ImageView iv_page_view = holder.getView(R.id.iv_page_view);
        ImageView iv_info_bigPic = holder.getView(R.id.iv_info_bigPic);

        // The picture is sized on every bind from the dm048 dimension and the 702 by 395 pair.
        ToolUtils.setImageWidthHeigth(mContext,iv_info_bigPic, Utils.getUtils().getDimen(R.dimen.dm048),702,395);
        tv_info_title.setText(myHomeHotBean.getTitle());
        // A zero click count hides both the count text and its icon; otherwise both are made
        // visible again, which matters when a row is recycled.
        if (myHomeHotBean.getClickNum() == 0) {
            tv_info_pageview.setVisibility(View.GONE);
            iv_page_view.setVisibility(View.GONE);
        } else {
            tv_info_pageview.setVisibility(View.VISIBLE);
            iv_page_view.setVisibility(View.VISIBLE);
            tv_info_pageview.setText(myHomeHotBean.getClickNum() + "");
        }
        String time = DateUtils.getTimestampString(Long.valueOf(myHomeHotBean.getDate()));
        tv_info_time.setText(time);

        // The image URL goes through ToolUtils.getPicLoad before it is loaded with the big-picture
        // config.
        ImageGlideUtils.GlideCommonImg(
                mContext,
                ToolUtils.getPicLoad(mContext, myHomeHotBean.getImgUrl()),
                iv_info_bigPic,
                ImageGlideUtils.bigPicConfig);
    }
}
