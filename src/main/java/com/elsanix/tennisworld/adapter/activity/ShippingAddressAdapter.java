/*
 * Shows the shipping addresses as a selectable RecyclerView list. Each row has the receiver,
 * phone, combined address, a check icon and a red default tag driven by isDefault. Tapping a row
 * hands its position to an OnItemListener, which decides what selecting an address means, and the
 * adapter keeps no selection state of its own.
 */
package com.elsanix.tennisworld.adapter.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.activity.AddressManageBean;

import java.util.List;

/**
 * 设置：收货地址列表
 */
public class ShippingAddressAdapter extends RecyclerView.Adapter<ShippingAddressAdapter.ShippingAddressViewHolder> {

    private List<AddressManageBean.DataBean.DatasBean> mData;

    public ShippingAddressAdapter(List<AddressManageBean.DataBean.DatasBean> mData) {
        this.mData = mData;
    }

    @Override
    public ShippingAddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShippingAddressViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shipping_address_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ShippingAddressViewHolder holder, final int position) {
        final AddressManageBean.DataBean.DatasBean bean = mData.get(position);
        holder.tv_receive_person.setText("收货人：" + bean.getName());
        holder.tv_phone_number.setText(bean.getMobile());
        // Province and address are joined with no separator, the same way as in the manage list.
        holder.tv_receive_address.setText(bean.getProvince() + bean.getAddress());


        // 设置默认地址（0否 1是）
        if (bean.getIsDefault().equals("0")) {
            // getIsDefault() must be non-null. "0" turns off both the check icon and the default
            // tag and "1" turns both on; any other value leaves the icon and tag from the row this
            // view was last bound to.
            holder.iv_address_checked.setImageResource(R.mipmap.address_select_off);
            holder.tv_default_red.setVisibility(View.GONE);
        } else if (bean.getIsDefault().equals("1")) {
            // 默认图标显示
            holder.iv_address_checked.setImageResource(R.mipmap.address_select_on);
            holder.tv_default_red.setVisibility(View.VISIBLE); // 设置为默认显示
        }
        // 地址点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bind-time position, and setOnItemListener must be called first
                // because the listener is used unchecked.
                onItemListener.onItemClick(v, position);
            }

        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound and no item can be tapped.
        return mData == null ? 0 : mData.size();
    }

    public class ShippingAddressViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_edit;
        TextView tv_receive_person;
        TextView tv_phone_number;
        TextView tv_receive_address;
        ImageView iv_address_checked;
        TextView tv_default_red;

        public ShippingAddressViewHolder(View itemView) {
            super(itemView);

            rl_edit = itemView.findViewById(R.id.rl_edit);
            // Selection mode hides the edit area that AddressManageAdapter shows on the same
            // layout, and it uses iv_address_checked, which that adapter hides.
            rl_edit.setVisibility(View.GONE);

            tv_receive_person = itemView.findViewById(R.id.tv_receive_person);
            tv_phone_number = itemView.findViewById(R.id.tv_phone_number);
            tv_receive_address = itemView.findViewById(R.id.tv_receive_address);
            iv_address_checked = itemView.findViewById(R.id.iv_address_checked);

            // 默认地址标签
            tv_default_red = itemView.findViewById(R.id.tv_default_red);
        }
    }

    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface OnItemListener {
        void onItemClick(View view, int position);
    }
}
