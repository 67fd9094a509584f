/*
 * Shows a fixed drawable for each entry of the find page, sizing each icon from the screen width;
 * the context must be an Activity because it is cast to read the display.
 */
package com.elsanix.tennisworld.adapter.find;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.find.FindPageBean;
import com.elsanix.tennisworld.utils.ToolUtils;

/**
 * type adapter(recycleview)
 */

public class FindPageAdapter extends CommonAdapter<FindPageBean> {

    public FindPageAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, FindPageBean findPageBean, int position) {
        ImageView iv_find_icon;
        iv_find_icon = holder.getView(R.id.iv_find_icon);
        int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        // Integer division runs first, so a 1080 px screen gives 1080/3*2 = 720 px, passed along
        // with 250 and 227 to ToolUtils.
        ToolUtils.setImageWidthHeigth(mContext, iv_find_icon, width / 3 * 2, 250, 227);
        iv_find_icon.setImageResource(findPageBean.getResourId());

    }
}
