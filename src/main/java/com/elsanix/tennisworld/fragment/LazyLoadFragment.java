package com.elsanix.tennisworld.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsanix.tennisworld.ui.BaseFragment;

/**
 * A fragment that loads its data only when the user first sees it: onFirstUserVisible runs once,
 * when the view exists and the fragment is visible, in whichever order the two happen; after that,
 * onUserVisible runs each time the user sees it again.
 */
public abstract class LazyLoadFragment extends BaseFragment {
    private boolean isPrepared;
    private boolean isFirstVisible = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        isPrepared = true;
        checkFirstVisible();
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean shownAgain = isVisibleToUser && !getUserVisibleHint() && !isFirstVisible;
        super.setUserVisibleHint(isVisibleToUser);
        checkFirstVisible();
        if (shownAgain) {
            onUserVisible();
        }
    }

    private void checkFirstVisible() {
        if (isPrepared && isFirstVisible && getUserVisibleHint()) {
            isFirstVisible = false;
            onFirstUserVisible();
        }
    }

    public abstract void onFirstUserVisible();

    /** Most pages keep what they loaded when they are shown again. */
    protected void onUserVisible() {
    }

    public View findViewById(int id) {
        return view.findViewById(id);
    }
}
