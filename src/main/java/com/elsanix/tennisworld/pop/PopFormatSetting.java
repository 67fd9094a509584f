/*
 * Shows a full-screen popup that lists a fixed set of count options, chosen by the tag, and marks
 * the option saved last time. When the user taps an option, the popup stores that option's list
 * index under the tag's preference key, passes the option's text to the registered listener and
 * closes. The constructor builds the list and binds it to the adapter. showAsDropDown then shows
 * the popup at the top of the anchor's window. The listener must be set before any item is tapped,
 * because onItemClick calls it without a check.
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

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.mine.MineLevelAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.mine.MineLevelBean;
import com.elsanix.tennisworld.utils.SPUtils;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

public class PopFormatSetting implements View.OnClickListener, MultiItemTypeAdapter.OnItemClickListener {
    /**
     * Each constant is both a tag value for the constructor and the preference key that stores
     * that tag's chosen index.
     */
    public static final String PERSON_NUM = "person_num";
    public static final String OUTLET_NUM = "outlet_num";
    public static final String GROUP_NUM = "group_num";

    private View v;
    private PopupWindow popupWindow;
    /**
     * Option texts for the current tag, in display order; their positions are the indexes written
     * to preferences.
     */
    private String[] nums;
    private String tag;
    private final List<MineLevelBean> list;
    private final MineLevelAdapter mineLevelAdapter;
    /**
     * The saved list index as text, not the option text. For example, option "5" under PERSON_NUM
     * is stored as "2". It is empty when nothing has been saved yet.
     */
    private String position;

    public PopFormatSetting(View view, Context context, String tag) {
        this.v = view;
        this.tag = tag;
        View format_setting = LayoutInflater.from(context).inflate(R.layout.pop_format_setting, null);
        popupWindow = new PopupWindow(format_setting, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        RelativeLayout rl_pop_ico_back = (RelativeLayout) format_setting.findViewById(R.id.rl_pop_ico_back);
        rl_pop_ico_back.setOnClickListener(this);

        // The tag must equal one of the three constants, because it picks both the options and the
        // preference key read here.
        if (TextUtils.equals(tag, PERSON_NUM)) {
            nums = new String[]{"3", "4", "5"};
            position = SPUtils.getString(ContextUtil.getContext(), PERSON_NUM);
        } else if (TextUtils.equals(tag, OUTLET_NUM)) {
            nums = new String[]{"1", "2"};
            position = SPUtils.getString(ContextUtil.getContext(), OUTLET_NUM);
        } else if (TextUtils.equals(tag, GROUP_NUM)) {
            nums = new String[]{"2", "4", "8", "16", "32"};
            position = SPUtils.getString(ContextUtil.getContext(), GROUP_NUM);
        }
        // Every row starts unchecked, so at most the saved row ends up checked.
        list = new ArrayList<>();
        for (int i = 0; i < nums.length; i++) {
            MineLevelBean mineLevelBean = new MineLevelBean();
            mineLevelBean.setLevel(nums[i]);
            mineLevelBean.setChecked(false);
            list.add(mineLevelBean);
        }

        // The saved index is parsed and used directly as a row position, so it must fall within
        // this tag's options. For example, a stored "1" under OUTLET_NUM checks option "2".
        if (!TextUtils.isEmpty(position)) {
            list.get(Integer.valueOf(position)).setChecked(true);
        }

        RecyclerView rv_format_num = (RecyclerView) format_setting.findViewById(R.id.rv_format_num);
        mineLevelAdapter = new MineLevelAdapter(context, R.layout.pop_format_setting_item);
        mineLevelAdapter.setData(list);
        rv_format_num.setAdapter(mineLevelAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rv_format_num.setLayoutManager(linearLayoutManager);
        mineLevelAdapter.setOnItemClickListener(this);
    }

    public void showAsDropDown() {
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The popup matches the parent size and is placed at the top of the anchor's window. With
        // outside touches enabled and focus set, it can be dismissed by touching outside it.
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
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // flag becomes the opposite of the tapped row's state. When it turns on, every row is
        // cleared first, so only one row stays checked. Tapping a row that is already checked
        // unchecks it, but its index is still saved and reported below.
        boolean flag = list.get(position).isChecked();
        if (!flag) {
            flag = true;
        } else {
            flag = false;
        }
        if (flag) {
            for (int i = 0; i < list.size(); i++) list.get(i).setChecked(!flag);
        }
        list.get(position).setChecked(flag);
        mineLevelAdapter.notifyDataSetChanged();
        // Stores the tapped index as text under the tag's key. For example, tapping the third row
        // under GROUP_NUM stores "2" and reports "8" to the listener.
        if (TextUtils.equals(tag, OUTLET_NUM)) {
            SPUtils.put(ContextUtil.getContext(), OUTLET_NUM, position + "");
        } else if (TextUtils.equals(tag, PERSON_NUM)) {
            SPUtils.put(ContextUtil.getContext(), PERSON_NUM, position + "");
        } else if (TextUtils.equals(tag, GROUP_NUM)) {
            SPUtils.put(ContextUtil.getContext(), GROUP_NUM, position + "");
        }
        // Sends the option text, not the index, together with the tag, so one listener can tell
        // the three popups apart.
        onFormatSettingClickListener.closeSettingListener(view, list.get(position).getLevel(), tag);
        dismiss();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * Set through the setter; the listener is called on every item tap.
     */
    private OnFormatSettingClickListener onFormatSettingClickListener;

    public interface OnFormatSettingClickListener {
        void closeSettingListener(View v, String s, String tag);
    }

    public OnFormatSettingClickListener getOnFormatSettingClickListener() {
        return onFormatSettingClickListener;
    }

    public void setOnFormatSettingClickListener(OnFormatSettingClickListener onFormatSettingClickListener) {
        this.onFormatSettingClickListener = onFormatSettingClickListener;
    }
}
