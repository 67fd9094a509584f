/*
 * Shows a full-screen single-choice popup, titled for project selection, over a list the caller
 * passes in. It checks the row saved in preferences, or the first row when nothing is saved. When
 * the user taps a row, the popup stores that row's index, passes the index to the listener and
 * closes. The beans belong to the caller, so checked flags set here stay on them.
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.mine.MineLevelAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.mine.MineLevelBean;
import com.elsanix.tennisworld.utils.SPUtils;
import com.umeng.socialize.utils.ContextUtil;

import java.util.List;

public class PopProject implements View.OnClickListener, MultiItemTypeAdapter.OnItemClickListener {
    public static final String PROJECT_CHECKED = "project_checked";

    private View v;
    private PopupWindow popupWindow;
    private List<MineLevelBean> list;
    private final MineLevelAdapter mineLevelAdapter;

    public PopProject(View view, Context context, List<MineLevelBean> listProject) {
        this.v = view;
        list = listProject;
        View format = LayoutInflater.from(context).inflate(R.layout.pop_format, null);
        popupWindow = new PopupWindow(format, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        RelativeLayout rl_pop_ico_back = (RelativeLayout) format.findViewById(R.id.rl_pop_ico_back);
        rl_pop_ico_back.setOnClickListener(this);

        TextView tv_type_name = (TextView) format.findViewById(R.id.tv_type_name);
        // Fixed title text meaning project selection; the shared layout shows it in the header.
        tv_type_name.setText("项目选择");

        // The saved index is parsed and used directly, so the list must be non-empty and contain
        // that position. Only that row is set to checked; other rows keep whatever flags the
        // caller's beans already had.
        String formatPosition = SPUtils.getString(ContextUtil.getContext(), PROJECT_CHECKED);
        if (!TextUtils.isEmpty(formatPosition)) {
            list.get(Integer.valueOf(formatPosition)).setChecked(true);
        } else {
            list.get(0).setChecked(true);
        }
        RecyclerView rv_format = (RecyclerView) format.findViewById(R.id.rv_format);
        mineLevelAdapter = new MineLevelAdapter(context, R.layout.pop_format_item);
        mineLevelAdapter.setData(list);
        rv_format.setAdapter(mineLevelAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rv_format.setLayoutManager(linearLayoutManager);
        mineLevelAdapter.setOnItemClickListener(this);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_pop_ico_back:
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
        // Toggles the tapped row. Turning it on clears every row first so only it stays checked;
        // tapping the checked row unchecks it.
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
        mineLevelAdapter.notifyDataSetChanged();

        // The index is stored even when the tap unchecked the row, so the next popup reopens with
        // that row checked.
        SPUtils.put(ContextUtil.getContext(), PROJECT_CHECKED, position + "");
        // Reports the position rather than the bean, so the caller maps it back to its own list.
        // The listener must be set beforehand.
        onProjectClickListener.closeProjectListener(v, position);
        dismiss();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    private OnProjectClickListener onProjectClickListener;

    public interface OnProjectClickListener {
        void closeProjectListener(View v, int position);
    }

    public OnProjectClickListener getOnProjectClickListener() {
        return onProjectClickListener;
    }

    public void setOnProjectClickListener(OnProjectClickListener onProjectClickListener) {
        this.onProjectClickListener = onProjectClickListener;
    }
}
