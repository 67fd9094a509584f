/*
 * Lists selectable regions. The selected one shows a check icon and a red title, the others a gray
 * title and no icon. The first row is given the dm110 height and the rest dm088.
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
import com.elsanix.tennisworld.beans.game.CitysBean;

/**
 * 地区条件筛选的适配器
 */

public class GameAreaSelectAdapter extends CommonAdapter<CitysBean> {
    public GameAreaSelectAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(ViewHolder holder, CitysBean citysBean, int position) {
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        ImageView iv_checked = (ImageView) holder.getView(R.id.iv_checked);
        tv_title.setText(citysBean.getName());

        //第一个item的高度比其它的高
        RelativeLayout rl_item = (RelativeLayout) holder.getView(R.id.rl_item);
        ViewGroup.LayoutParams params = rl_item.getLayoutParams();
        // Both branches set the height because rows are recycled. A view that was row 0 must be
        // shrunk back when it is reused further down.
        if (position == 0){
            params.height = Utils.getUtils().getDimen(R.dimen.dm110);
            rl_item.setLayoutParams(params);
        }else {
            params.height = Utils.getUtils().getDimen(R.dimen.dm088);
            rl_item.setLayoutParams(params);
        }
        // Both branches reset the icon and the color for the same recycling reason. Otherwise a
        // reused row could keep a stale check mark.
        if (citysBean.isSelected()){
            iv_checked.setVisibility(View.VISIBLE);
            tv_title.setTextColor(mContext.getResources().getColor(R.color.red));
        }else {
            iv_checked.setVisibility(View.GONE);
            tv_title.setTextColor(mContext.getResources().getColor(R.color.gray_3));
        }

    }
}
