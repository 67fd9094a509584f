/*
 * Binds each star entry: the portrait view is sized from the screen width, then the name is set
 * and the image loaded with the star Glide settings. The context must be an Activity, since it is
 * cast to read the display width.
 */
package com.elsanix.tennisworld.adapter.find;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.find.FindStarBean;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

/**
 * find_star_item
 */

public class FindStarAdapter extends CommonAdapter<FindStarBean.DataBean.StarListBean> {

    public FindStarAdapter(Context context, int mLayoutId) {
        super(context, mLayoutId);
    }

    @Override
    protected void convert(ViewHolder holder, FindStarBean.DataBean.StarListBean dataBean, int position) {

        ImageView iv_star_header;
        TextView tv_star_name;

        iv_star_header = holder.getView(R.id.iv_star_header);
        tv_star_name = holder.getView(R.id.tv_star_name);
        int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        // The width is the screen width minus dm010, halved: a 1080 px screen with dm010 at 20 px
        // gives 530 px, handed to ToolUtils along with 37 and 24.
        int dimen = width - Utils.getUtils().getDimen(R.dimen.dm010);
        ToolUtils.setImageWidthHeigth(iv_star_header, dimen / 2, 37, 24);
        tv_star_name.setText(dataBean.getName());
        String picLoad = ToolUtils.getPicLoad(mContext, dataBean.getListImage());
        ImageGlideUtils.GlideCommonImg(mContext, picLoad, iv_star_header, ImageGlideUtils.starConfig);


    }
}
