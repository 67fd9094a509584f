/*
 * Base LinearLayout that keeps the Context in mContext and calls the initViews hook from both
 * constructors.
 */
package com.elsanix.tennisworld.views.hofView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * @Description: 通用布局基类
 **/
public class SimpleLinearLayout extends LinearLayout {

    protected Context mContext;
    protected View contentView;

    public SimpleLinearLayout(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public SimpleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    /**
     * Called from the constructor before subclass field initializers run, so overrides cannot rely
     * on those fields.
     */
    protected void initViews() {}

}
