/*
 * Shows one MineLevelBean per row: its level text in tv_level, and a tick image that is visible
 * only when that bean's isChecked flag is true.
 */
package com.elsanix.tennisworld.adapter.mine;

import android.content.Context;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.mine.MineLevelBean;

public class SelfLevelAdapter extends CommonAdapter<MineLevelBean> {
    public SelfLevelAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, MineLevelBean mineLevelBean, int position) {
        holder.setText(R.id.tv_level,mineLevelBean.getLevelShow());
        // Both branches set visibility, so a recycled row never keeps the tick from an earlier
        // bean.
        if (mineLevelBean.isChecked()) {
            holder.setVisible(R.id.iv_checked,true);
        } else {
            holder.setVisible(R.id.iv_checked,false);
        }

    }
}
