/*
 * Item delegate for home items of type 3, showing a title, time, click count and up to three
 * pictures side by side. convert first sizes the three image views from the screen width, then
 * fills the text, then splits the image URL field into at most three addresses and loads each slot
 * with the small-picture config. Slots without an address are loaded with an empty string.
 */
package com.elsanix.tennisworld.adapter.home;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
 * 首页布局   三张图片布局的Adapter
 */
public class CommonInfoThreeAdapter implements ItemViewDelegate<MyHomeInfoBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.home_info_three_item;
    }

    @Override
    public boolean isForViewType(MyHomeInfoBean item, int position) {
        return item.getType() == 3;
    }

    @Override
    public void convert(ViewHolder holder, MyHomeInfoBean myHomeHotBean, int position) {
        Context mContext = holder.getConvertView().getContext();
        TextView tv_info_title = holder.getView(R.id.tv_info_title);
        TextView tv_info_time = holder.getView(R.id.tv_info_time);
        TextView tv_info_pageview = holder.getView(R.id.tv_info_pageview);
        ImageView iv_page_view = holder.getView(R.id.iv_page_view);
        ImageView iv_pic_one = holder.getView(R.id.iv_pic_one);
        ImageView iv_pic_two = holder.getView(R.id.iv_pic_two);
        ImageView iv_pic_three = holder.getView(R.id.iv_pic_three);

        // Casting to Activity requires the item view's context to be an Activity; the dm072
        // dimension is taken off the screen width before it is split three ways.
        int width_window = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth()-Utils.getUtils().getDimen(R.dimen.dm072);
        //根据比例求出宽度
        int width_pic = width_window / 3;
        ViewGroup.LayoutParams params = iv_pic_one.getLayoutParams();
        params.width = width_pic;
        // Height keeps a 213:160 ratio with integer division; for width_window 1008, width_pic is
        // 336 and the height is 336*160/213 = 252.
        params.height = width_pic * 160 / 213;
        iv_pic_one.setLayoutParams(params);

        ViewGroup.LayoutParams params1 = iv_pic_two.getLayoutParams();
        params1.width = width_pic;
        params1.height = width_pic * 160 / 213;
        iv_pic_two.setLayoutParams(params1);

        ViewGroup.LayoutParams params2 = iv_pic_three.getLayoutParams();
        params2.width = width_pic;
        params2.height = width_pic * 160 / 213;
        iv_pic_three.setLayoutParams(params2);

        tv_info_title.setText(myHomeHotBean.getTitle());
        // Visibility is set in both branches so a recycled row that showed a count does not keep
        // it for a zero-count item.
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

        String imgUrl = myHomeHotBean.getImgUrl();
        String str_one = "";
        String str_two = "";
        String str_three = "";
        // imgUrl is split on the text in R.string.regex, which String.split treats as a regular
        // expression. One, two or three parts fill the slots in order; four or more parts match no
        // branch, so all three slots stay empty, as they do for an empty imgUrl.
        if(!TextUtils.isEmpty(imgUrl)){
            String[] strs = imgUrl.split(mContext.getResources().getString(R.string.regex));
            if( strs.length==1 ){
                str_one = strs[0];
            }else if( strs.length==2 ){
                str_one = strs[0];
                str_two = strs[1];
            }else if( strs.length==3 ){
                str_one = strs[0];
                str_two = strs[1];
                str_three = strs[2];
            }
        }

        // All three loads run on every bind, each through getPicLoad, however many addresses were
        // found.
        ImageGlideUtils.GlideCommonImg(
                mContext,
                ToolUtils.getPicLoad(mContext, str_one),
                iv_pic_one,
                ImageGlideUtils.smallPicConfig);

        ImageGlideUtils.GlideCommonImg(
                mContext,
                ToolUtils.getPicLoad(mContext, str_two),
                iv_pic_two,
                ImageGlideUtils.smallPicConfig);

        ImageGlideUtils.GlideCommonImg(
                mContext,
                ToolUtils.getPicLoad(mContext, str_three),
                iv_pic_three,
                ImageGlideUtils.smallPicConfig);
    }
}
