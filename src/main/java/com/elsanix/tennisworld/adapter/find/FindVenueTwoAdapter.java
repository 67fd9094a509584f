/*
 * Item-view delegate for odd positions of the venue list, the counterpart of FindVenueOneAdapter
 * with its own layout and a RelativeLayout background whose height is set instead of a
 * LinearLayout's. Sizing, image loading and text follow the same steps and numbers.
 */
package com.elsanix.tennisworld.adapter.find;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ItemViewDelegate;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.find.FindVenueBean;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

/**
 * Venue item two(recycleview)
 */
public class FindVenueTwoAdapter implements ItemViewDelegate<FindVenueBean.DataBean.StadiumListBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.find_venue_item_two;
    }

    @Override
    public boolean isForViewType(FindVenueBean.DataBean.StadiumListBean item, int position) {
        // Positions 1, 3 and 5 land here; the even test in FindVenueOneAdapter covers 0, 2 and 4,
        // so the two never both match.
        return position % 2 ==1;
    }

    @Override
    public void convert(ViewHolder holder, FindVenueBean.DataBean.StadiumListBean stadiumListBean, int position) {
        ImageView iv_venue_pic;
        TextView tv_venue_name;
        TextView tv_venue_introduction;
        RelativeLayout rl_venue_bg;

        iv_venue_pic = holder.getView(R.id.iv_venue_pic);
        tv_venue_name = holder.getView(R.id.tv_venue_name);
        tv_venue_introduction = holder.getView(R.id.tv_venue_introduction);
        rl_venue_bg = holder.getView(R.id.rl_venue_bg);

        // Context is read from the row view and cast to Activity to get the display width.
        Context context = holder.getConvertView().getContext();
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        int dimen = width - Utils.getUtils().getDimen(R.dimen.dm048);
        ViewGroup.LayoutParams layoutParams = iv_venue_pic.getLayoutParams();
        // Same arithmetic as the even delegate: a base of 1032 px gives a picture 516 px wide and
        // 324 px tall, with the multiplication done before the division so 110/350 is not
        // truncated to zero.
        layoutParams.width = dimen / 2;
        layoutParams.height = dimen * 110 / 350;
        iv_venue_pic.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams relativeLayout = rl_venue_bg.getLayoutParams();
        // The background height is the picture height plus dm060, e.g. 324 px plus dm060 for a
        // 1032 px base.
        relativeLayout.height = dimen * 110 / 350 + Utils.getUtils().getDimen(R.dimen.dm060);
        rl_venue_bg.setLayoutParams(relativeLayout);

        String picLoad = ToolUtils.getPicLoad(context, stadiumListBean.getListImage());
        ImageGlideUtils.GlideCommonImg(context, picLoad, iv_venue_pic, ImageGlideUtils.venueConfig);

        tv_venue_name.setText(stadiumListBean.getName());
        tv_venue_introduction.setText(stadiumListBean.getDescriptions());

    }


}
