/*
 * Renders one card per ranking category, each holding its own nested, non-scrolling list of
 * entries built by DataRankAdapter. The "more" link appears only when the category holds fewer
 * entries than its total, and a tap is forwarded with the card position to the
 * OnLookMoreClickListener set from outside.
 */
package com.elsanix.tennisworld.adapter.find;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.find.FindDataBean;

/**
 * Data type recycleview adapter(recycleview)
 */
public class DataTypeAdapter extends CommonAdapter<FindDataBean.DataBean.DataRankListBean> {
    /**
     * Set through setOnLookMoreClickListener before any "more" link is tapped, since the click
     * handler calls it directly.
     */
    public OnLookMoreClickListener onLookMoreClickListener;

    public DataTypeAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, FindDataBean.DataBean.DataRankListBean dataRankListBean, final int position) {
        TextView tv_rank_type;
        TextView tv_rank_time;
        TextView tv_more_rank;
        RecyclerView rv_rank;

        tv_rank_type = holder.getView(R.id.tv_rank_type);
        tv_rank_time = holder.getView(R.id.tv_rank_time);
        tv_more_rank = holder.getView(R.id.tv_more_rank);
        rv_rank = holder.getView(R.id.rv_rank);

        tv_rank_type.setText(dataRankListBean.getCategoryName());
        tv_rank_time.setText(dataRankListBean.getUpdateDate());

        // Compares the entries delivered with the total record count: 10 of 50 shows the link, 50
        // of 50 hides it.
        if (dataRankListBean.getRankList().size()<dataRankListBean.getTotalRecord()) {
            tv_more_rank.setVisibility(View.VISIBLE);
        } else {
            tv_more_rank.setVisibility(View.GONE);
        }
        tv_more_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLookMoreClickListener.onLookMoreClick(v, position);
            }
        });
        //data one level recycleview
        DataRankAdapter dataRankAdapter = new DataRankAdapter(mContext, R.layout.find_data_rank_item);
        // A fresh inner adapter is built on each bind, so a recycled card never keeps the previous
        // category's entries.
        dataRankAdapter.setData(dataRankListBean.getRankList());
        rv_rank.setAdapter(dataRankAdapter);
        // Vertical scrolling is switched off so the inner list lays out all its rows and the outer
        // list does the scrolling.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_rank.setLayoutManager(linearLayoutManager);

    }


    /**
     * Callback receiving the tapped view and the position of the category card whose link was
     * pressed.
     */
    public interface OnLookMoreClickListener {
        void onLookMoreClick(View v, int position);

    }

    public OnLookMoreClickListener getOnLookMoreClickListener() {
        return onLookMoreClickListener;
    }

    public void setOnLookMoreClickListener(OnLookMoreClickListener onLookMoreClickListener) {
        this.onLookMoreClickListener = onLookMoreClickListener;
    }

}
