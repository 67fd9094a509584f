/*
 * Shows a full-screen popup where the user rates a game with up to five stars and may add a
 * comment of at most 140 characters. The constructor builds five unchecked star beans and binds
 * them to a horizontal list. Taps on that list go to onItemClick, which rewrites the shared beans.
 * On submit, getCheckedNum reads the beans back and the popup passes the star count, the trimmed
 * comment and the game position to the OnStarClickListener. setOnStarClickListener must be called
 * before the commit button is pressed.
 */
package com.elsanix.tennisworld.pop;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.game.GameStarAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.game.GameStarBean;
import com.elsanix.tennisworld.utils.MaxTextLengthEmojiFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事评论评星星
 */

public class PopAssessGame implements View.OnClickListener, MultiItemTypeAdapter.OnItemClickListener {

    private View v;
    private Context context;
    private PopupWindow popupWindow;
    //星数量
    private final List<GameStarBean> list;
    /**
     * Adapter over list. onItemClick changes the shared beans in place and then calls
     * notifyDataSetChanged here so the star row is redrawn.
     */
    private final GameStarAdapter gameStarAdapter;
    //评价要赛事的具体位置
    private int gamePosition;
    //赛事评价
    private final EditText et_assess;
    //星星评价提交监听
    private OnStarClickListener onStarClickListener;

    /**
     * gamePosition is not used here. It is passed back unchanged in closeStarListener so the
     * caller can tell which game was rated.
     */
    public PopAssessGame(View v, Context context, int gamePosition) {
        this.v = v;
        this.context = context;
        this.gamePosition = gamePosition;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_assess_game, null);
        //显示popupwindow的时候是做一个全屏显示
        popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        //完成返回X
        RelativeLayout rl_pop_ico_back = (RelativeLayout) view.findViewById(R.id.rl_pop_ico_back);
        rl_pop_ico_back.setOnClickListener(this);
        //提交评价
        Button bt_commit = (Button) view.findViewById(R.id.bt_commit);
        bt_commit.setOnClickListener(this);

        LinearLayout ll_star = (LinearLayout) view.findViewById(R.id.ll_star);
        ll_star.setOnClickListener(this);

        RecyclerView rv_star = (RecyclerView) view.findViewById(R.id.rv_star);

        et_assess = (EditText) view.findViewById(R.id.et_assess);
        //限制评论输入框只能输入140字
        et_assess.setFilters(new InputFilter[]{new MaxTextLengthEmojiFilter(140, context.getResources().getString(R.string.et_length_140_tip))});

        list = new ArrayList<>();
        // Exactly five stars are created, all unchecked, so a rating submitted without any tap
        // reports "0".
        for(int i=0;i<5;i++){
            GameStarBean gameStarBean=new GameStarBean();
            gameStarBean.setChecked(false);
            list.add(gameStarBean);
        }
        gameStarAdapter = new GameStarAdapter(context, R.layout.assess_star_item);
        gameStarAdapter.setData(list);
        rv_star.setAdapter(gameStarAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Horizontal orientation lays the five stars out in one row instead of the default
        // vertical list.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_star.setLayoutManager(linearLayoutManager);
        gameStarAdapter.setOnItemClickListener(this);

    }

    /**
     * Shown at the top of the window that holds v. Outside touches and focus are enabled, so a tap
     * outside the window can close it.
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
            case R.id.bt_commit:
                // Trimming means a comment of only spaces is sent as an empty string. The star
                // count is sent as a decimal string, so three checked stars become "3".
                String s = et_assess.getText().toString().trim();
                onStarClickListener.closeStarListener(getCheckedNum() + "", gamePosition, TextUtils.isEmpty(s) ? "" : s);
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 获取选中的星星数量
     *
     * @return
     */
    public int getCheckedNum() {
        // Counts the checked beans rather than storing the tapped index. Because onItemClick
        // always checks a prefix of the list, the count equals the last tapped position plus one.
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Clearing every bean first lets a lower rating replace a higher one. After tapping the
        // fifth star and then the second (position 1), only beans 0 and 1 stay checked.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChecked(false);
        }
        // Checks beans 0 through position inclusive, so tapping position 2 lights three stars.
        for (int i = 0; i < position + 1; i++) {
            list.get(i).setChecked(true);
        }

        gameStarAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * 监听事件
     */
    public interface OnStarClickListener {
        /**
         * @param content      评价的星星数量
         * @param gamePosition 所有评价项的具体位置
         * @param assess       评论
         */
        void closeStarListener(String content, int gamePosition, String assess);

    }

    public OnStarClickListener getOnStarClickListener() {
        return onStarClickListener;
    }

    public void setOnStarClickListener(OnStarClickListener onStarClickListener) {
        this.onStarClickListener = onStarClickListener;
    }

}
