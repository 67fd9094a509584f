package com.elsanix.tennisworld.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.utils.permission.EasyPermission;
import com.lidroid.xutils.ViewUtils;

/**
 * Base of the fragments: loadViewLayout inflates {@code view}, then views and clicks are injected,
 * then setControlBasis and prepareData run. A pager that destroys the view and asks for it again
 * gets back the view already built, with its lists.
 */
public abstract class BaseFragment extends Fragment {
    protected View view;
    protected MyApplication application;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }
        application = (MyApplication) getActivity().getApplication();
        loadViewLayout(inflater, container);
        ViewUtils.inject(this, view);
        setControlBasis();
        prepareData();
        return view;
    }

    protected abstract void loadViewLayout(LayoutInflater inflater, ViewGroup container);

    protected abstract void setControlBasis();

    protected abstract void prepareData();

    public void makeText(String text) {
        if (!TextUtils.isEmpty(text) && getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
