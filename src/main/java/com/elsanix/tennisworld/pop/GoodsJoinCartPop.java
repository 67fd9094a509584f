/*
 * Shows a product's specifications as selectable tags in an outside-dismissable popup, with a
 * quantity stepper and a price label. setmData supplies the spec list, which both fills the tag
 * adapter and is indexed by tag position on click. The select listener keeps a count of selected
 * tags, and the tag-click handler uses it to either clear the price or show the clicked spec's
 * price and record it as the current choice. Confirm sends the current spec, the type from
 * setType, the quantity and the selected count to the listener.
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
import com.elsanix.tennisworld.beans.activity.GoodsDetailsBean;
import com.elsanix.tennisworld.views.flowlayout.FlowLayout;
import com.elsanix.tennisworld.views.flowlayout.TagAdapter;
import com.elsanix.tennisworld.views.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Set;

public class GoodsJoinCartPop extends PopupWindow {


	private TagFlowLayout tflContent;
	private TagAdapter<String> stringTagAdapter;
	private View categoryView;
	private GoodsDetailsBean.DataBean.SpecificationsBean currentSelectData;
	private JoinPopClickListener mListener;
	private int types;
	/**
	 * Number of tags currently selected, as last reported by the flow layout's select callback.
	 * Zero means nothing is chosen.
	 */
	private int selected;
	private List<GoodsDetailsBean.DataBean.SpecificationsBean> mData;
	private TextView tv_price_select;
	/**
	 * Quantity to add, kept between 1 and 99 by the minus and plus buttons. It is not reset when
	 * the spec list changes.
	 */
	private int shopNum = 1;

	public void setmListener(JoinPopClickListener mListener) {
		this.mListener = mListener;
	}

	public void setType(int types) {
		this.types = types;
	}

	/**
	 * The content view is stored before initView runs, because every lookup there goes through
	 * categoryView. It must contain the price, close, confirm, stepper and tfl_content views.
	 */
	public GoodsJoinCartPop(View contentView, int width, int height) {
		super(contentView, width, height);
		this.categoryView = contentView;
		initView();
	}

	private void initView() {
		setAnimationStyle(R.style.PopupWindow_Menu);
		setFocusable(true);
		// A background drawable is set so that setOutsideTouchable takes effect and a touch
		// outside the popup dismisses it.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		tv_price_select = (TextView) categoryView.findViewById(R.id.tv_price_select);
		ImageView ivClose = (ImageView) categoryView.findViewById(R.id.iv_close);
		TextView tvConfirm = (TextView) categoryView.findViewById(R.id.tv_confirm);
		TextView tvCut = (TextView) categoryView.findViewById(R.id.tv_shop_cut);
		final TextView tvNum = (TextView) categoryView.findViewById(R.id.tv_shop_num);
		TextView tvAdd = (TextView) categoryView.findViewById(R.id.tv_shop_add);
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
					// currentSelectData is null if no tag has been chosen yet. It keeps the last
					// chosen spec even after all tags are deselected, which the selected count
					// lets the receiver detect.
					mListener.onEntryClick(v,currentSelectData,types,shopNum,selected);
				}
			}
		});
		tvCut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops at 1. For example, pressing minus at 1 leaves 1 but still rewrites the
				// label.
				if (shopNum > 1) {
					shopNum--;
				}
				tvNum.setText(shopNum + "");
			}
		});
		tvAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops at 99. For example, pressing plus at 99 leaves 99.
				if (shopNum < 99) {
					shopNum++;
				}
				tvNum.setText(shopNum + "");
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
				// When the count is zero, only the price label is cleared and currentSelectData
				// keeps its previous value. Otherwise the clicked position indexes mData, so mData
				// must be set and in the same order as the tags.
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
	 * Must be called with a non-null list before any tag can be clicked. Tag labels are the spec
	 * names in list order, so tag position i matches mData.get(i).
	 */
	public void setmData(List<GoodsDetailsBean.DataBean.SpecificationsBean> mData) {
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

		void onEntryClick(View view, GoodsDetailsBean.DataBean.SpecificationsBean selectData,int types,int num,int selected);
	}

	/**
	 * Makes the first character and the last two smaller than the middle. For "￥12.50" (length 6),
	 * the span over 0-1 uses dm026, 1-4 ("12.") uses dm030 and 4-6 ("50") uses dm026. The string
	 * needs at least three characters for the middle span to be valid.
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
