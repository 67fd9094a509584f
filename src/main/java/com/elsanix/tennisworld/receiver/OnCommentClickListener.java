/*
 * Callbacks for a comment row's assess, delete and item taps, each given the row position.
 */
package com.elsanix.tennisworld.receiver;

import android.view.View;

public interface OnCommentClickListener {

    void onAssessListener(View view, int position);

    void onDeleteListener(View view, int position);

    void onCommentItemListener(View view, int position);

}
