/*
 * Lets the user write a comment for each item of an order and submits the non-blank comments
 * together. The goods list arrives as a JSON string extra and is parsed into beans that feed
 * OrderEvaluationAdapter. The adapter reports each edit through SaveEdit, which stores the text in
 * map by row position. On the submit click, createParams pairs each non-blank text with the
 * activity id at the same position and hands the two joined strings to OrderEvaluationP, which
 * finishes this screen on success.
 */
package com.elsanix.tennisworld.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.mine.OrderEvaluationAdapter;
import com.elsanix.tennisworld.beans.mine.OrdersListBean;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.views.DividerItemDecoration;
import com.umeng.socialize.utils.ContextUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.order_evaluation_ui)
public class OrderEvaluationUI extends BaseUI implements OrderEvaluationP.OrderEvaluationListener, OrderEvaluationAdapter.SaveEditListener {

	@ViewInject(R.id.rv_order_evaluate)
	private RecyclerView rv_order_evaluate;
	@ViewInject(R.id.tv_evaluate)
	private TextView tv_evaluate;
	private OrderEvaluationAdapter mAdapter;
	private OrderEvaluationP mPresenter;
	private String token;
	private String orderId;
	private List<OrdersListBean.DataBean.OrderListBean.ActivityBean> goodsList;
	/**
	 * Holds the latest text for each adapter position; a later edit at the same position replaces
	 * the earlier one.
	 */
	private Map<Integer, String> map = new HashMap<>();

	@Override
	protected void back() {
		finish();
	}

	/**
	 * goodsList must be a JSON array of ActivityBean objects, because setControlBasis parses it
	 * with that class.
	 */
	public static void start(Context context, String orderId, String goodsList) {
		Intent starter = new Intent(context, OrderEvaluationUI.class);
		starter.putExtra("orderId", orderId);
		starter.putExtra("goodsList", goodsList);
		context.startActivity(starter);
	}

	@Override
	public void onLoadOver() {

	}

	@Override
	protected void setControlBasis() {
		setTitle(getResources().getString(R.string.evaluate_orders));
		token = MyApplication.getToken();
		orderId = getIntent().getStringExtra("orderId");
		String goods = getIntent().getStringExtra("goodsList");
		goodsList = JSON.parseArray(goods,OrdersListBean.DataBean.OrderListBean.ActivityBean.class);
		mPresenter = new OrderEvaluationP(this, getActivity());
		rv_order_evaluate.setLayoutManager(new LinearLayoutManager(ContextUtil.getContext()));
		mAdapter = new OrderEvaluationAdapter(goodsList);
		rv_order_evaluate.setAdapter(mAdapter);
		mAdapter.setListener(this);
		DividerItemDecoration itemDecoration = new DividerItemDecoration(ContextUtil.getContext(), R.drawable.divider_search, LinearLayoutManager.VERTICAL);
		rv_order_evaluate.addItemDecoration(itemDecoration);
		// Starts each set-up with no saved comments, so no earlier entries are submitted with this
		// order.
		map.clear();
	}



	@Override
	protected void prepareData() {

	}

	@OnClick({R.id.tv_evaluate})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_evaluate:
				// This only checks that some edit was reported; entries that are all whitespace
				// pass here and are caught in createParams.
				if (map == null || map.size() == 0) {
					makeText("评论不能为空");
					return;
				}
				createParams();
				break;
		}
	}

	private void createParams() {
		StringBuffer productBuffer = new StringBuffer();
		StringBuffer contentBuffer = new StringBuffer();
		// Walks goodsList rather than the map, so ids and comments come out in list order and only
		// for positions that exist.
		for (int i = 0; i < goodsList.size(); i++) {
			if (map.get(i) != null && !map.get(i).trim().equals("")) {
				productBuffer.append(goodsList.get(i).getActivityId() + ",");
				contentBuffer.append(map.get(i).trim() + "|sb|");
			}
		}
		// every entered comment was blank
		if (productBuffer.length() == 0) {
			makeText("评论不能为空");
			return;
		}
		String productId = productBuffer.toString();
		// Drops the trailing comma: if items 0 and 2 have comments and ids 11 and 13, "11,13,"
		// becomes "11,13".
		String productIds = productId.subSequence(0, productId.length() - 1).toString();
		String content = contentBuffer.toString();
		// Drops the trailing four-character "|sb|", so "good|sb|fine|sb|" becomes "good|sb|fine";
		// both strings keep the same order, so the nth id matches the nth comment.
		String contents = content.subSequence(0, content.length() - 4).toString();
		Log.i("productIds", productIds);
		Log.i("contents", contents);
		mPresenter.evaluateOrder(token, orderId, productIds, contents);
	}

	@Override
	public void SaveEdit(int position, String string) {
		// The adapter calls this through setListener; position is the row index, which is also the
		// goodsList index that createParams reads.
		map.put(position, string);
	}
}
