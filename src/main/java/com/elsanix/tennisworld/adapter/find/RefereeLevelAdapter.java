/*
 * Binds each referee item to a list row: a round header image, the name, and a description that
 * folds to two lines or opens fully. The open state is kept on each bean. Tapping the arrow area
 * flips that flag and refreshes the list, and convert then reads the flag to pick the line limit
 * and the arrow icon.
 */
package com.elsanix.tennisworld.adapter.find;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.find.FindRefereeBean;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

/**
 * 裁判等级的适配器
 */

public class RefereeLevelAdapter extends CommonAdapter<FindRefereeBean.DataBean.RefereeListBean> {

    /**
     * Shared by every row and only written by the click handler. Drawing uses the per-bean flag
     * instead, so this holds just the result of the latest tap.
     */
    private boolean isOpenIntrudu = false;

    public RefereeLevelAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(ViewHolder holder, final FindRefereeBean.DataBean.RefereeListBean refereeListBean, int position) {
        ImageView iv_referee_header = (ImageView) holder.getView(R.id.iv_referee_header);
        TextView tv_referee_name = (TextView) holder.getView(R.id.tv_referee_name);
        TextView tv_referee_introduction = (TextView) holder.getView(R.id.tv_referee_introduction);
        ImageView iv_referee_arrow = (ImageView) holder.getView(R.id.iv_referee_arrow);
        RelativeLayout rl_referee_arrow = (RelativeLayout) holder.getView(R.id.rl_referee_arrow);

        String picLoad = ToolUtils.getPicLoad(mContext, refereeListBean.getLogoUrl());
        ImageGlideUtils.GlideCircleImg(mContext,picLoad,iv_referee_header);
        tv_referee_name.setText(refereeListBean.getName());
        tv_referee_introduction.setText(refereeListBean.getDescriptions());

        //判断是展开还是收起
        if (refereeListBean.isOpen()){
            // A very large line limit shows the full introduction when open. Two lines plus the
            // down arrow is the folded look.
            tv_referee_introduction.setMaxLines(9999);
            iv_referee_arrow.setImageResource(R.mipmap.top_arrow);
        }else {
            tv_referee_introduction.setMaxLines(2);
            iv_referee_arrow.setImageResource(R.mipmap.down_arrow);
        }

        rl_referee_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inverts the bean's flag, for example from closed to open. notifyDataSetChanged
                // then rebinds the rows, so this row shows the full text and the up arrow.
                isOpenIntrudu = !refereeListBean.isOpen();
                if (isOpenIntrudu){
                    refereeListBean.setOpen(true);
                    notifyDataSetChanged();
                }else {
                    refereeListBean.setOpen(false);
                    notifyDataSetChanged();
                }
            }
        });

    }
}
