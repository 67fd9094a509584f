/*
 * Shows each hot city's name in a row and reports a tap on that row to OnHotCityListener with the
 * name. The click handler reads the listener field when the tap happens, not when the row is
 * bound, so setting it later still takes effect for rows already shown.
 */
package com.elsanix.tennisworld.adapter.game;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.game.GameCitysBean;

/**
 * 赛事省市列表适配器
 */
public class HotCityAdapter extends CommonAdapter<GameCitysBean.DataBean.HostCityBean> {
    /**
     * Must be set before any row is tapped; it is public, so callers can also assign it directly.
     */
    public OnHotCityListener onHotCityListener;//点击热门城市接口

    public HotCityAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, final GameCitysBean.DataBean.HostCityBean citysBean, int position) {
        holder.setText(R.id.tv_hot_city, citysBean.getCityName());
        LinearLayout ll_hot_city = (LinearLayout) holder.getView(R.id.ll_hot_city);
        ll_hot_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHotCityListener.onHotCityClick(v, citysBean.getCityName());
            }
        });
    }

    //点击热门城市接口
    public interface OnHotCityListener {
        /**
         * Receives the tapped view and the city name exactly as shown in the row.
         */
        void onHotCityClick(View view, String city);
    }

    public OnHotCityListener getOnHotCityListener() {
        return onHotCityListener;
    }

    public void setOnHotCityListener(OnHotCityListener onHotCityListener) {
        this.onHotCityListener = onHotCityListener;
    }
}
