/*
 * Fills one ranking row per entry with rank, name, nationality and points, and stripes the rows;
 * DataTypeAdapter creates one of these for each category's nested list.
 */
package com.elsanix.tennisworld.adapter.find;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.find.FindRankListBean;

/**
 * Data one level recycleview adapter(recycleview)
 */

public class DataRankAdapter extends CommonAdapter<FindRankListBean> {
    public DataRankAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }
    @Override
    protected void convert(ViewHolder holder, FindRankListBean rankListBean, int position) {
        TextView tv_ranking;
        TextView tv_rank_name;
        TextView tv_rank_country;
        TextView tv_rank_jifen;
        LinearLayout ll_data_rank;

        tv_ranking = holder.getView(R.id.tv_ranking);
        tv_rank_name = holder.getView(R.id.tv_rank_name);
        tv_rank_country = holder.getView(R.id.tv_rank_country);
        tv_rank_jifen = holder.getView(R.id.tv_rank_jifen);
        ll_data_rank = holder.getView(R.id.ll_data_rank);

        // Appending "" turns the value into a String, so setText shows the number itself instead
        // of treating an int as a string resource id.
        tv_ranking.setText(rankListBean.getRanking() + "");
        tv_rank_name.setText(rankListBean.getName());
        tv_rank_country.setText(rankListBean.getNationality());
        tv_rank_jifen.setText(rankListBean.getIntegral() + "");

        // Odd positions get the gray background and even ones white, e.g. positions 0 and 2 white,
        // 1 and 3 gray; both branches set a colour so a recycled row never keeps its old stripe.
        if (position % 2 == 1) {
            ll_data_rank.setBackgroundColor(mContext.getResources().getColor(R.color.gray_space));
        } else {
            ll_data_rank.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }


    }
}
