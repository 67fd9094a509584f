/*
 * Wraps a caller-supplied content view in a focusable popup with two text fields, a close icon and
 * a confirm button. Both clicks are passed to the registered listener along with the integer set
 * by setType, so one popup can serve several callers. Confirm also passes the current text of both
 * fields. edit fills the fields for changing an entry and clean empties them for a new one.
 */
package com.elsanix.tennisworld.pop;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsanix.tennisworld.R;

public class AddFigurePop extends PopupWindow {
    private EditText etName;
    private EditText etPhone;
    private AddFigureListener mListener;
    /**
     * Passed back unchanged in both listener callbacks; it stays zero until setType is called.
     */
    private int types;
    /**
     * Holds any object for the caller; the popup itself does not read it.
     */
    private Object tag;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setType(int types) {
        this.types = types;
    }

    /**
     * The content view must contain iv_close, et_name, et_phone and tv_confirm, because initView
     * looks them up at once and attaches listeners to them.
     */
    public AddFigurePop(View contentView, int width, int height) {
        super(contentView, width, height);
        initView();
    }


    public void setmListener(AddFigureListener mListener) {
        this.mListener = mListener;
    }

    private void initView() {
        setAnimationStyle(R.style.PopupWindow_Menu);
        setFocusable(true);
        ImageView ivClose = (ImageView) getContentView().findViewById(R.id.iv_close);
        etName = (EditText) getContentView().findViewById(R.id.et_name);
        etPhone = (EditText) getContentView().findViewById(R.id.et_phone);
        TextView tvConfirm = (TextView) getContentView().findViewById(R.id.tv_confirm);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before setmListener is called do nothing.
                if (mListener != null) {
                    mListener.closeClick(v, types);
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.entryClick(etName.getText().toString(), etPhone.getText().toString(), types);
                }
            }
        });
    }

    public interface AddFigureListener {
        void closeClick(View view, int types);

        void entryClick(String name, String phone, int types);
    }

    public void edit(String name, String phone) {
        etName.setText(name);
        etPhone.setText(phone);
    }

    public void clean() {
        etName.setText("");
        etPhone.setText("");
    }
}
