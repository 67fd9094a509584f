/*
 * Runs the splash screen: a full-screen activity shows an optional advertisement image and a
 * countdown, then moves on to TabUI. setControlBasis starts a 3.4-second timer and, when online,
 * asks NavigP for the start page. That data arrives in setStartPage and fixes the image, the link
 * target and the ad type. The page leaves when the timer ends, when skip is pressed, or when the
 * image is tapped, which opens TabUI plus the detail screen chosen by ad_type. onDestroy cancels
 * the timer so it cannot fire after the activity is gone.
 */
package com.elsanix.tennisworld.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.login.NavigBean;
import com.elsanix.tennisworld.ui.activity.ActivityDetailsUI;
import com.elsanix.tennisworld.ui.activity.GoodsDetailsUI;
import com.elsanix.tennisworld.ui.find.FindDetailsUI;
import com.elsanix.tennisworld.ui.find.FindTeenagerDetailUI;
import com.elsanix.tennisworld.ui.find.FindVenueDetailUI;
import com.elsanix.tennisworld.ui.home.AdvanceUI;
import com.elsanix.tennisworld.ui.home.InformationDetailsUI;
import com.elsanix.tennisworld.ui.login.NavigP;
import com.elsanix.tennisworld.ui.match.MatchDetailsUI;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.SPUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

@ContentView(R.layout.navig)
public class NavigUI extends BaseUI implements NavigP.NavigListener {
    @ViewInject(R.id.ad_img)
    private ImageView ad_img;//广告图片logo
    @ViewInject(R.id.ad_jump_btn)
    private TextView ad_jump_btn;//倒计时跳过
    private NavigP mPresenter;
    private String adUrl;
    private String imageUrl;

    private String targetId;//跳转内部页面的
    private int ad_type;//广告类型
    private String ad_url;//外部链接地址
    /**
     * Ticks every second. Integer division truncates, so 3400 ms remaining shows "3 跳过" and 2400
     * ms shows "2 跳过".
     */
    private CountDownTimer countDownTimer = new CountDownTimer(3400, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            ad_jump_btn.setText(millisUntilFinished / 1000 + " 跳过");
        }

        @Override
        public void onFinish() {
            ad_jump_btn.setText("0" + " 跳过");
            gotoTabUI();
        }
    };

    @Override
    protected void back() {
        UIManager.getInstance().popActivity(getClass());
    }


    private void gotoTabUI() {
        // Prevents a second TabUI launch when the timer finishes after skip or an image tap has
        // already called finish but before onDestroy has cancelled the timer.
        if (!isFinishing()) {
            startActivity(new Intent(getActivity(), TabUI.class));
            finish();
        }
    }

    @Override
    protected void onCreate() {
        // requestWindowFeature only works before the window content is set; the fullscreen flag
        // hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    @Override
    protected void setControlBasis() {
        MUtils.getMUtils().machineInformation();
        mPresenter = new NavigP(this, getActivity());
        if (ToolUtils.isNetworkAvailable(NavigUI.this)) {
            mPresenter.getStartPage();
        } else {
            // Offline, the skip button is hidden but the timer still runs, so the page still moves
            // on when it ends.
            ad_jump_btn.setVisibility(View.GONE);
        }
        countDownTimer.start();
    }

    @OnClick({R.id.ad_jump_btn, R.id.ad_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ad_img://跳转
                // TabUI is started before the detail screen so it sits beneath it, and backing out
                // of the detail lands on the tabs. An ad_type outside 1 to 10, including the
                // default 0 before any data arrives, opens only TabUI.
                startActivity(new Intent(getActivity(), TabUI.class));
                if (ad_type == 1) {//商品详情
                    GoodsDetailsUI.toActivity(this,"2",targetId);
                } else if (ad_type == 2) {//资讯详情
                    InformationDetailsUI.start(this, targetId);
                } else if (ad_type == 3) {//发现要闻详情
                    FindDetailsUI.start(this, targetId, "3");
                } else if (ad_type == 4) {//发现干货详情
                    FindDetailsUI.start(this, targetId, "4");
                } else if (ad_type == 5) {//赛事详情
                    MatchDetailsUI.toActivity(this, targetId);
                } else if (ad_type == 6) {//发现首页发现详情
                    FindDetailsUI.start(this, targetId, "6");
                } else if (ad_type == 7) {//球场
                    FindVenueDetailUI.start(this, targetId);
                } else if (ad_type == 8) {//活动
                    ActivityDetailsUI.toActivity(this, "1", targetId);
                } else if (ad_type == 9) {//青少年详情
                    FindTeenagerDetailUI.start(this, targetId);
                } else if (ad_type == 10) {//外部链接
                    AdvanceUI.start(this, ad_url);
                }
                // Finishing here also stops the countdown, since onDestroy cancels it.
                finish();
                break;
            case R.id.ad_jump_btn://跳过
                gotoTabUI();
                break;
        }
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void finish() {
        super.finish();
        // Zero resources turn off the exit transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void setStartPage(NavigBean.DataBean result) {
        imageUrl = result.getImgUrl();
        targetId = result.getTargetId();
        ad_type = result.getType();
        ad_url = result.getPageUrl();
        // A non-empty image URL is saved under "ad" and loaded into ad_img, with R.color.white
        // passed to the loader. With no image, the skip button is hidden while the timer keeps
        // running.
        if (!TextUtils.isEmpty(imageUrl)) {
            SPUtils.put(this, "ad", imageUrl);
            ImageGlideUtils.GlideCommonImg(getApplicationContext(), ToolUtils.getPicLoad(this, imageUrl), R.color.white, ad_img);
        } else {
            ad_jump_btn.setVisibility(View.GONE);
        }
    }
}
