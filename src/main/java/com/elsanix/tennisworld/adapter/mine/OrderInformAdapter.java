/*
 * Inflates order_infrom_item rows for an order-message list. It holds no data and binds nothing,
 * and getItemViewType returns the default, so every row has the same view type.
 */
package com.elsanix.tennisworld.adapter.mine;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elsanix.tennisworld.R;

/**
 * 订单消息
 */

public class OrderInformAdapter extends RecyclerView.Adapter<OrderInformAdapter.OrderInformViewHolder> {

    @Override
    public OrderInformAdapter.OrderInformViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderInformAdapter.OrderInformViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_infrom_item, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderInformAdapter.OrderInformViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The row count is fixed at ten.
        return 10;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    class OrderInformViewHolder extends RecyclerView.ViewHolder {

        Button btDelete;
        TextView tv_receive_address;

        public OrderInformViewHolder(View itemView) {
            super(itemView);
        }
    }
}
