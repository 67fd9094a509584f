/*
 * Binds each coach entry of the find-coach list into a recycled row: the base adapter supplies the
 * holder, and convert fills a circular head image, the name and the description.
 */
package com.elsanix.tennisworld.adapter.find;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.find.FindCoachBean;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

/**
 * Coach level recycleview adapter
 */

public class CoachLevelAdapter extends CommonAdapter<FindCoachBean.DataBean.CoacherListBean> {
    public CoachLevelAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, FindCoachBean.DataBean.CoacherListBean coacherListBean, int position) {
        ImageView iv_coach_header;
        TextView tv_coach_name;
        TextView tv_coach_introduction;

        iv_coach_header = holder.getView(R.id.iv_coach_header);
        tv_coach_name = holder.getView(R.id.tv_coach_name);
        tv_coach_introduction = holder.getView(R.id.tv_coach_introduction);
        // The raw list-image value is first turned into a loadable address by ToolUtils, then
        // handed to the Glide helper, which draws it cropped to a circle into the header view.
        String picLoad = ToolUtils.getPicLoad(mContext, coacherListBean.getListImage());
        ImageGlideUtils.GlideCircleImg(mContext, picLoad, iv_coach_header);
        // Name and description are set on every bind, so a recycled row never shows the previous
        // coach's text.
        tv_coach_name.setText(coacherListBean.getName());
        tv_coach_introduction.setText(coacherListBean.getDescriptions());


    }
}
