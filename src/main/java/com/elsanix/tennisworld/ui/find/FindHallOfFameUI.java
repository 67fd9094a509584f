/*
 * Screen that asks FindHallOfFameP once for the celebrity list and then shows either the list in a
 * WelfareView or a no-data image. setControlBasis starts the request. The presenter answers
 * through setCelebrityList or celebrityListFail, and both toggle the same two views so that only
 * one of them is visible.
 */
package com.elsanix.tennisworld.ui.find;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.find.FindHofBean;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.views.hofView.WelfareView;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.find_hof_ui)
public class FindHallOfFameUI extends BaseUI implements FindHallOfFameP.CelebrityDataListener {
    private List<FindHofBean> list = new ArrayList<>();
    /**
     * These values are sent unchanged on the single request. PAGE becomes the string "1" and LIMIT
     * is "9999", so the whole list is asked for as one page, with empty timestamp and name values.
     */
    private int PAGE = 1;
    private String LIMIT = "9999";
    private String TIMESTAMP = "";
    private String NAME = "";
    @ViewInject(R.id.wv_hof)
    WelfareView wv_hof;
    @ViewInject(R.id.iv_no_data)
    ImageView iv_no_data;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.hall_of_fame));
        // The screen passes itself both as the callback listener and as the activity the presenter
        // works with.
        FindHallOfFameP findHallOfFameP = new FindHallOfFameP(this, this);
        findHallOfFameP.getCelebrityList(PAGE + "", LIMIT, TIMESTAMP, NAME);
    }

    public static void start(Context mContext) {
        Intent starter = new Intent(mContext, FindHallOfFameUI.class);
        mContext.startActivity(starter);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void setCelebrityList(List<FindHofBean.DataBean.CelebrityListBean> celebrityList) {
        // An empty result is shown the same way as a failure, with the placeholder image in place
        // of the list. The WelfareView only gets data in the non-empty branch.
        if (celebrityList.size() <= 0) {
            iv_no_data.setVisibility(View.VISIBLE);
            wv_hof.setVisibility(View.GONE);
        } else {
            iv_no_data.setVisibility(View.GONE);
            wv_hof.setVisibility(View.VISIBLE);
            wv_hof.setWelfareData(celebrityList);
        }
    }

    @Override
    public void celebrityListFail() {
        iv_no_data.setVisibility(View.VISIBLE);
        wv_hof.setVisibility(View.GONE);
    }
}
