/*
 * Shows a full-screen comment box limited to 140 characters and forwards its actions to a
 * CommentFragment.OnCommentListener. Send passes the trimmed text. The cancel label and the gray
 * background both report a cancel. In every case the input is cleared afterwards, but the popup is
 * not dismissed here, so closing it is left to the caller through dismiss. The listener must be
 * set, through setOnCommentListener or the public field, before any of these views is clicked.
 */
package com.elsanix.tennisworld.pop;

import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.fragment.home.CommentFragment;
import com.elsanix.tennisworld.utils.MaxTextLengthEmojiFilter;

/**
 * 详情/咨询评论区
 */

public class PopComment implements View.OnClickListener {

    private View v;
    private PopupWindow popupWindow;
    //发送评论
    private EditText et_comment_content;
    //监听事件
    public CommentFragment.OnCommentListener onCommentListener;

    public PopComment(View v, Context context) {
        this.v = v;
        View view = LayoutInflater.from(context).inflate(R.layout.home_comment_fm, null);
        //显示popupwindow的时候是做一个全屏显示
        popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        //灰色点击事件（关闭）
        View view_comment_bg = view.findViewById(R.id.view_comment_bg);
        //取消按钮
        TextView tv_comment_cancel = (TextView) view.findViewById(R.id.tv_comment_cancel);
        //发送按钮
        TextView tv_comment_send = (TextView) view.findViewById(R.id.tv_comment_send);
        //输入框
        et_comment_content = (EditText) view.findViewById(R.id.et_comment_content);
        //限制评论输入框只能输入140字
        et_comment_content.setFilters(new InputFilter[]{new MaxTextLengthEmojiFilter(140, context.getResources().getString(R.string.et_length__comment_tip))});
        //获取焦点
        et_comment_content.setFocusable(true);
        // Focus is requested at construction, so the cursor is already in the box when the
        // focusable window is shown.
        et_comment_content.requestFocus();
        tv_comment_cancel.setOnClickListener(this);
        tv_comment_send.setOnClickListener(this);
        view_comment_bg.setOnClickListener(this);
    }

    public void showAsDropDown() {
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // 使其聚集
        popupWindow.setFocusable(true);
        // 显示窗口
        popupWindow.showAtLocation(v, Gravity.TOP, 0, 0);
        //刷新状态
        popupWindow.update();
    }

    /**
     * This is the only place this class closes the window; none of the click cases call it.
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel and background taps behave the same way: they notify the listener, then clear
            // the text so the next opening starts empty.
            case R.id.tv_comment_cancel://取消
                onCommentListener.onCancel();
                et_comment_content.setText("");
                break;
            case R.id.view_comment_bg://取消
                onCommentListener.onCancel();
                et_comment_content.setText("");
                break;
            case R.id.tv_comment_send:
                //发送评论
                String comment = et_comment_content.getText().toString().trim();
                onCommentListener.onSend(comment);
                et_comment_content.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 监听评论事件
     */
    public interface OnCommentListener {
        //点击评论按钮
        void onSend(String comment);

        //取消
        void onCancel();
    }

    public CommentFragment.OnCommentListener getOnCommentListener() {
        return onCommentListener;
    }

    public void setOnCommentListener(CommentFragment.OnCommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }

}
