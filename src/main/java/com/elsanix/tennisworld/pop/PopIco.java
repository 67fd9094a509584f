package com.elsanix.tennisworld.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elsanix.tennisworld.R;

/**
 * 选择图片来源：a panel at the bottom of the screen with "拍照" (tv_pop_ico_camera), "从相册选择"
 * (tv_pop_ico_photo) and "取消". A choice closes the popup and is passed to the listener; "取消",
 * the dimmed backdrop and the back key just close it.
 */
public class PopIco implements View.OnClickListener {
    private PopupWindow popupWindow;
    /**
     * Anchor view; only its window is used.
     */
    private View v;
    private View.OnClickListener mListener;

    public PopIco(View v, Context context) {
        this.v = v;
        View view = LayoutInflater.from(context).inflate(R.layout.libs_pop_ico, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view.findViewById(R.id.tv_pop_ico_camera).setOnClickListener(this);
        view.findViewById(R.id.tv_pop_ico_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_libs_pop_ico_cancel).setOnClickListener(this);
        view.findViewById(R.id.view_libs_pop_ico_bg).setOnClickListener(this);
    }

    /**
     * Gets the taps on tv_pop_ico_camera and tv_pop_ico_photo.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mListener = onClickListener;
    }

    /**
     * Shows the popup over the anchor's whole window.
     */
    public void showAsDropDown() {
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(v, Gravity.TOP, 0, 0);
        popupWindow.update();
    }

    @Override
    public void onClick(View view) {
        popupWindow.dismiss();
        int id = view.getId();
        if (mListener != null && (id == R.id.tv_pop_ico_camera || id == R.id.tv_pop_ico_photo)) {
            mListener.onClick(view);
        }
    }
}
