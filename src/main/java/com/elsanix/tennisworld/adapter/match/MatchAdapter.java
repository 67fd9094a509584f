/*
 * Binds each match row to the item's title and gives every row the same fixed launcher image,
 * whatever the bean holds. Inflation and storage of the data are left to CommonAdapter.
 */
package com.elsanix.tennisworld.adapter.match;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.match.MatchBean;

/**
 * 赛事的Adapter
 */

public class MatchAdapter extends CommonAdapter<MatchBean> {


    public MatchAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, MatchBean matchBean, int position) {
        ImageView iv_pic = (ImageView) holder.getView(R.id.iv_match);
        TextView tv_title_match = (TextView) holder.getView(R.id.tv_title);

        // The image comes from no field of the bean; every row gets the launcher mipmap as its
        // background.
        iv_pic.setBackgroundResource(R.mipmap.ic_launcher);
        tv_title_match.setText(matchBean.getTitle());
    }
}
