/*
 * Inflates a pager layout, gives it a FindHofAdapter and registers this view as the adapter's
 * head-click listener. setWelfareData keeps the list it hands to the adapter, so the position that
 * OnHeadClick receives indexes that same list when the details screen is opened with the entry's
 * star id.
 */
package com.elsanix.tennisworld.views.hofView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.find.FindHofAdapter;
import com.elsanix.tennisworld.beans.find.FindHofBean;
import com.elsanix.tennisworld.ui.find.FindDetailsUI;

import java.util.List;

/**
 * 名人堂：一页一张名人卡片，点击头像打开名人堂详情
 */
public class WelfareView extends SimpleLinearLayout implements FindHofAdapter.OnHeadClickListener {

    // Set in initViews, which runs from the super constructor, so these fields have no initializers.
    private ViewPager vp_hof;
    private FindHofAdapter findHofAdapter;
    private List<FindHofBean.DataBean.CelebrityListBean> celebrityList;

    public WelfareView(Context context) {
        super(context);
    }

    public WelfareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        // With this view as root the layout is attached here and inflate returns this view itself,
        // so findViewById below searches the whole inflated layout.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.find_hof_welfare, this);
        vp_hof = (ViewPager) contentView.findViewById(R.id.vp_hof);
        findHofAdapter = new FindHofAdapter(mContext);
        findHofAdapter.setOnHeadClickListener(this);
        vp_hof.setAdapter(findHofAdapter);
    }

    public void setWelfareData(List<FindHofBean.DataBean.CelebrityListBean> list) {
        // The same list reference goes to the adapter, so adapter positions and indexes into
        // celebrityList agree.
        celebrityList = list;
        findHofAdapter.setDatas(list);
        // Each new list is shown from its first entry, whatever page was shown before.
        vp_hof.setCurrentItem(0);
    }

    @Override
    public void OnHeadClick(View view, int position) {
        // Needs setWelfareData to have run first, because celebrityList stays null until then.
        FindDetailsUI.start(mContext, celebrityList.get(position).getStarId(), FindDetailsUI.COLLECTION_HOF);
    }
}
