/*
 * Shows a popup from the bottom for picking one self-rating level. The rows pair two string-array
 * resources by index: one holds the display texts and the other the interface values. The row
 * whose interface value equals levelChecked starts checked. Tapping rows toggles a single
 * selection. Confirm passes the checked pair to onComfirmTipListener and leaves the popup open;
 * the caller closes it later through comfirmLevel, which calls closeListener and then dismisses.
 * While the popup is shown, the host window is dimmed to half opacity and restored on dismiss, so
 * context must be an Activity.
 */
package com.elsanix.tennisworld.pop;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.mine.SelfLevelAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.mine.MineLevelBean;

import java.util.ArrayList;
import java.util.List;

public class PopLevel implements View.OnClickListener, MultiItemTypeAdapter.OnItemClickListener {
    private View v;
    /**
     * Kept so showAsDropDown can cast it to an Activity for dimming, and so the toast in onClick
     * has a context.
     */
    private Context context;
    private final List<MineLevelBean> list;
    private final SelfLevelAdapter selfLevelAdapter;
    private PopupWindow popupWindow;

    public PopLevel(View v, Context context, String levelChecked) {
        this.v = v;
        this.context = context;
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popLevelView = inflate.inflate(R.layout.pop_level_new, null);
        popupWindow = new PopupWindow(popLevelView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        RelativeLayout rl_back = (RelativeLayout) popLevelView.findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);

        Button bt_confirm = (Button) popLevelView.findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(this);

        // The loop runs over the interface array's length, so the display array needs at least as
        // many entries or indexing throws.
        String[] levelsShow = context.getResources().getStringArray(R.array.level_self_show);
        final String[] levels_jiekou = context.getResources().getStringArray(R.array.level_self_jiekou);
        list = new ArrayList<>();
        for (int i = 0; i < levels_jiekou.length; i++) {
            MineLevelBean mineLevelBean = new MineLevelBean();
            mineLevelBean.setLevelShow(levelsShow[i]);
            mineLevelBean.setLevelJieKou(levels_jiekou[i]);
            // The match is on the interface value, not the display text. If levelChecked is null
            // or matches nothing, every row starts unchecked.
            if (TextUtils.equals(levels_jiekou[i], levelChecked)) {
                mineLevelBean.setChecked(true);
            } else {
                mineLevelBean.setChecked(false);
            }
            list.add(mineLevelBean);
        }

        RecyclerView rv_level = (RecyclerView) popLevelView.findViewById(R.id.rv_level);
        selfLevelAdapter = new SelfLevelAdapter(context, R.layout.pop_level_item);
        selfLevelAdapter.setData(list);
        rv_level.setAdapter(selfLevelAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rv_level.setLayoutManager(linearLayoutManager);

        selfLevelAdapter.setOnItemClickListener(this);
    }

    public void showAsDropDown() {
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        // Dims the host window to alpha 0.5 while the popup is shown; the dismiss listener below
        // restores it to 1.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.5f;
        ((Activity) context).getWindow().setAttributes(lp);
        // The style is set after the popup is shown, and the update call that follows lets it take
        // effect on the current popup.
        popupWindow.setAnimationStyle(R.style.PopupWindow_Menu);
        popupWindow.update();

        // A new dismiss listener is registered on each show and replaces the earlier one. Both
        // back-tap and outside-touch dismissals therefore restore full opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private OnLevelClickListener onLevelClickListener;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                dismiss();
                break;
            case R.id.bt_confirm:
                // Keeps the last checked row. onItemClick leaves at most one row checked, so this
                // yields that row or empty strings.
                String levelShowChecked = "";
                String levelJieKouChecked = "";
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChecked()) {
                        levelShowChecked = list.get(i).getLevelShow();
                        levelJieKouChecked = list.get(i).getLevelJieKou();
                    }
                }
                // An empty interface value means no row is checked. In that case a short toast
                // asks the user to pick a level, and the listener is not called.
                if (!TextUtils.isEmpty(levelJieKouChecked)) {
                    // The popup stays open here; the caller decides whether to close it by calling
                    // comfirmLevel.
                    onLevelClickListener.onComfirmTipListener(v, levelShowChecked, levelJieKouChecked);
                } else {
                    Toast.makeText(context, "请选择自评级", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Toggles the tapped row. Turning it on clears all rows first, so exactly one row stays
        // checked. Turning it off leaves none checked, and confirm then shows the toast.
        boolean flag = list.get(position).isChecked();
        if (!flag) {
            flag = true;
        } else {
            flag = false;
        }
        if (flag) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setChecked(!flag);
            }
        }
        list.get(position).setChecked(flag);
        selfLevelAdapter.notifyDataSetChanged();
    }

    /**
     * Finishes the two-step confirm: it reports the chosen pair through closeListener, then
     * dismisses, which also restores the window's opacity.
     */
    public void comfirmLevel(View v, String levelShow, String levelJieKou) {
        onLevelClickListener.closeListener(v, levelShow, levelJieKou);
        dismiss();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    public OnLevelClickListener getOnLevelClickListener() {
        return onLevelClickListener;
    }

    public void setOnLevelClickListener(OnLevelClickListener onLevelClickListener) {
        this.onLevelClickListener = onLevelClickListener;
    }

    public interface OnLevelClickListener {
        void onComfirmTipListener(View v, String levelShow, String levelJieKou);

        void closeListener(View v, String levelShow, String levelJieKou);
    }

}
