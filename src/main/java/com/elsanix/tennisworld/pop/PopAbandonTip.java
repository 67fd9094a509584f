/*
 * Full-screen confirmation popup asking whether the given player withdraws from the match, shown
 * at the top of the window. Confirm calls the registered listener and then closes the popup.
 * Cancel and the back area only close it. setOnAbandonPopListener must be called before confirm is
 * tapped, since the listener is called without a null check.
 */
package com.elsanix.tennisworld.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsanix.tennisworld.R;

public class PopAbandonTip implements View.OnClickListener {
	private View v;
	private PopupWindow popupWindow;
	private OnAbandonPopListener onAbandonPopListener;

	/**
	 * v is only the anchor used to find the window when showing. playerName must be non-null
	 * because it is joined onto the question text.
	 */
	public PopAbandonTip(View v, Context context, String playerName) {
		this.v = v;
		View view = LayoutInflater.from(context).inflate(R.layout.pop_abandon_tip, null);

		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		final RelativeLayout rl_pop_ico_back = (RelativeLayout) view.findViewById(R.id.rl_pop_ico_back);
		final TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

		final TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

		rl_pop_ico_back.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		tv_confirm.setOnClickListener(this);
		TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
		tv_tip.setText(playerName.concat("是否确认弃赛?"));
	}

	public void showAsDropDown() {
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// Despite the method name, the popup is placed at the top of v's window rather than
		// dropped below v.
		popupWindow.showAtLocation(v, Gravity.TOP, 0, 0);
		popupWindow.update();
	}
	public void dismiss() {
		popupWindow.dismiss();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_confirm:
				// The listener is notified before dismissal, so it runs while the popup is still
				// showing.
				onAbandonPopListener.closeAbandonPopListener();
				dismiss();
				break;
			case R.id.tv_cancel:
				dismiss();
				break;
			case R.id.rl_pop_ico_back:
				dismiss();
				break;
		}
	}


	public interface OnAbandonPopListener{
		void closeAbandonPopListener();
	}

	public OnAbandonPopListener getOnAbandonPopListener() {
		return onAbandonPopListener;
	}

	public void setOnAbandonPopListener(OnAbandonPopListener onAbandonPopListener) {
		this.onAbandonPopListener = onAbandonPopListener;
	}
}
