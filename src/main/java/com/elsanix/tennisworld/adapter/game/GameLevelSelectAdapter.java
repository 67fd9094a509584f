/*
 * Renders a selectable list with one row per CateDataBean. The first row is drawn taller than the
 * rest, and each bean's selected flag decides the check mark and the title color. Selection is
 * read from the beans at bind time; the adapter keeps no selection state of its own.
 */
package com.elsanix.tennisworld.adapter.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.ColumnBean;

public class GameLevelSelectAdapter extends CommonAdapter<ColumnBean.DataBean.CateDataBean> {
    public GameLevelSelectAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, ColumnBean.DataBean.CateDataBean gameSelectBean, int position) {
        TextView tv_title = holder.getView(R.id.tv_title);
        ImageView iv_checked = holder.getView(R.id.iv_checked);
        tv_title.setText(gameSelectBean.getName());
        RelativeLayout rl_item = holder.getView(R.id.rl_item);
        ViewGroup.LayoutParams params = rl_item.getLayoutParams();
        // Height is set in both branches because holders are recycled: a holder once used at
        // position 0 would otherwise keep the dm110 height at a later position.
        if (position == 0) {
            params.height = Utils.getUtils().getDimen(R.dimen.dm110);
            rl_item.setLayoutParams(params);
        } else {
            params.height = Utils.getUtils().getDimen(R.dimen.dm088);
            rl_item.setLayoutParams(params);
        }
        // Selected rows show the check icon with a red title; other rows hide the icon with GONE,
        // so it takes no space, and use gray_3.
        if (gameSelectBean.isSelected()) {
            iv_checked.setVisibility(View.VISIBLE);
            tv_title.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            iv_checked.setVisibility(View.GONE);
            tv_title.setTextColor(mContext.getResources().getColor(R.color.gray_3));
        }
    }
}
