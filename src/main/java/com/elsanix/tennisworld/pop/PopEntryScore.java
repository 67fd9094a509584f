/*
 * Shows a full-screen dialog to enter or edit the two players' scores for one match, with the
 * competition format as a title and any existing scores prefilled. The constructor arguments are
 * kept in fields so the confirm handler can compare new input with the stored scores. On confirm,
 * the dialog blocks an edit that would change the winner of a match in state 3, requires both
 * scores and rejects a draw. It then passes the scores with matchId to the OnConfirmClickListener
 * and closes. Tapping the backdrop closes without reporting, and tapping the panel hides the
 * keyboard.
 */
package com.elsanix.tennisworld.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.utils.InputMethodUtils;

/**
 * 赛事比分
 */

public class PopEntryScore implements View.OnClickListener {

    private View v;
    private Context context;
    private PopupWindow popupWindow;
    //输入比分的赛制
    private String gameSystem;
    //球员A名称和球员B名称
    private final String playerAName;
    private final String playerBName;
    private final LinearLayout ll_entry_score;
    private final EditText et_player_a;
    private final EditText et_player_b;
    //监听事件
    private OnConfirmClickListener onConfirmClickListener;
    /**
     * Scores passed in at construction. They stay fixed while the dialog is open and serve as the
     * baseline for the winner check.
     */
    private String scoreA;
    private String scoreB;
    /**
     * State 3 marks a match whose scores are already recorded. Only this value enables the winner
     * check in onClick.
     */
    private int state;
    private int matchId;


    /**
     * The labels for players A and B come from scoreAName and scoreBName. matchId is used only to
     * return it through onConfirmListener.
     */
    public PopEntryScore(View v, Context context, int state, String gameSystem, String scoreA, String scoreB, String scoreAName, String scoreBName, int matchId) {
        this.v = v;
        this.context = context;
        this.state = state;
        this.gameSystem = gameSystem;
        this.scoreA = scoreA;
        this.scoreB = scoreB;
        this.playerAName = scoreAName;
        this.playerBName = scoreBName;
        this.matchId = matchId;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_entry_score, null);
        //显示popupwindow的时候是做一个全屏显示
        popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        //view区点击事件
        View view_back = view.findViewById(R.id.view_back);
        ll_entry_score = (LinearLayout) view.findViewById(R.id.ll_entry_score);
        //确定按钮
        Button bt_confirm = (Button) view.findViewById(R.id.bt_confirm);
        view_back.setOnClickListener(this);
        ll_entry_score.setOnClickListener(this);
        bt_confirm.setOnClickListener(this);
        //显示标题
        //比赛类型
        TextView tv_game_type = (TextView) view.findViewById(R.id.tv_game_type);
        // The codes "1" to "3" each select a title. Any other value, including null, leaves the
        // layout's own text.
        if (TextUtils.equals(gameSystem, "1")) {
            tv_game_type.setText("单循环赛");
        } else if (TextUtils.equals(gameSystem, "2")) {
            tv_game_type.setText("小组+淘汰赛");
        } else if (TextUtils.equals(gameSystem, "3")) {
            tv_game_type.setText("淘汰赛");
        }

        //玩家A和玩家B
        TextView tv_player_A = (TextView) view.findViewById(R.id.tv_player_A);
        TextView tv_player_B = (TextView) view.findViewById(R.id.tv_player_B);
        tv_player_A.setText(playerAName);
        tv_player_B.setText(playerBName);

        et_player_a = (EditText) view.findViewById(R.id.et_player_A);
        et_player_b = (EditText) view.findViewById(R.id.et_player_B);
        // Only non-empty stored scores are copied in; otherwise the field is left as the layout
        // defines it.
        if(!TextUtils.isEmpty(scoreA)){
            et_player_a.setText(scoreA);
        }
        if(!TextUtils.isEmpty(scoreB)){
            et_player_b.setText(scoreB);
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
            case R.id.bt_confirm:
                //确定
                String aScore = et_player_a.getText().toString().trim();
                String bScore = et_player_b.getText().toString().trim();
                // For an already scored match, new scores may not change the winner. Stored 6:3
                // rejects a new 4:6, and stored 3:6 rejects 7:5. Equal stored scores fall into the
                // else branch. The check is skipped when aScore or bScore is empty; the empty check
                // below then reports it. Integer.valueOf needs scoreA and scoreB to be numeric here,
                // and aScore and bScore too when both are non-empty.
                if(state==3&&!TextUtils.isEmpty(scoreA)){//已录比分的赛事
                    //已有比分的不可进行倒退录入处理
                    if(Integer.valueOf(scoreA)>Integer.valueOf(scoreB)){
                        if(!TextUtils.isEmpty(aScore)&&!TextUtils.isEmpty(bScore)&&Integer.valueOf(aScore)<Integer.valueOf(bScore)){
                            Toast.makeText(context, "不可修改比赛结果", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }else{
                        if(!TextUtils.isEmpty(aScore)&&!TextUtils.isEmpty(bScore)&&Integer.valueOf(aScore)>Integer.valueOf(bScore)){
                            Toast.makeText(context, "不可修改比赛结果", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                }

                // Scores are compared as integers, so "04" and "4" also count as a draw. This
                // check runs after the winner check, so for a match in state 3 an input of 2:6
                // against a stored 6:3 gets the winner message instead.
                if(TextUtils.isEmpty(aScore)||TextUtils.isEmpty(bScore)){
                    Toast.makeText(context, "请录入比分", Toast.LENGTH_SHORT).show();
                }else if(Integer.valueOf(aScore).equals(Integer.valueOf(bScore))){
                    Toast.makeText(context, "比分不能平分", Toast.LENGTH_SHORT).show();
                }else{
                    // The fourth argument is always the literal "0", not the gameSystem field. The
                    // scores are sent as the trimmed strings the user typed.
                    onConfirmClickListener.onConfirmListener(v, aScore, bScore, "0", matchId);
                    dismiss();
                }
                break;
            case R.id.ll_entry_score:
                //隐藏软键盘
                InputMethodUtils.hideInputMethod(ll_entry_score);
                break;
            default:
                break;
        }
    }

    /**
     * 监听事件
     */
    public interface OnConfirmClickListener {

        void onConfirmListener(View view, String aGrade, String bGrade, String gameSystem, int matchId);

    }

    public OnConfirmClickListener getOnConfirmClickListener() {
        return onConfirmClickListener;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }


}
