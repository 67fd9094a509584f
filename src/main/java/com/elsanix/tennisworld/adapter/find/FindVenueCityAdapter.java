/*
 * Lists selectable cities, marking the selected one with a visible check icon and red text, and
 * unselected ones with no icon and black text.
 */
package com.elsanix.tennisworld.adapter.find;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.ColumnBean;

/**
 * Select city adapter
 */
public class FindVenueCityAdapter extends CommonAdapter<ColumnBean.DataBean.CateDataBean> {
    /**
     * Hold only the views of the most recently bound row; each convert reassigns them before use.
     */
    private TextView tv_venue_city;
    private ImageView iv_city_checked;

    public FindVenueCityAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, ColumnBean.DataBean.CateDataBean cateDataBean, int position) {
        tv_venue_city = holder.getView(R.id.tv_venue_city);
        iv_city_checked = holder.getView(R.id.iv_city_checked);
        tv_venue_city.setText(cateDataBean.getName());
        // Both branches set the icon visibility and the colour, so a recycled row never keeps
        // another city's selected look.
        if (cateDataBean.isSelected()) {
            iv_city_checked.setVisibility(View.VISIBLE);
            tv_venue_city.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            iv_city_checked.setVisibility(View.GONE);
            tv_venue_city.setTextColor(mContext.getResources().getColor(R.color.black));
        }


    }
}
