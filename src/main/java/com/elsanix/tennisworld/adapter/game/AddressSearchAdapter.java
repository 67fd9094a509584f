/*
 * Shows each AMap search result (a PoiItem) as a row that holds only its title, in the tv_address
 * view.
 */
package com.elsanix.tennisworld.adapter.game;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;

/**
 * 地址搜索适配器
 */

public class AddressSearchAdapter extends CommonAdapter<PoiItem> {
    public AddressSearchAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(ViewHolder holder, PoiItem poiItem, int position) {
        holder.setText(R.id.tv_address,poiItem.getTitle());
    }
}
