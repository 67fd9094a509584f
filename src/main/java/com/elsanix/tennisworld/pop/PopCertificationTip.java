/*
 * Shows a full-screen, read-only popup with the certification rules and notices. Fixed character
 * ranges of two string resources are coloured red or gray. All the setup happens in the
 * constructor; showAsDropDown displays the window and the close icon or dismiss hides it.
 */
package com.elsanix.tennisworld.pop;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsanix.tennisworld.R;

/**
 * 认证禁忌
 */

public class PopCertificationTip implements View.OnClickListener {

    private View v;
    private PopupWindow popupWindow;

    public PopCertificationTip(View v, Context context) {
        this.v = v;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_certification_tip, null);
        //显示popupwindow的时候是做一个全屏显示
        popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        //完成返回X
        RelativeLayout rl_pop_ico_back = (RelativeLayout) view.findViewById(R.id.rl_pop_ico_back);
        rl_pop_ico_back.setOnClickListener(this);
        //认证规则和注意事项
        TextView tv_rule = (TextView) view.findViewById(R.id.tv_rule);
        TextView tv_notice = (TextView) view.findViewById(R.id.tv_notice);

        String rule = context.getResources().getString(R.string.certification_rule);
        String notice = context.getResources().getString(R.string.certification_notice);
        //认证规则
        SpannableString rules = new SpannableString(rule);
        //第23-47设置为红色，其余为灰色
        rules.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.coach_gray)), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // End offsets are exclusive, so these three spans make characters 0–22 gray, 23–46 red and
        // 47 to the end gray. The offsets are fixed character counts. The resource text must have
        // at least 47 characters and keep its highlighted phrase at these positions whenever it is
        // edited or translated.
        rules.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_f40)), 23, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rules.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.coach_gray)), 47, rules.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_rule.setText(rules);
        //注意事项
        SpannableString notices = new SpannableString(notice);
        //第9-16、28-30、36至倒数第二个字设置为红色，其余为灰色
        notices.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.coach_gray)), 0, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Gray and red spans alternate with touching bounds, so each character gets exactly one
        // colour: 0–8 gray, 9–15 red, 16–27 gray, 28–29 red, 30–35 gray.
        notices.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_f40)), 9, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        notices.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.coach_gray)), 16, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        notices.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_f40)), 28, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        notices.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.coach_gray)), 30, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last red span stops one short of the end, and the next span colours only the final
        // character gray. For a 50-character notice that gives red 36–48 and gray at 49. The
        // notice must be longer than 36 characters for these bounds to stay in order.
        notices.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_f40)), 36, notices.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        notices.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.coach_gray)), notices.length() - 1, notices.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_notice.setText(notices);
    }

    /**
     * Displayed at the top of the anchor's window. Setting focusable before showing is what allows
     * the window to take key input.
     */
    public void showAsDropDown() {
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // 使其聚集
        popupWindow.setFocusable(true);
        // 显示窗口
        popupWindow.showAtLocation(v, Gravity.TOP, 0, 0);
        //刷新状态
        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_pop_ico_back:
                dismiss();
                break;
            default:
                break;
        }
    }


}
