/*
 * Binds each ColumnListBean in a category's nested list to a large-picture row, filling title,
 * time and click count and loading the picture with the big-picture config. It follows the same
 * steps as CommonInfoOneAdapter's convert but uses the adapter's own context. HomeNewAdapter
 * creates one per category and handles its item clicks.
 */
package com.elsanix.tennisworld.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.home.ColumnListBean;
import com.elsanix.tennisworld.utils.DateUtils;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

/**
 * 首页布局  大图布局的Adapter
 */
public class HomeNewInfoAdapter extends CommonAdapter<ColumnListBean> {

    public HomeNewInfoAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, ColumnListBean columnListBean, int position) {
        TextView tv_info_title = holder.getView(R.id.tv_info_title);
        TextView tv_info_time = holder.getView(R.id.tv_info_time);
        TextView tv_info_pageview = holder.getView(R.id.tv_info_pageview);
        ImageView iv_page_view = holder.getView(R.id.iv_page_view);
        ImageView iv_info_bigPic = holder.getView(R.id.iv_info_bigPic);

        // Sizing runs on every bind with the dm048 dimension and the 702 by 395 pair, the same
        // values the type 1 home delegate uses.
        ToolUtils.setImageWidthHeigth(mContext, iv_info_bigPic, Utils.getUtils().getDimen(R.dimen.dm048), 702, 395);
        tv_info_title.setText(columnListBean.getTitle());
        // A zero count hides both the text and its icon; both are restored otherwise, so recycled
        // rows show the right state.
        if (columnListBean.getClickNum() == 0) {
            tv_info_pageview.setVisibility(View.GONE);
            iv_page_view.setVisibility(View.GONE);
        } else {
            tv_info_pageview.setVisibility(View.VISIBLE);
            iv_page_view.setVisibility(View.VISIBLE);
            tv_info_pageview.setText(columnListBean.getClickNum() + "");
        }
        // DateUtils turns the date, read as a long, into the text shown in the row.
        String time = DateUtils.getTimestampString(Long.valueOf(columnListBean.getDate()));
        tv_info_time.setText(time);

        // getPicLoad prepares the image URL before it is loaded into the big picture.
        ImageGlideUtils.GlideCommonImg(
                mContext,
                ToolUtils.getPicLoad(mContext, columnListBean.getImgUrl()),
                iv_info_bigPic,
                ImageGlideUtils.bigPicConfig);
    }
}
