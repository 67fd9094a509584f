/*
 * Shows a full-screen prompt asking the user to confirm publishing a new game or saving changes to
 * one, depending on sourceFlag. Back and modify both just close the prompt. Confirm calls the
 * listener and then closes. The listener must be set before confirm is tapped.
 */
package com.elsanix.tennisworld.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsanix.tennisworld.R;

public class PopPublishTip implements View.OnClickListener {
    private View v;
    private PopupWindow popupWindow;

    public PopPublishTip(View view, Context context, String sourceFlag) {
        this.v = view;
        View publish_tip = LayoutInflater.from(context).inflate(R.layout.pop_publish_tip, null);
        popupWindow = new PopupWindow(publish_tip, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        RelativeLayout rl_pop_ico_back = (RelativeLayout) publish_tip.findViewById(R.id.rl_pop_ico_back);
        TextView tv_modify = (TextView) publish_tip.findViewById(R.id.tv_modify);
        TextView tv_confirm = (TextView) publish_tip.findViewById(R.id.tv_confirm);
        rl_pop_ico_back.setOnClickListener(this);
        tv_modify.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        TextView tv_tip = (TextView) publish_tip.findViewById(R.id.tv_tip);
        // Only the two listed flags change the message; any other value leaves the layout's
        // default text in place.
        if (TextUtils.equals(sourceFlag, "source_newgame")) {
            tv_tip.setText(context.getResources().getString(R.string.is_publish_game));
        } else if (TextUtils.equals(sourceFlag, "source_modify")) {
            tv_tip.setText(context.getResources().getString(R.string.is_modify_game));
        }
    }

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
        switch (v.getId()) {
            case R.id.rl_pop_ico_back:
                dismiss();
                break;
            // Modify does the same as back and closes without calling the listener, so the user
            // returns to editing.
            case R.id.tv_modify:
                dismiss();
                break;
            case R.id.tv_confirm:
                // The listener runs before dismiss, while the prompt is still showing.
                onConfirmPublishListener.closeConfirmPublishListener();
                dismiss();
                break;
        }
    }

    private OnConfirmPublishListener onConfirmPublishListener;


    public interface OnConfirmPublishListener {
        void closeConfirmPublishListener();
    }

    public OnConfirmPublishListener getOnConfirmPublishListener() {
        return onConfirmPublishListener;
    }

    public void setOnConfirmPublishListener(OnConfirmPublishListener onConfirmPublishListener) {
        this.onConfirmPublishListener = onConfirmPublishListener;
    }
}
