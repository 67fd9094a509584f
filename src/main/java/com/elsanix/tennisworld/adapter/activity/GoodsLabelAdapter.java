/*
 * Inflates goods_label_item rows for a RecyclerView without holding any data, so every row shows
 * the layout exactly as inflated.
 */
package com.elsanix.tennisworld.adapter.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsanix.tennisworld.R;

/**
 * 活动：商品标签
 */
public class GoodsLabelAdapter extends RecyclerView.Adapter<GoodsLabelAdapter.GoodsLabelViewHodler> {
    @Override
    public GoodsLabelViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsLabelViewHodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_label_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsLabelViewHodler holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed at three rows whatever the data, so changing the row count means
        // changing this number.
        return 3;
    }
    public class GoodsLabelViewHodler extends RecyclerView.ViewHolder{

        public GoodsLabelViewHodler(View itemView) {
            super(itemView);
        }
    }
}
