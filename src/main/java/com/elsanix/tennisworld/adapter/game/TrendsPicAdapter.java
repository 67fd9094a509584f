/*
 * Binds each string path in the list to a picture cell for composing a circle post, loading the
 * image and showing a close button only for non-empty paths. A tap on the close button hands the
 * cell's position to the registered OnDeletePicListener, which does the removing.
 */
package com.elsanix.tennisworld.adapter.game;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.utils.ImageGlideUtils;

/**
 * 发布球圈动态图片适配器
 */
public class TrendsPicAdapter extends CommonAdapter<String> {

    /**
     * Callback for close-button taps; it must be set before any cell can be tapped, since onClick
     * calls it without a check.
     */
    private OnDeletePicListener onDeletePicListener;

    public TrendsPicAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(final ViewHolder holder, String photoPath, final int position) {
        ImageView iv_trends_pic = holder.getView(R.id.iv_trends_pic);
        // The add-picture icon resource is passed along with the path to the image loader.
        ImageGlideUtils.GlideCommonImg(mContext, photoPath, R.mipmap.add_pic_icon, iv_trends_pic);

        // An empty path is the add-picture cell, so it gets no close button.
        if (!TextUtils.isEmpty(photoPath)) {
            //显示关闭按钮
            holder.setVisible(R.id.iv_close, true);
        } else {
            //隐藏关闭按钮
            holder.setVisible(R.id.iv_close, false);
        }

        ImageView iv_close = holder.getView(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position passed on is the one captured when this cell was bound.
                onDeletePicListener.onDeletePicListener(view, position);
            }
        });
    }

    public OnDeletePicListener getOnDeletePicListener() {
        return onDeletePicListener;
    }

    public void setOnDeletePicListener(OnDeletePicListener onDeletePicListener) {
        this.onDeletePicListener = onDeletePicListener;
    }

    public interface OnDeletePicListener {
        void onDeletePicListener(View view, int position);
    }
}
