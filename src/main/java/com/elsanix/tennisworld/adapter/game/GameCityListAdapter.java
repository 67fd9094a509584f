/*
 * Binds city rows for a RecyclerView in one of two forms chosen per item. An item that carries a
 * hot list becomes a nested three-column grid of hot cities. Any other item shows a city name with
 * an optional initial-letter header. The hot-city listener sits in a public field and is handed to
 * each new HotCityAdapter during binding, so it should be set before rows are bound; rows bound
 * earlier keep the listener that was current then.
 */
package com.elsanix.tennisworld.adapter.game;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.game.GameCitysBean;

public class GameCityListAdapter extends CommonAdapter<GameCitysBean.DataBean.OtherCityBean> {

    public GameCityListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, GameCitysBean.DataBean.OtherCityBean citysBean, int position) {
        // A non-null hot list, even an empty one, selects the grid form. Both containers are
        // toggled in each branch because a recycled holder may still show the other form.
        if (citysBean.getHotList() != null) {
            holder.setVisible(R.id.ll_item_one, false);
            holder.setVisible(R.id.ll_item_two, true);
            // A new inner adapter and GridLayoutManager are created on every bind of this row
            // rather than kept in the holder.
            HotCityAdapter hotCityAdapter = new HotCityAdapter(mContext, R.layout.game_hot_city_item);
            RecyclerView rv_hot_city = holder.getView(R.id.rv_hot_city);
            hotCityAdapter.setData(citysBean.getHotList());
            rv_hot_city.setAdapter(hotCityAdapter);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            rv_hot_city.setLayoutManager(gridLayoutManager);
            hotCityAdapter.setOnHotCityListener(onHotCityListener);
        } else {

            holder.setVisible(R.id.ll_item_one, true);
            holder.setVisible(R.id.ll_item_two, false);
            holder.setText(R.id.tv_city, citysBean.getCityName());
            // The header text is the first character of the city's spelling, so getCitySpell must
            // be non-null and non-empty here.
            String letter = "" + citysBean.getCitySpell().charAt(0);
            // Only the row flagged as the first of its letter shows the header; every other row
            // hides it, so a recycled header does not linger.
            if (citysBean.isFirstLetter()) {
                holder.setVisible(R.id.tv_city_letter, true);
                holder.setText(R.id.tv_city_letter, letter);
            } else {
                holder.setVisible(R.id.tv_city_letter, false);
            }
        }
    }

    public HotCityAdapter.OnHotCityListener getOnHotCityListener() {
        return onHotCityListener;
    }

    public void setOnHotCityListener(HotCityAdapter.OnHotCityListener onHotCityListener) {
        this.onHotCityListener = onHotCityListener;
    }

    public HotCityAdapter.OnHotCityListener onHotCityListener;
}
