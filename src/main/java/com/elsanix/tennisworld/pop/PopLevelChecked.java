/*
 * Shows a full-screen multi-select popup of level categories that the caller supplies through
 * showDate. The first row is exclusive: selecting it clears every other row, and selecting any
 * other row clears it. showDate reselects rows whose ids appear in the comma-joined id list saved
 * in preferences. Confirm saves the selected ids, passes the comma-joined names and ids to the
 * listener, then closes. The listener must be set before confirm is tapped.
 */
package com.elsanix.tennisworld.pop;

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

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.mine.PlayerLevelAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.ColumnBean;
import com.elsanix.tennisworld.utils.SPUtils;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

public class PopLevelChecked implements View.OnClickListener, MultiItemTypeAdapter.OnItemClickListener {
    public static final String LEVELS_CHECKED = "levels_checked";

    /**
     * Empty until showDate, which replaces it with the caller's own list, so the selection flags
     * set here land on the caller's beans.
     */
    private List<ColumnBean.DataBean.CateDataBean> list = new ArrayList<>();
    private View v;
    private Context context;
    private PopupWindow popupWindow;
    private final PlayerLevelAdapter playerLevelAdapter;

    public PopLevelChecked(View v, Context context) {
        this.v = v;
        this.context = context;
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popLevelView = inflate.inflate(R.layout.pop_level_checked, null);
        popupWindow = new PopupWindow(popLevelView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        RelativeLayout rl_pop_ico_back = (RelativeLayout) popLevelView.findViewById(R.id.rl_pop_ico_back);
        rl_pop_ico_back.setOnClickListener(this);

        Button bt_confirm = (Button) popLevelView.findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(this);

        RecyclerView rv_levels = (RecyclerView) popLevelView.findViewById(R.id.rv_levels);
        playerLevelAdapter = new PlayerLevelAdapter(context, R.layout.pop_levels_checked_item);
        rv_levels.setAdapter(playerLevelAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rv_levels.setLayoutManager(linearLayoutManager);
        playerLevelAdapter.setOnItemClickListener(this);
    }

    public void showDate(List<ColumnBean.DataBean.CateDataBean> listChecked) {
        list = listChecked;
        // The ids confirmed last time, joined by commas, for example "3,7".
        String levels = SPUtils.getString(ContextUtil.getContext(), LEVELS_CHECKED);
        if (!TextUtils.isEmpty(levels)) {
            String[] ids = levels.split(",");
            for (int i = 0; i < list.size(); i++) {
                String projectId = list.get(i).getIds();
                for (int j = 0; j < ids.length; j++) {
                    // Only sets rows to selected and never clears any, so a row already selected
                    // on the caller's beans stays selected.
                    if (TextUtils.equals(projectId, ids[j])) {
                        list.get(i).setSelected(true);
                    }
                }
            }
        }
        // The adapter gets the same list object, so later flag changes in onItemClick show up
        // after notifyDataSetChanged.
        playerLevelAdapter.setData(list);
        playerLevelAdapter.notifyDataSetChanged();
    }

    public void showAsDropDown() {
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(v, Gravity.TOP, 0, 0);
        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private OnLevelsClickListener onLevelsClickListener;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_pop_ico_back:
                dismiss();
                break;
            case R.id.bt_confirm:
                // The ids are saved before the listener runs, so the next showDate restores this
                // selection.
                SPUtils.put(ContextUtil.getContext(), LEVELS_CHECKED, getCheckedLevelsId());
                onLevelsClickListener.closeLevelsListener(getCheckedLevels(), getCheckedLevelsId());
                dismiss();
                break;
        }
    }

    /**
     * Joins the names of the selected rows with commas and drops the trailing comma. For example,
     * selected "A" and "B" give "A,B", and no selection gives "".
     */
    public String getCheckedLevels() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                stringBuilder.append(list.get(i).getName());
                stringBuilder.append(",");
            }
        }
        String s = "";
        if (!TextUtils.isEmpty(stringBuilder)) {
            s = stringBuilder.substring(0, stringBuilder.length() - 1);
        }
        return s;
    }

    /**
     * Built the same way as getCheckedLevels but from ids. This string is what showDate later
     * splits to restore the selection.
     */
    public String getCheckedLevelsId() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                stringBuilder.append(list.get(i).getIds());
                stringBuilder.append(",");
            }
        }
        String s = "";
        if (!TextUtils.isEmpty(stringBuilder)) {
            s = stringBuilder.substring(0, stringBuilder.length() - 1);
        }
        return s;
    }


    /**
     * Joins the indexes of the selected rows. For example, rows 1 and 3 selected give "1,3".
     */
    public String getCheckedPositions() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                stringBuilder.append(i);
                stringBuilder.append(",");
            }
        }
        String s = "";
        if (!TextUtils.isEmpty(stringBuilder)) {
            s = stringBuilder.substring(0, stringBuilder.length() - 1);
        }
        return s;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Flips the tapped row, then enforces the first row's exclusivity. For example, with rows
        // 2 and 3 selected, tapping row 0 selects it and clears 2 and 3. Tapping row 2 afterwards
        // selects row 2 and clears row 0. Tapping a selected row 0 unselects it and leaves nothing
        // selected.
        boolean flag = list.get(position).isSelected();
        list.get(position).setSelected(!flag);
        if (position == 0) {
            for (int i = 1; i < list.size(); i++) {
                list.get(i).setSelected(false);
            }
        } else {
            list.get(0).setSelected(false);
        }
        playerLevelAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    public OnLevelsClickListener getOnLevelClickListener() {
        return onLevelsClickListener;
    }

    public void setOnLevelClickListener(OnLevelsClickListener onLevelClickListener) {
        this.onLevelsClickListener = onLevelClickListener;
    }

    public interface OnLevelsClickListener {
        void closeLevelsListener(String levels, String levelsId);
    }

}
