/*
 * Shows a full-screen list of competition formats from the caller's MineLevelBean list and marks
 * the last choice as selected. The chosen level is reported to an OnFormatClickListener. The
 * chosen index is saved as a string under FORMAT_CHECKED through SPUtils, and the constructor,
 * onItemClick and the close handler all share that saved index across popups. Picking an item
 * saves its index, notifies the listener and closes the popup. Closing with the X reports the
 * saved choice if there is one.
 */
package com.elsanix.tennisworld.pop;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.mine.MineLevelAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.mine.MineLevelBean;
import com.elsanix.tennisworld.utils.SPUtils;
import com.umeng.socialize.utils.ContextUtil;

import java.util.List;

/**
 * 赛制选择
 */

public class PopFormat implements View.OnClickListener, MultiItemTypeAdapter.OnItemClickListener {

    private View v;
    private PopupWindow popupWindow;
    private List<MineLevelBean> list;//赛制数据
    private final MineLevelAdapter mineLevelAdapter;
    private OnFormatClickListener onFormatClickListener;

    /**
     * Key for the saved index. Because it is stored as a preference, the index is applied to
     * whatever list is passed the next time, and that list must have at least that many entries.
     */
    public static final String FORMAT_CHECKED = "format_checked";//选中的位置

    public PopFormat(View v, Context context, List<MineLevelBean> systemList) {
        this.v = v;
        // The caller's list is used directly, so the checked flags set here and in onItemClick
        // change the caller's beans too.
        this.list = systemList;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_format, null);
        //显示popupwindow的时候是做一个全屏显示
        popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        //完成返回X
        RelativeLayout rl_pop_ico_back = (RelativeLayout) view.findViewById(R.id.rl_pop_ico_back);
        rl_pop_ico_back.setOnClickListener(this);

        // Restores the saved index, or checks the first entry when none is saved. The list must
        // not be empty for that fallback.
        String formatPosition = SPUtils.getString(ContextUtil.getContext(), FORMAT_CHECKED);
        if(!TextUtils.isEmpty(formatPosition)){
            list.get(Integer.valueOf(formatPosition)).setChecked(true);
        }else{
            list.get(0).setChecked(true);
        }

        RecyclerView rv_format = (RecyclerView) view.findViewById(R.id.rv_format);
        mineLevelAdapter = new MineLevelAdapter(context, R.layout.pop_format_item);
        mineLevelAdapter.setData(list);
        rv_format.setAdapter(mineLevelAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rv_format.setLayoutManager(linearLayoutManager);
        mineLevelAdapter.setOnItemClickListener(this);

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
            case R.id.rl_pop_ico_back:
                dismiss();
                // The saved index is read after dismissing. If nothing has been saved yet, the
                // listener is not called at all.
                String position = SPUtils.getString(ContextUtil.getContext(), FORMAT_CHECKED);
                if(!TextUtils.isEmpty(position)){
                    onFormatClickListener.closeListener(v, list.get(Integer.valueOf(position)).getLevel());
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        //点击对应的赛制显示选中效果
        boolean selected = list.get(position).isChecked();
        // selected becomes the opposite of the tapped item's flag. Tapping an unchecked item
        // clears every flag and checks only that item. Tapping the item that is already checked
        // skips the clearing and unchecks it, leaving nothing checked.
        if (!selected) {
            selected = true;
        } else {
            selected = false;
        }

        //改变所有状态
        if (selected){
            for(int i =0; i<list.size();i++){
                list.get(i).setChecked(!selected);
            }
        }

        list.get(position).setChecked(selected);

        mineLevelAdapter.notifyDataSetChanged();
        // The index is saved and reported even when the tap unchecked the item. Tapping an already
        // checked entry at position 2 still stores "2" and passes its level to the listener.
        SPUtils.put(ContextUtil.getContext(), FORMAT_CHECKED, position+"");
        onFormatClickListener.closeListener(view, list.get(position).getLevel());
        dismiss();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * 监听事件
     */
    public interface OnFormatClickListener {

        void closeListener(View v, String name);

    }

    public OnFormatClickListener getOnFormatClickListener() {
        return onFormatClickListener;
    }

    public void setOnFormatClickListener(OnFormatClickListener onFormatClickListener) {
        this.onFormatClickListener = onFormatClickListener;
    }

}
