/*
 * Binds one row per MineLevelBean, showing the level text and a check mark on the selected level.
 */
package com.elsanix.tennisworld.adapter.mine;

import android.content.Context;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.mine.MineLevelBean;

/**
 * @describe：等级
 * @project：Tennis_world
 */

public class MineLevelAdapter extends CommonAdapter<MineLevelBean> {
    public MineLevelAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, MineLevelBean mineLevelBean, int position) {
        holder.setText(R.id.tv_level, mineLevelBean.getLevel());
        // Visibility is set in both branches so a recycled row never keeps a stale check mark.
        if (mineLevelBean.isChecked()) {
            holder.setVisible(R.id.iv_checked, true);
        } else {
            holder.setVisible(R.id.iv_checked, false);
        }
    }
}
