/*
 * Builds a full-screen bottom popup listing three rows: a "无" entry followed by the two player
 * names. The checked row is restored from shared preferences under ABANDON_CHECKED, which stores
 * the row index as a string. Tapping a row updates the checks, saves that index, tells the
 * listener and closes the popup. Tapping the back area closes it and reports an empty result.
 * setOnAbandonClickListener must be called before showing, since both paths call the listener
 * without a null check.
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

public class PopAbandon implements View.OnClickListener,MultiItemTypeAdapter.OnItemClickListener {
	/**
	 * Preference key whose value is the last tapped row index, "0" to "2".
	 */
	public static final String ABANDON_CHECKED = "abandon_checked";
	private View v;
	private PopupWindow popupWindow;
	private OnAbandonClickListener onAbandonClickListener;
	private final MineLevelAdapter mineLevelAdapter;
	private final List<MineLevelBean> list;
	public PopAbandon(View v, Context context, String playAName, String playBName) {
		this.v = v;
		View view = LayoutInflater.from(context).inflate(R.layout.pop_abandon, null);

		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		final RelativeLayout rl_pop_ico_back = (RelativeLayout) view.findViewById(R.id.rl_pop_ico_back);
		rl_pop_ico_back.setOnClickListener(this);

		list = new ArrayList<>();
		for (int i = 0; i < 3 ; i++) {
			MineLevelBean mineLevelBean=new MineLevelBean();
			if(i==0){
				mineLevelBean.setLevel("无");
			}else if(i==1){
				mineLevelBean.setLevel(playAName);
			}else if(i==2){
				mineLevelBean.setLevel(playBName);
			}
			mineLevelBean.setChecked(false);
			list.add(mineLevelBean);
		}
		// A stored value must parse as an integer within 0-2, or the lookup into the three-row
		// list fails.
		String abandon = SPUtils.getString(ContextUtil.getContext(), ABANDON_CHECKED);
		if(!TextUtils.isEmpty(abandon)){
			list.get(Integer.valueOf(abandon)).setChecked(true);
		}
		RecyclerView rv_abandon = (RecyclerView) view.findViewById(R.id.rv_abandon);
		mineLevelAdapter = new MineLevelAdapter(context,R.layout.pop_abandon_item);

		mineLevelAdapter.setData(list);
		rv_abandon.setAdapter(mineLevelAdapter);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		rv_abandon.setLayoutManager(linearLayoutManager);

		//设置监听
		mineLevelAdapter.setOnItemClickListener(this);

	}

	/**
	 * Despite its name, this anchors the popup to the bottom of the window containing v, not below
	 * v.
	 */
	public void showAsDropDown() {
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		popupWindow.update();
	}
	public void dismiss() {
		popupWindow.dismiss();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.rl_pop_ico_back:
				dismiss();
				onAbandonClickListener.closeListener(v,"");
				break;
		}
	}

	@Override
	public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
		// Tapping an unchecked row clears every row and then checks it. Tapping a checked row only
		// unchecks that row. For example, [false, true, false] with a tap on row 2 becomes [false,
		// false, true].
		boolean selected = list.get(position).isChecked();
		if(!selected){
			selected=true;
		}else {
			selected = false;
		}
		if(selected){
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setChecked(!selected);
			}
		}
		list.get(position).setChecked(selected);
		// The index is saved whether the row ended up checked or unchecked.
		SPUtils.put(ContextUtil.getContext(),ABANDON_CHECKED,position+"");
		mineLevelAdapter.notifyDataSetChanged();
		// The result is the tapped index as a string, for example "1" for player A.
		onAbandonClickListener.closeListener(view,position+"");
		dismiss();
	}

	@Override
	public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
		return false;
	}

	public interface OnAbandonClickListener{
		void closeListener(View view,String result);
	}

	public OnAbandonClickListener getOnAbandonClickListener() {
		return onAbandonClickListener;
	}

	public void setOnAbandonClickListener(OnAbandonClickListener onAbandonClickListener) {
		this.onAbandonClickListener = onAbandonClickListener;
	}
}
