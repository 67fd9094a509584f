/*
 * Draws the rating stars inside each tournament card, one icon per GameStarBean. A checked bean
 * shows the large red star and an unchecked one the large white star; GameListAdapter uses the
 * white star for a fractional last star.
 */
package com.elsanix.tennisworld.adapter.game;

import android.content.Context;
import android.widget.ImageView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.game.GameStarBean;

public class GameStarAdapter extends CommonAdapter<GameStarBean> {
    public GameStarAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, GameStarBean gameStarBean, int position) {
        ImageView iv_star_icon = holder.getView(R.id.iv_star_icon);
        // Both branches set the image, so a recycled holder never keeps the previous star's color.
        if (gameStarBean.isChecked()) {
            iv_star_icon.setImageResource(R.mipmap.star_red_big);
        } else {
            iv_star_icon.setImageResource(R.mipmap.star_white_big);

        }
    }
}
