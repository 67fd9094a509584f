/*
 * Shows an activity's specifications as selectable tags in an outside-dismissable popup, with a
 * price label for the chosen spec. setmData fills the tag adapter from the spec list and keeps the
 * list so a tag position can be mapped back to its spec. The select callback records how many tags
 * are selected. The click callback uses that count to either clear the price or display the
 * clicked spec's price and remember it. Confirm reports the remembered spec, the type from setType
 * and the selected count to the listener.
 */
package com.elsanix.tennisworld.pop;

import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.activity.ActivityDetailsBean;
import com.elsanix.tennisworld.views.flowlayout.FlowLayout;
import com.elsanix.tennisworld.views.flowlayout.TagAdapter;
import com.elsanix.tennisworld.views.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Set;

public class JoinCartPop extends PopupWindow {


	private TagFlowLayout tflContent;
	private TagAdapter<String> stringTagAdapter;
	private View categoryView;
	private ActivityDetailsBean.DataBean.SpecificationsBean currentSelectData;
	private JoinPopClickListener mListener;
	private int types;
	/**
	 * Size of the selection set from the last select callback; zero means no spec is chosen.
	 */
	private int selected;
	private List<ActivityDetailsBean.DataBean.SpecificationsBean> mData;
	private TextView tv_price_select;

	public void setmListener(JoinPopClickListener mListener) {
		this.mListener = mListener;
	}

	public void setType(int types) {
		this.types = types;
	}

	/**
	 * contentView is stored first because initView and initFlowLayout find all their views through
	 * categoryView.
	 */
	public JoinCartPop(View contentView, int width, int height) {
		super(contentView, width, height);
		this.categoryView = contentView;
		initView();
	}

	private void initView() {
		setAnimationStyle(R.style.PopupWindow_Menu);
		setFocusable(true);
		// The background drawable lets setOutsideTouchable dismiss the popup on a touch outside
		// it.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
		tv_price_select = (TextView) categoryView.findViewById(R.id.tv_price_select);
		ImageView ivClose = (ImageView) categoryView.findViewById(R.id.iv_close);
		TextView tvConfirm = (TextView) categoryView.findViewById(R.id.tv_confirm);

		initFlowLayout();
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onCloseClick(v,types);
				}
			}
		});
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// selectData is null until a tag has been chosen. It is not cleared when tags
					// are deselected, so receivers should check selected as well.
					mListener.onEntryClick(v,currentSelectData,types,selected);
				}
			}
		});
	}



	private void initFlowLayout() {
		final LayoutInflater mInflater = LayoutInflater.from(getContentView().getContext());


		tflContent = (TagFlowLayout) categoryView.findViewById(R.id.tfl_content);
		stringTagAdapter = new TagAdapter<String>() {
			@Override
			public View getView(FlowLayout parent, int position, String s) {
				TextView tv = (TextView) mInflater.inflate(R.layout.tv_tag, tflContent, false);
				tv.setText(s);
				return tv;
			}
		};
		tflContent.setAdapter(stringTagAdapter);
		tflContent.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				// With no selection, the label is emptied but currentSelectData is left as it was.
				// Otherwise position indexes mData, which must have been set by setmData.
				if (selected == 0) {
					tv_price_select.setText("");
				} else {
					tv_price_select.setText(getPriceText("￥" + mData.get(position).getNPirce()));
					currentSelectData=mData.get(position);
				}
				return true;
			}
		});
		tflContent.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
			@Override
			public void onSelected(Set<Integer> selectPosSet) {
				selected = selectPosSet.size();
			}
		});
	}

	/**
	 * The list must be non-null. Names are copied in order, so tag i shows mData.get(i).getName()
	 * and clicks on it resolve to that same element.
	 */
	public void setmData(List<ActivityDetailsBean.DataBean.SpecificationsBean> mData) {
		this.mData = mData;
		String[] arrays = new String[mData.size()];
		for (int i = 0; i < mData.size(); i++) {
			arrays[i] = mData.get(i).getName();
		}
		stringTagAdapter.setmTagDatas(arrays);
		stringTagAdapter.notifyDataChanged();
	}

	public interface JoinPopClickListener {
		void onCloseClick(View view,int types);

		void onEntryClick(View view,ActivityDetailsBean.DataBean.SpecificationsBean selectData,int types,int selected);
	}

	/**
	 * Splits the text into a small first character, a larger middle and small last two characters.
	 * For example, "￥8.00" gets spans 0-1, 1-3 ("8.") and 3-5 ("00"). Text shorter than three
	 * characters leaves the middle span's end before its start.
	 */
	public SpannableString getPriceText(String price) {
		SpannableString price_text = new SpannableString(price);
		price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen
				.dm026)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen
				.dm030)), 1, price.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen
				.dm026)), price.length()-2, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return price_text;
	}
}
