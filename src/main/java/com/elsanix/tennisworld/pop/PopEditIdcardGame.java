/*
 * Shows a full-screen form for a player's real name, capped at 10 characters, and an ID card
 * number, with both optionally prefilled. Submit checks the name, then whether an ID number was
 * entered, then its format via PhoneUtils.isIdCardNO, and shows a toast for the first failure.
 * Only when all three pass does it hand both values to the OnIdcardClickListener and close.
 * Tapping the backdrop closes without reporting, and tapping the form panel hides the soft
 * keyboard.
 */
package com.elsanix.tennisworld.pop;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.utils.InputMethodUtils;
import com.elsanix.tennisworld.utils.MaxTextLengthFilter;
import com.elsanix.tennisworld.utils.PhoneUtils;

/**
 * 赛事填写身份证号
 */

public class PopEditIdcardGame implements View.OnClickListener {

    private final LinearLayout ll_pop;
    private View v;
    private Context context;
    private PopupWindow popupWindow;
    private final EditText et_id_card;
    private final EditText et_player_name;

    //监听事件
    private OnIdcardClickListener onIdcardClickListener;

    /**
     * Null or empty realName and idCard leave the fields untouched, so the same popup serves both
     * first entry and editing.
     */
    public PopEditIdcardGame(View v, Context context, String realName, String idCard) {
        this.v = v;
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_idcard, null);
        //显示popupwindow的时候是做一个全屏显示
        popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        //view区点击事件
        View view_back = view.findViewById(R.id.view_back);
        // Kept as a field because the click handler passes it to hideInputMethod.
        ll_pop = (LinearLayout) view.findViewById(R.id.ll_pop);
        view_back.setOnClickListener(this);
        // Giving the panel its own listener makes a tap on it hide the keyboard instead of closing
        // the popup.
        ll_pop.setOnClickListener(this);

        //提交
        Button bt_commit = (Button) view.findViewById(R.id.bt_commit);
        bt_commit.setOnClickListener(this);
        //身份证号
        et_id_card = (EditText) view.findViewById(R.id.et_id_card);
        //真实姓名
        et_player_name = (EditText) view.findViewById(R.id.et_player_name);
        //限制真实姓名只能输入10字
        et_player_name.setFilters(new InputFilter[]{new MaxTextLengthFilter(10, context.getResources().getString(R.string.et_length_10_tip))});
        if(!TextUtils.isEmpty(realName)){
            et_player_name.setText(realName);
        }
        if(!TextUtils.isEmpty(idCard)){
            et_id_card.setText(idCard);
        }

    }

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
            case R.id.view_back:
                dismiss();
                break;
            case R.id.bt_commit:
                //判定真实姓名
                String idcard = et_id_card.getText().toString().trim();
                String name = et_player_name.getText().toString().trim();
                // The checks run in a fixed order and stop at the first failure, so a form with
                // both fields blank only reports the missing name.
                if(TextUtils.isEmpty(name)){
                    Toast.makeText(context, "真实姓名不能为空" ,Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(idcard)){
                    Toast.makeText(context, context.getResources().getString(R.string.certification_idcard) ,Toast.LENGTH_SHORT).show();
                }else if(!PhoneUtils.isIdCardNO(idcard)){
                    Toast.makeText(context, context.getResources().getString(R.string.certification_idcard_error) ,Toast.LENGTH_SHORT).show();
                }else{
                    // The popup closes only on success. After any toast it stays open with the
                    // input intact for correction.
                    onIdcardClickListener.getIdcardListener(idcard, name);
                    dismiss();
                }

                break;
            case R.id.ll_pop:
                //隐藏软键盘
                InputMethodUtils.hideInputMethod(ll_pop);
                break;
            default:
                break;
        }
    }

    /**
     * 监听身份证号
     */
    public interface OnIdcardClickListener {

        /**
         * @param idCard 身份证号
         * @param name   真实姓名
         */
        void getIdcardListener(String idCard, String name);

    }

    public OnIdcardClickListener getOnIdcardClickListener() {
        return onIdcardClickListener;
    }

    public void setOnIdcardClickListener(OnIdcardClickListener onIdcardClickListener) {
        this.onIdcardClickListener = onIdcardClickListener;
    }

}
