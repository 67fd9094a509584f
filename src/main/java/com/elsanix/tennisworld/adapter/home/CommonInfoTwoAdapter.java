/*
 * Item delegate for home items of type 2 and 4, drawing text on the left and a picture on the
 * right sized from the screen width. convert sizes the picture, its container and the whole row,
 * then fills title, time and click count and loads the image with the small-picture config. Type 4
 * also shows the play icon, type 2 hides it.
 */
package com.elsanix.tennisworld.adapter.home;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
 * 首页布局  右边为图片布局的Adapter
 */
public class CommonInfoTwoAdapter implements ItemViewDelegate<MyHomeInfoBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.home_info_two_item;
    }

    @Override
    public boolean isForViewType(MyHomeInfoBean item, int position) {
        // Both types share this layout; they differ only in the play icon set at the end of
        // convert.
        return item.getType() == 2 ||  item.getType() == 4 ;
    }

    @Override
    public void convert(ViewHolder holder, MyHomeInfoBean myHomeHotBean, int position) {
        Context mContext = holder.getConvertView().getContext();
        TextView tv_info_title = holder.getView(R.id.tv_info_title);
        TextView tv_info_time = holder.getView(R.id.tv_info_time);
        TextView tv_info_pageview = holder.getView(R.id.tv_info_pageview);
        ImageView iv_page_view = holder.getView(R.id.iv_page_view);
        ImageView iv_info_rightPic = holder.getView(R.id.iv_info_rightPic);

        ImageView iv_play = holder.getView(R.id.iv_play);
        RelativeLayout rl_info_rightPic = holder.getView(R.id.rl_info_rightPic);
        RelativeLayout rl_info = holder.getView(R.id.rl_info);
        // Casting to Activity requires an Activity context; here the raw display width is used
        // with nothing subtracted.
        int width_window = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        //根据比例求出宽度
        int width_pic = width_window * 213 / 750;
        ViewGroup.LayoutParams params = iv_info_rightPic.getLayoutParams();
        params.width = width_pic;
        // The picture takes 213/750 of the screen width and a 213:160 ratio; on a 1080-wide screen
        // that is 1080*213/750 = 306 wide and 306*160/213 = 229 high, using integer division.
        params.height = width_pic * 160 / 213;
        iv_info_rightPic.setLayoutParams(params);


        ViewGroup.LayoutParams params1 = rl_info_rightPic.getLayoutParams();
        // The container around the picture gets exactly the same size as the picture.
        params1.width = width_pic;
        params1.height = width_pic * 160 / 213;
        rl_info_rightPic.setLayoutParams(params1);

        ViewGroup.LayoutParams params2 = rl_info.getLayoutParams();
        // The row is as tall as the picture plus the dm061 dimension; its width is left as the
        // layout sets it.
        params2.height = width_pic * 160 / 213 + Utils.getUtils().getDimen(R.dimen.dm061);
        rl_info.setLayoutParams(params2);

        tv_info_title.setText(myHomeHotBean.getTitle());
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

        ImageGlideUtils.GlideCommonImg(
                mContext,
                ToolUtils.getPicLoad(mContext, myHomeHotBean.getImgUrl()),
                iv_info_rightPic,
                ImageGlideUtils.smallPicConfig);

        // Both branches set the icon, so a recycled row does not keep the play icon of an earlier
        // type 4 item.
        if(myHomeHotBean.getType()==2){
            iv_play.setVisibility(View.GONE);
        }else if(myHomeHotBean.getType()==4){
            iv_play.setVisibility(View.VISIBLE);
        }

    }
}
