/*
 * Callbacks for tapping a comment, one of its replies, or a nested reply, identified by list
 * positions.
 */
package com.elsanix.tennisworld.receiver;

import android.view.View;

public interface OnAssessReplyClickListener {
    void onAssessListener(View view, int position);//评论的评论

    void onReplyAssessListener(View view, int position, int replyPosition, String commentId);

    void onReplyReplyListener(View view, int position, int replyPosition, int replyReplyPosition, String commentId);
}
