/*
 * Binds MineLevelBean items to a single number cell, painting it red with white text when the bean
 * is checked and gray with gray text otherwise.
 */
package com.elsanix.tennisworld.adapter.game;

import android.content.Context;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.mine.MineLevelBean;

public class WheelNumAdapter extends CommonAdapter<MineLevelBean> {

    public WheelNumAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, MineLevelBean userLevelBean, int position) {
        // Both branches set background and text colour, so a recycled cell never keeps the look of
        // its previous item.
        if(userLevelBean.isChecked()){
            holder.setBackgroundRes(R.id.tv_wheel_num, R.drawable.button_bg_red);
            holder.setTextColor(R.id.tv_wheel_num,mContext.getResources().getColor(R.color.white));
        }else{
            holder.setBackgroundRes(R.id.tv_wheel_num, R.drawable.button_gray_solid_6corners);
            holder.setTextColor(R.id.tv_wheel_num, mContext.getResources().getColor(R.color.gray_8));
        }
        holder.setText(R.id.tv_wheel_num, userLevelBean.getLevel());
    }
}
