/*
 * Callbacks for tapping or downloading a picture, given its URL.
 */
package com.elsanix.tennisworld.receiver;

import android.view.View;

public interface OnPicClickListener {
	void onPicClick(View view, String url);
	void onDownLoadClick(View view, String url);
}
