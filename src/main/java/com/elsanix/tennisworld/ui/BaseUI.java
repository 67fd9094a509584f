package com.elsanix.tennisworld.ui;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;
import com.elsanix.tennisworld.utils.permission.EasyPermission;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.xutils.ViewUtils;

/**
 * Base of every screen. onCreate runs the onCreate() hook (window features), sets the
 * {@code @ContentView} layout and injects views and clicks, wires the title bar, then calls
 * setControlBasis and prepareData. The title bar (layout title_bar) is optional: a screen without
 * it simply has no title views.
 */
public abstract class BaseUI extends FragmentActivity {
    /**
     * Request code of the storage permission asked by getPermission.
     */
    protected final int READ_WRITE = 102;
    protected MyApplication application;
    protected boolean isDestroy;

    private View ll_left;
    private ImageView iv_left;
    private TextView tv_title;
    private ImageView iv_logo;
    private View ll_right;
    private ImageView iv_right;
    private ImageView iv_right_next;
    private TextView tv_right;
    private long lastBackTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate();
        application = (MyApplication) getApplication();
        UIManager.getInstance().pushActivity(this);
        ViewUtils.inject(this);
        initTitle();
        setControlBasis();
        prepareData();
        onLoadOver();
    }

    /**
     * Runs before the content view is set.
     */
    protected void onCreate() {
    }

    private void initTitle() {
        ll_left = findViewById(R.id.ll_left);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        ll_right = findViewById(R.id.ll_right);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right_next = (ImageView) findViewById(R.id.iv_right_next);
        tv_right = (TextView) findViewById(R.id.tv_right);
        // A screen's own @OnClick on ll_left wins over the back button.
        if (ll_left != null && !ll_left.hasOnClickListeners()) {
            ll_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
    }

    protected abstract void back();

    protected abstract void setControlBasis();

    protected abstract void prepareData();

    public abstract void onLoadOver();

    @Override
    public void onBackPressed() {
        back();
    }

    public void setTitle(String title) {
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    public void setLogo(int resId) {
        if (iv_logo != null) {
            iv_logo.setImageResource(resId);
            iv_logo.setVisibility(View.VISIBLE);
        }
    }

    public void backGone() {
        if (ll_left != null) {
            ll_left.setVisibility(View.GONE);
        }
    }

    public void leftVisible(int resId) {
        if (ll_left != null) {
            ll_left.setVisibility(View.VISIBLE);
            iv_left.setImageResource(resId);
        }
    }

    /**
     * Shows the user's round avatar on the left button.
     */
    public void leftPicVisible(String url) {
        if (ll_left != null) {
            ll_left.setVisibility(View.VISIBLE);
            ImageGlideUtils.GlideCircleImg(this, ToolUtils.getPicLoad(this, url), iv_left);
        }
    }

    public void rightVisible(int resId) {
        if (ll_right != null) {
            ll_right.setVisibility(View.VISIBLE);
            iv_right.setImageResource(resId);
            iv_right.setVisibility(View.VISIBLE);
            tv_right.setVisibility(View.GONE);
        }
    }

    public void rightVisible(String text) {
        if (ll_right != null) {
            ll_right.setVisibility(View.VISIBLE);
            tv_right.setText(text);
            tv_right.setVisibility(View.VISIBLE);
            iv_right.setVisibility(View.GONE);
        }
    }

    public void rightVisible(boolean visible) {
        if (ll_right != null) {
            ll_right.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void rightVisibleNext(int resId) {
        if (iv_right_next != null) {
            iv_right_next.setImageResource(resId);
            iv_right_next.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back on a tab's root screen: the first press warns, a second one within two seconds closes
     * the app.
     */
    public void exit() {
        if (System.currentTimeMillis() - lastBackTime > 2000) {
            lastBackTime = System.currentTimeMillis();
            makeText(getResources().getString(R.string.exit_tip));
        } else {
            UIManager.getInstance().popAllActivity();
            if (getParent() != null) {
                getParent().finish();
            }
        }
    }

    /**
     * Asks for storage access; the answer goes to the screen's EasyPermission.PermissionCallback
     * with the request code READ_WRITE.
     */
    public void getPermission() {
        EasyPermission.with(this).addRequestCode(READ_WRITE)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public void makeText(String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        }
    }

    public BaseUI getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UIManager.getInstance().removeActivity(this);
    }
}
