package com.elsanix.tennisworld.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elsanix.tennisworld.R;

/**
 * 确认对话框：a message with "取消" and "确定". The confirm listener runs only when "确定" is
 * pressed; either button closes the dialog first.
 */
public class CustomDialogUtils {
    private static CustomDialogUtils instance;

    public static synchronized CustomDialogUtils getInstance() {
        if (instance == null) {
            instance = new CustomDialogUtils();
        }
        return instance;
    }

    /**
     * A confirm dialog; "取消", the back key and a tap outside just close it.
     */
    public Dialog createCustomDialog(Context context, String message, View.OnClickListener onConfirm) {
        return show(context, message, onConfirm, null);
    }

    /**
     * A confirm dialog whose cancel listener runs when it is closed without confirming ("取消",
     * the back key or a tap outside).
     */
    public Dialog createDialog(Context context, String message, View.OnClickListener onConfirm, View.OnClickListener onCancel) {
        return show(context, message, onConfirm, onCancel);
    }

    private Dialog show(Context context, String message, final View.OnClickListener onConfirm, final View.OnClickListener onCancel) {
        // A screen inside the tab host has no window of its own to show a dialog on; its host has.
        if (context instanceof Activity && ((Activity) context).getParent() != null) {
            context = ((Activity) context).getParent();
        }
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.libs_custom_dialog, null);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_libs_dialog_message);
        final TextView tvCancel = (TextView) view.findViewById(R.id.tv_libs_dialog_cancel);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_libs_dialog_confirm);
        tvMessage.setText(message);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onConfirm != null) {
                    onConfirm.onClick(v);
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (onCancel != null) {
                    onCancel.onClick(tvCancel);
                }
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
            window.setAttributes(params);
        }
        return dialog;
    }
}
