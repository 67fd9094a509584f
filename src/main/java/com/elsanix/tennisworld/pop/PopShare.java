/*
 * Shows a full-screen share popup and turns taps on its close icon, background and three share
 * entries into calls on a single onClickListener. The constructor inflates the layout and
 * registers this object as the click handler for all five views. showAsDropDown then pins the
 * popup to the top of the anchor view's window. The popup never closes itself on a tap: each
 * callback receives the PopupWindow, and the listener decides whether to dismiss it.
 */
package com.elsanix.tennisworld.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.elsanix.tennisworld.R;

/**
 * 分享的页面
 */
public class PopShare implements View.OnClickListener {
    private PopupWindow popupWindow;
    /**
     * Anchor view, used only to find the window that the popup is shown in.
     */
    private View v;
    private onClickListener mListener;

    /**
     * Does the same as setOnClickListener; both replace the one listener field, so the last call
     * wins.
     */
    public void setListener(onClickListener listener) {
        this.mListener = listener;
    }

    public PopShare(final View v, Context context) {
        this.v = v;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_share,
                null);
        // MATCH_PARENT in both directions makes the popup cover the whole window.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final ImageView iv_close_pop = (ImageView) view.findViewById(R.id.iv_close_pop);
        // 微信分享
        final LinearLayout ll_share_weixin = (LinearLayout) view.findViewById(R.id.ll_share_weixin);
        // 微博分享
        final LinearLayout ll_share_weibo = (LinearLayout) view.findViewById(R.id.ll_share_weibo);
        // 朋友圈分享
        final LinearLayout ll_share_friendship = (LinearLayout) view.findViewById(R.id.ll_share_friendship);
        final View view_share_bg = view.findViewById(R.id.view_share_bg);

        iv_close_pop.setOnClickListener(this);
        ll_share_weixin.setOnClickListener(this);
        ll_share_weibo.setOnClickListener(this);
        ll_share_friendship.setOnClickListener(this);
        view_share_bg.setOnClickListener(this);
    }

    public void setOnClickListener(onClickListener onClickListener) {
        this.mListener = onClickListener;
    }

    /**
     * Despite the name, this calls showAtLocation with Gravity.TOP and zero offsets instead of
     * anchoring below v. The focus and outside-touch flags are set before showing so they take
     * effect, then update() applies them.
     */
    public void showAsDropDown() {
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(v, Gravity.TOP, 0, 0);
        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        // With no listener registered, every tap is ignored, including close, so the popup stays
        // open.
        if (mListener != null) {
            switch (v.getId()) {
                // The close icon and the background fall through to the same close callback.
                case R.id.iv_close_pop://关闭
                case R.id.view_share_bg://隐藏体
                    mListener.onCloseClick(v, popupWindow);
                    break;
                case R.id.ll_share_weixin://微信
                    mListener.onWeiXinClick(v, popupWindow);
                    break;
                case R.id.ll_share_weibo://微博
                    mListener.onWeiBoClick(v, popupWindow);
                    break;
                case R.id.ll_share_friendship://朋友圈
                    mListener.onFriendShipClick(v, popupWindow);
                    break;
                default:
                    break;
            }
        }
    }

    public interface onClickListener {
        // 关闭窗口
        void onCloseClick(View v, PopupWindow popupWindow);

        //朋友圈
        void onFriendShipClick(View v, PopupWindow popupWindow);

        //微信
        void onWeiXinClick(View v, PopupWindow popupWindow);

        //微博
        void onWeiBoClick(View v, PopupWindow popupWindow);
    }

}
