/*
 * Callbacks for like toggles on a trend or a comment, passing ids and state.
 */
package com.elsanix.tennisworld.receiver;

import android.view.View;

public interface OnZanClickListener {
	void onTrendZanListener(View view, int position, String trendId,
                            int state);
	void onAssessZanListener(View view,int parentPosition,int childPosition,String commentId,int state);
}
