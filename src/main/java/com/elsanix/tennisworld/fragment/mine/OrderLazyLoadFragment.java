package com.elsanix.tennisworld.fragment.mine;

import com.elsanix.tennisworld.ui.BaseFragment;

/**
 * An order list that reloads each time it becomes visible: lazyLoad runs whenever the page is
 * shown, once its view is set up. Subclasses call super.setControlBasis() last.
 */
public abstract class OrderLazyLoadFragment extends BaseFragment {
    private boolean isPrepared;

    @Override
    protected void setControlBasis() {
        isPrepared = true;
        onVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisible();
    }

    private void onVisible() {
        if (isPrepared && getUserVisibleHint()) {
            lazyLoad();
        }
    }

    public abstract void lazyLoad();
}
