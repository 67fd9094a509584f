/*
 * Binds each category bean into a level row that shows its name. The iv_checked mark is visible
 * only while the bean's selected flag is set, so changing the selection means updating the beans
 * and rebinding.
 */
package com.elsanix.tennisworld.adapter.mine;

import android.content.Context;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.ColumnBean;

public class PlayerLevelAdapter extends CommonAdapter<ColumnBean.DataBean.CateDataBean> {

    public PlayerLevelAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, ColumnBean.DataBean.CateDataBean dataBean, int position) {
        holder.setText(R.id.tv_level, dataBean.getName());
        if (dataBean.isSelected()) {
            holder.setVisible(R.id.iv_checked, true);
        } else {
            holder.setVisible(R.id.iv_checked, false);
        }
    }
}
