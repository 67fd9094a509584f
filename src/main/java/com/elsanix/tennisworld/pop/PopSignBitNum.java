/*
 * Shows a full-screen single-choice list of entry-count options and remembers the chosen row for
 * each context. The tag passed in picks both the option set and the SPUtils key: "1" gives 3 to 6
 * under Single_NUM, while "2" and "3" give 4 to 128 under GROUP_Out_NUM and Out_NUM. The
 * constructor fills a MineLevelBean list, pre-checks the row whose index was saved earlier, and
 * binds the list to a MineLevelAdapter. A row tap updates the checks, saves the row index, reports
 * the row's text and the tag to OnSignBitNumClickListener, and closes the popup; the back area
 * only closes it.
 */
package com.elsanix.tennisworld.pop;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 选择报名位数
 */
public class PopSignBitNum implements View.OnClickListener, MultiItemTypeAdapter.OnItemClickListener {

    private PopupWindow popupWindow;
    private View v;

    private OnSignBitNumClickListener onSignBitNumClickListener;

    /**
     * Each preference key stores a zero-based row index as a string, not the number shown in the
     * row.
     */
    public static final String Single_NUM = "single_num";//单打线上报名位数
    public static final String GROUP_Out_NUM = "group_out_num";//团体线上位数
    public static final String Out_NUM = "out_num";//团体线下弹窗

    private final List<MineLevelBean> list;
    private final MineLevelAdapter mineLevelAdapter;
    private String[] nums;
    private String tag;
    /**
     * Saved row index read from preferences, kept as text.
     */
    private String position;

    /**
     * tag must be "1", "2" or "3", because nums is assigned only for those values and is read
     * right after.
     */
    public PopSignBitNum(View v, Context context, String tag) {
        this.v = v;
        this.tag = tag;

        View view = LayoutInflater.from(context).inflate(R.layout.pop_format_setting, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        RelativeLayout rl_pop_ico_back = (RelativeLayout) view.findViewById(R.id.rl_pop_ico_back);

        rl_pop_ico_back.setOnClickListener(this);

        //根据不同的tag加载不同的内容
        if (TextUtils.equals(tag, "1")) {
            nums = new String[]{"3", "4", "5", "6"};
            position = SPUtils.getString(ContextUtil.getContext(), Single_NUM);
        } else if (TextUtils.equals(tag, "2")) {
            nums = new String[]{"4", "8", "16", "32", "64", "128"};
            position = SPUtils.getString(ContextUtil.getContext(), GROUP_Out_NUM);
        } else if (TextUtils.equals(tag, "3")) {
            nums = new String[]{"4", "8", "16", "32", "64", "128"};
            position = SPUtils.getString(ContextUtil.getContext(), Out_NUM);
        }

        list = new ArrayList<>();
        for (int i = 0; i < nums.length; i++) {
            MineLevelBean mineLevelBean = new MineLevelBean();
            mineLevelBean.setLevel(nums[i]);
            mineLevelBean.setChecked(false);
            list.add(mineLevelBean);
        }

        // An empty or absent saved value leaves every row unchecked. Otherwise the stored index is
        // parsed and must fall within the list; for example, "2" checks "16" when tag is "2".
        if (!TextUtils.isEmpty(position)) {
            list.get(Integer.valueOf(position)).setChecked(true);
        }


        RecyclerView rv_format_num = (RecyclerView) view.findViewById(R.id.rv_format_num);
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
        // Flips the tapped row's check. If the row becomes checked, every row is cleared first so
        // only it stays checked; if it was already checked, it just becomes unchecked and no row
        // is selected.
        boolean isChecked = list.get(position).isChecked();
        if (!isChecked) {
            isChecked = true;
        } else {
            isChecked = false;
        }

        if (isChecked) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setChecked(!isChecked);
            }
        }
        list.get(position).setChecked(isChecked);
        mineLevelAdapter.notifyDataSetChanged();

        // The index is saved even when the tap unchecked the row, so that row opens checked the
        // next time.
        if (TextUtils.equals(tag, "1")) {
            SPUtils.put(ContextUtil.getContext(), Single_NUM, position + "");
        } else if (TextUtils.equals(tag, "2")) {
            SPUtils.put(ContextUtil.getContext(), GROUP_Out_NUM, position + "");
        } else if (TextUtils.equals(tag, "3")) {
            SPUtils.put(ContextUtil.getContext(), Out_NUM, position + "");
        }

        // Reports the tapped row's label, for example "32" for index 3 with tag "2", then closes
        // the popup; the listener must be set before any row is tapped.
        onSignBitNumClickListener.closeSignBitNumListener(view, list.get(position).getLevel(), tag);
        dismiss();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Long presses are not consumed.
        return false;
    }

    public interface OnSignBitNumClickListener {
        //获取选择的item的文字
        void closeSignBitNumListener(View view, String str, String tag);
    }

    public OnSignBitNumClickListener getOnSignBitNumClickListener() {
        return onSignBitNumClickListener;
    }

    public void setOnSignBitNumClickListener(OnSignBitNumClickListener onSignBitNumClickListener) {
        this.onSignBitNumClickListener = onSignBitNumClickListener;
    }
}
