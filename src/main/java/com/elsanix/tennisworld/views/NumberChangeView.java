/*
 * Counter view that inflates a layout with add, reduce and number children and keeps an int count.
 * Each add or reduce click changes the count by one and passes the new value to the registered
 * ChangeListener. With no listener set, clicks leave the count unchanged. setCurrentNumber sets
 * the count and writes it to the number view; clicks never refresh that text themselves.
 */
package com.elsanix.tennisworld.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsanix.tennisworld.R;

/**
 * 购物车选购改变数量的控件
 */
public class NumberChangeView extends LinearLayout implements View.OnClickListener {
    private View mAddView;
    private View mReduceView;
    private TextView mNumberView;

    /**
     * Has no lower or upper bound, so repeated reduce clicks can take it below zero.
     */
    private int currentNumber;

    public void setListener(ChangeListener listener) {
        mListener = listener;
    }

    public interface ChangeListener {
        void onAdd(View v, int currentNumber);
        void onReduce(View v, int currentNumber);
    }
    private ChangeListener mListener;

    public NumberChangeView(Context context) {
        this(context, null);
    }

    public NumberChangeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberChangeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the children become part of this view and the findViewById
        // calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.number_change_view, this, true);
        mAddView = findViewById(R.id.tv_change_add);
        mAddView.setOnClickListener(this);
        mReduceView = findViewById(R.id.tv_change_reduce);
        mReduceView.setOnClickListener(this);
        mNumberView = (TextView) findViewById(R.id.tv_number);
        // The number view also gets this listener, but onClick has no case for tv_number, so its
        // clicks do nothing.
        mNumberView.setOnClickListener(this);
    }

    public void setCurrentNumber(int currentNumber) {
        this.currentNumber = currentNumber;
        if (mNumberView != null) {
            // Only this method updates the text; add and reduce clicks change currentNumber
            // without redrawing it.
            mNumberView.setText(currentNumber+"");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_reduce:
                if (mListener != null) {
                    // The count changes before the callback, so a reduce click from 1 passes 0 to
                    // onReduce.
                    --currentNumber;
                    mListener.onReduce(v, currentNumber);
                }
                break;
            case R.id.tv_change_add :
                if (mListener != null) {
                    ++currentNumber;
                    mListener.onAdd(v, currentNumber);
                }
                break;
        }
    }

}
