/*
 * Shows the user's saved shipping addresses as RecyclerView rows in manage mode, with a
 * default-address toggle and edit and delete icons on each row. Each tap goes to an
 * AddressManageListener with the row position. The adapter changes neither the list nor the icons
 * itself, so the caller updates the data and refreshes. It shares the shipping_address_item layout
 * with ShippingAddressAdapter, which shows the same rows in selection mode.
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
 * 设置：地址管理
 */
public class AddressManageAdapter extends RecyclerView.Adapter<AddressManageAdapter.AddressManageViewHolder> {

    private List<AddressManageBean.DataBean.DatasBean> mData;

    /**
     * Keeps the given list by reference, and a null list shows no rows.
     */
    public AddressManageAdapter(List<AddressManageBean.DataBean.DatasBean> mData) {
        this.mData = mData;
    }

    @Override
    public AddressManageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressManageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shipping_address_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AddressManageViewHolder holder, final int position) {

        final AddressManageBean.DataBean.DatasBean bean = mData.get(position);
        holder.tv_receive_person.setText("收货人："+bean.getName());
        holder.tv_phone_number.setText(bean.getMobile());
        // Province and address are joined with no separator, so any spacing has to come from the
        // data.
        holder.tv_receive_address.setText(bean.getProvince() + bean.getAddress());
        // 设置默认地址
        if(bean.getIsDefault().equals("0")){
            // getIsDefault() must be non-null. Only "0" and "1" set an icon, and any other value
            // keeps whatever icon the recycled row showed last.
            holder.iv_manage_checked.setImageResource(R.mipmap.address_select_off);
        }else if(bean.getIsDefault().equals("1")){
            holder.iv_manage_checked.setImageResource(R.mipmap.address_select_on);
        }

        // 默认地址
        holder.iv_manage_checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three handlers pass the position captured at bind time, and
                // setAddressManageListener must be called before any tap because the listener is
                // used unchecked.
                addressManageListener.onDefaultListener(v,position);
            }
        });

        // 编辑地址
        holder.iv_address_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressManageListener.onEditListener(v,position);
            }
        });

        // 删除地址
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressManageListener.onDeleteListener(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0:mData.size();
    }

    public class AddressManageViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout rl_edit;
        ImageView iv_address_checked;
        TextView tv_receive_person;
        TextView tv_phone_number;
        TextView tv_receive_address;
        ImageView iv_delete;
        ImageView iv_address_edit;
        ImageView iv_manage_checked;
        public AddressManageViewHolder(View itemView) {
            super(itemView);

            rl_edit = itemView.findViewById(R.id.rl_edit);
            iv_address_checked = itemView.findViewById(R.id.iv_address_checked);
            tv_receive_person = itemView.findViewById(R.id.tv_receive_person);
            tv_phone_number = itemView.findViewById(R.id.tv_phone_number);
            tv_receive_address = itemView.findViewById(R.id.tv_receive_address);

            // 设置地址管理
            iv_address_checked.setVisibility(View.GONE);
            // Manage mode shows the edit area and hides the selection check icon;
            // ShippingAddressAdapter does the reverse on the same layout.
            rl_edit.setVisibility(View.VISIBLE);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            iv_address_edit = itemView.findViewById(R.id.iv_address_edit);
            iv_manage_checked = itemView.findViewById(R.id.iv_manage_checked);
        }
    }

    public void setImg(int position){
    }

    /**
     * 地址管理接口
     */
    private AddressManageListener addressManageListener;

    public void setAddressManageListener(AddressManageListener addressManageListener) {
        this.addressManageListener = addressManageListener;
    }

    /**
     * Each callback receives the tapped view and the row position, and the method called, not the
     * view, tells which element was tapped.
     */
    public interface AddressManageListener{
        void onDefaultListener(View view, int position); // 设置默认地址

        void onEditListener(View view, int position); // 编辑地址

        void onDeleteListener(View view, int position); // 删除地址
    }
}
