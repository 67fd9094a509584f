/*
 * Item-view delegate that claims even positions of the venue list, paired with FindVenueTwoAdapter
 * for odd ones, so rows alternate between two layouts. Each bind sizes the picture and row from
 * the screen width, then loads the picture with the venue Glide settings and sets the name and
 * description.
 */
package com.elsanix.tennisworld.adapter.find;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ItemViewDelegate;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.find.FindVenueBean;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

/**
 * Venue item one(recycleview)
 */

public class FindVenueOneAdapter implements ItemViewDelegate<FindVenueBean.DataBean.StadiumListBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.find_venue_item_one;
    }

    @Override
    public boolean isForViewType(FindVenueBean.DataBean.StadiumListBean item, int position) {
        // Positions 0, 2 and 4 land here; FindVenueTwoAdapter's odd test takes 1, 3 and 5, so the
        // two delegates never both match.
        return position % 2 ==0;
    }

    @Override
    public void convert(ViewHolder holder, FindVenueBean.DataBean.StadiumListBean stadiumListBean, int position) {
        // The context comes from the row view and is cast to Activity to read the display width.
        Context context = holder.getConvertView().getContext();

        ImageView iv_venue_pic;
        TextView tv_venue_name;
        TextView tv_venue_introduction;
        LinearLayout ll_venue_item;

        iv_venue_pic = holder.getView(R.id.iv_venue_pic);
        tv_venue_name = holder.getView(R.id.tv_venue_name);
        tv_venue_introduction = holder.getView(R.id.tv_venue_introduction);
        ll_venue_item = holder.getView(R.id.ll_venue_item);

        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        // Width minus dm048 is the base; the picture takes half of it and a 110:350 share for its
        // height, e.g. a base of 1032 px gives 516 px by 1032*110/350 = 324 px after integer
        // division.
        int dimen = width - Utils.getUtils().getDimen(R.dimen.dm048);

        ViewGroup.LayoutParams layoutParams = iv_venue_pic.getLayoutParams();
        layoutParams.width = dimen / 2;
        layoutParams.height = dimen * 110 / 350;
        iv_venue_pic.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams llParams = ll_venue_item.getLayoutParams();
        // The row height is the picture height plus dm060, so the row always stays taller than the
        // picture by that amount.
        llParams.height = dimen * 110 / 350 + Utils.getUtils().getDimen(R.dimen.dm060);
        ll_venue_item.setLayoutParams(llParams);

        String picLoad = ToolUtils.getPicLoad(context, stadiumListBean.getListImage());
        ImageGlideUtils.GlideCommonImg(context, picLoad, iv_venue_pic, ImageGlideUtils.venueConfig);

        tv_venue_name.setText(stadiumListBean.getName());
        tv_venue_introduction.setText(stadiumListBean.getDescriptions());

    }

}
