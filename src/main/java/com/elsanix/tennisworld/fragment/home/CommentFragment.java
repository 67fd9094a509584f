/*
 * Comment-entry panel with a text field and three controls: cancel, send, and the background area.
 * Each control reports to OnCommentListener and then clears the field. The listener is called
 * directly on every click, so it has to be set before the panel is used.
 */
package com.elsanix.tennisworld.fragment.home;

import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.ui.BaseFragment;
import com.elsanix.tennisworld.utils.MaxTextLengthEmojiFilter;

//评论fragment
public class CommentFragment extends BaseFragment implements View.OnClickListener {

    private FragmentTransaction transaction;
    private EditText et_comment_content;
    public OnCommentListener onCommentListener;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.home_comment_fm, container, false);
        // Makes the root consume touches, so taps on empty areas do not reach views behind the
        // fragment.
        view.setClickable(true);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void setControlBasis() {
        View view_comment_bg = view.findViewById(R.id.view_comment_bg);
        TextView tv_comment_cancel = (TextView) view.findViewById(R.id.tv_comment_cancel);
        TextView tv_comment_send = (TextView) view.findViewById(R.id.tv_comment_send);
        et_comment_content = (EditText) view.findViewById(R.id.et_comment_content);
        // The filter is built with a limit of 140 and the tip string resource to show to the user.
        et_comment_content.setFilters(new InputFilter[]{new MaxTextLengthEmojiFilter(140, getResources().getString(R.string.et_length__comment_tip))});
        et_comment_content.setFocusable(true);
        // Focuses the field as soon as the controls are set up, so typing can start at once.
        et_comment_content.requestFocus();
        tv_comment_cancel.setOnClickListener(this);
        tv_comment_send.setOnClickListener(this);
        view_comment_bg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel and the background share the same path. Send trims the text first, so "  hi " is
        // sent as "hi", and an empty string can be sent. The field is cleared only after the
        // listener call returns.
        switch (v.getId()) {
            case R.id.tv_comment_cancel:
                onCommentListener.onCancel();
                et_comment_content.setText("");
                break;
            case R.id.tv_comment_send:
                String comment = et_comment_content.getText().toString().trim();
                onCommentListener.onSend(comment);
                et_comment_content.setText("");
                break;
            case R.id.view_comment_bg:
                onCommentListener.onCancel();
                et_comment_content.setText("");
                break;
        }
    }

    /**
     * Receiver for the panel's outcome: the trimmed text on send, or a cancel.
     */
    public interface OnCommentListener {
        void onSend(String comment);

        void onCancel();
    }

    public OnCommentListener getOnCommentListener() {
        return onCommentListener;
    }

    public void setOnCommentListener(OnCommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }

}
