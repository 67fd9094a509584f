/*
 * Single no-argument callback that asks for the banner to be refreshed.
 */
package com.elsanix.tennisworld.receiver;

public interface OnRefreshBannerListener {
    void onRefreshBannerListener();
}
