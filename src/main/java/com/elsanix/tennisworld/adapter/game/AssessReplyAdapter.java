/*
 * Turns each reply into one colored line. A reply to the comment itself reads "nickname:text",
 * with the name in blue and the rest in gray. A reply to another reply (talkPareId not empty)
 * reads "nickname回复parentName:text", with both names in blue and the linking word and text in
 * gray. Every span's bounds come from the lengths of the joined prefixes.
 */
package com.elsanix.tennisworld.adapter.game;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.ViewHolder;
import com.elsanix.tennisworld.beans.game.TalkInfoBean;

/**
 * 对评论回复的适配器
 */

public class AssessReplyAdapter extends CommonAdapter<TalkInfoBean> {

    public AssessReplyAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(ViewHolder holder, TalkInfoBean talkInfoBean, int position) {

        TextView tv_assess_reply = (TextView) holder.getView(R.id.tv_assess_reply);

        talkInfoBean.getTalkUserId();
        String talkUserNickName = talkInfoBean.getTalkUserNickName();
        String talkPareId = talkInfoBean.getTalkPareId();
        String talkPareNickName = talkInfoBean.getTalkPareNickName();
        // The colon is put in front of the text here so both layouts end with ":content".
        String talkInfo = ":" + talkInfoBean.getTalkInfo();

        //判断回复样式：
        String text = "回复";
        // A null or empty parent ID means the reply answers the comment directly.
        if (TextUtils.isEmpty(talkPareId)){
            //表示是一级评论的回复
            SpannableString strings = new SpannableString(talkUserNickName.concat(talkInfo));
            strings.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)),0,talkUserNickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            strings.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray_3)),talkUserNickName.length(),strings.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_assess_reply.setText(strings);
        }else {
            //表示是二级回复
            SpannableString strings = new SpannableString(talkUserNickName.concat(text).concat(talkPareNickName).concat(talkInfo));
            // For example, "Ann" + "回复" + "Bo" + ":hi" gives blue over 0–3, gray over 3–5, blue
            // over 5–7 and gray from 7 to the end at 10. Each end index is exclusive.
            strings.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)),0,talkUserNickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            strings.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray_3)),talkUserNickName.length(),talkUserNickName.concat(text).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            strings.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)),talkUserNickName.concat(text).length(),talkUserNickName.concat(text).concat(talkPareNickName).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            strings.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray_3)),talkUserNickName.concat(text).concat(talkPareNickName).length(),strings.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_assess_reply.setText(strings);
        }

    }
}
