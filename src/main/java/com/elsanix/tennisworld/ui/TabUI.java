/*
 * Builds a bottom-tab screen from the EnumTAB constants: each constant's RadioButton is bound, its
 * activity class is added as a TabHost tab, and button clicks come back to onClick to switch tabs.
 * The tab named by the launching intent's tag extra is selected in onCreate and again in onStart.
 * A static reference to the latest instance lets other code call setCurrentTabByTag or
 * changeButtonColor. changeButtonColor toggles an overlay view whose clicks go to the
 * OnCloseFmListener.
 */
package com.elsanix.tennisworld.ui;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.enums.EnumTAB;
import com.elsanix.tennisworld.utils.StatusBarUtils;

import java.lang.reflect.Field;

public class TabUI extends TabActivity implements View.OnClickListener {
    private OnCloseFmListener onCloseFmListener;
    private MyApplication application;
    private EnumTAB[] enumArr;
    /**
     * Reassigned in every onCreate and never cleared, so it points at the most recently created
     * instance even after that one finishes.
     */
    private static TabUI tabUI;
    private static final String FLAG = "tag";
    private String tag;
    private View view_bg;
    private RelativeLayout rl_bottom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.transparencyBar(this);
        StatusBarUtils.setStatusBarColor(this, R.color.black);
        setContentView(R.layout.tab);
        application = (MyApplication) getApplication();
        tabUI = this;
        Intent intent = getIntent();
        // Null or empty when no tag was passed, and then no tab is preselected here or in onStart.
        tag = intent.getStringExtra(FLAG);
        Utils.getUtils().getDimen(this, R.dimen.dm040);
        Utils.getUtils().getDimen(this, R.dimen.dm040);
        // 先清空tab选择记录
        try {
            // TabHost.addTab selects index 0 by itself while mCurrentTab is -1, which starts the
            // first tab's activity; setting 0 first suppresses that. A reflection failure is only
            // logged and setup continues.
            Field field = getTabHost().getClass().getDeclaredField("mCurrentTab");
            field.setAccessible(true);
            field.setInt(getTabHost(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        enumArr = EnumTAB.values();
        for (int i = 0; i < enumArr.length; i++) {
            // The button is stored on the shared enum constant, so it is replaced each time any
            // TabUI instance runs onCreate.
            enumArr[i].setRadioButton((RadioButton) findViewById(enumArr[i].getId()));
            enumArr[i].getRadioButton().setOnClickListener(this);
            enumArr[i].getRadioButton().setText(enumArr[i].getTitle());
            Intent in = new Intent().setClass(this, enumArr[i].getClazz());
            TabHost.TabSpec spec = getTabHost().newTabSpec(enumArr[i].getTag()).setIndicator(enumArr[i].getTag()).setContent(in);
            getTabHost().addTab(spec);
        }
        // 清除tab的显示值
        try {
            Field field = getTabHost().getClass().getDeclaredField("mCurrentTab");
            field.setAccessible(true);
            // Set back to -1 so that a later choice of index 0 is not skipped by TabHost as the
            // tab that is already current.
            field.set(getTabHost(), -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(tag)) {
            enumArr = EnumTAB.values();
            for (int i = 0; i < enumArr.length; i++) {
                enumArr[i].getRadioButton().setChecked(TextUtils.equals(enumArr[i].getTag(), tag));
            }
            getTabHost().setCurrentTabByTag(tag);
        }
        view_bg = findViewById(R.id.view_bg);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        // view_bg is gone, and so cannot be clicked, until changeButtonColor(true) shows it; a
        // listener must be registered through setOnCloseFmListener by then.
        view_bg.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCloseFmListener.closeFmListener();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each return to the foreground, so the launch tag's tab is reselected even if the
        // user chose another tab meanwhile.
        if (!TextUtils.isEmpty(tag)) {
            for (EnumTAB t : EnumTAB.values()) {
                t.getRadioButton().setChecked(TextUtils.equals(t.getTag(), tag));
            }
            getTabHost().setCurrentTabByTag(tag);
        }
    }

    @Override
    public void onClick(View v) {
        // Leaves the overlay state first; a view whose id matches no EnumTAB changes nothing else.
        changeButtonColor(false);
        EnumTAB[] values = EnumTAB.values();
        for (int i = 0; i < values.length; i++) {
            if (values[i].getId() == v.getId()) {
                setCurrentTabByTag(values[i]);
                break;
            }
        }
    }

    /**
     * Checks only the button of enumTAB and unchecks the rest, then shows its tab by tag.
     */
    public void setCurrentTabByTag(EnumTAB enumTAB) {
        EnumTAB[] values = EnumTAB.values();
        for (int i = 0; i < values.length; i++) {
            values[i].getRadioButton().setChecked(values[i] == enumTAB);
        }
        getTabHost().setCurrentTabByTag(enumTAB.getTag());
    }

    public static TabUI getTabUI() {
        return tabUI;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity Context, such as the application.
     */
    public static void start(Context context, String tag) {
        Intent intent = new Intent(context, TabUI.class);
        intent.putExtra(FLAG, tag);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume returns to the normal state, with view_bg gone and the bottom bar in
        // R.color.translete.
        changeButtonColor(false);
    }

    /**
     * 当底部tab跳转到fm的时候，需要先隐藏Tab，这个方法就是作用于此的
     *
     * @param isChange true是改变，false是不改变
     */
    public void changeButtonColor(boolean isChange) {
        if (isChange) {
            view_bg.setVisibility(View.VISIBLE);
            rl_bottom.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            view_bg.setVisibility(View.GONE);
            rl_bottom.setBackgroundColor(getResources().getColor(R.color.translete));
        }
    }


    public interface OnCloseFmListener {
        public void closeFmListener();
    }

    public OnCloseFmListener getOnCloseFmListener() {
        return onCloseFmListener;
    }

    public void setOnCloseFmListener(OnCloseFmListener onCloseFmListener) {
        this.onCloseFmListener = onCloseFmListener;
    }
}
