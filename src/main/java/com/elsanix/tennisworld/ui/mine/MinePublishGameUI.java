/*
 * Shows either the user's sponsor certification status or the list of games the user has
 * published. onResume calls init each time, which reads the authentication state from the user
 * data held by MyApplication. For states 0, 1, 2 and 4, init fills a certification panel with a
 * state-specific icon, text and button. For state 3 it shows the published-game tabs, which are
 * built only once. The panel button acts on the state read at tap time, and the create button
 * always opens CreateNewGameUI. List fragments report influence and counts back through
 * onGameInfoListener.
 */
package com.elsanix.tennisworld.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.fragment.mine.PublishGameListFragment;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.game.CreateNewGameUI;

import java.util.ArrayList;

/**
 * 发布的比赛
 */

@ContentView(R.layout.mine_publish_game_ui)
public class MinePublishGameUI extends BaseUI implements PublishGameListFragment.OnGameInfoListener {
    //0未认证,1认证中，2认证失败，3认证列表，4认证通过
    public static final String CERTIFICATION_NO = "0";
    public static final String CERTIFICATION_ING = "1";
    public static final String CERTIFICATION_FAIL = "2";
    public static final String CERTIFICATION_LIST = "3";
    public static final String CERTIFICATION_PASS = "4";
    @ViewInject(R.id.iv_icon)
    ImageView iv_icon;
    @ViewInject(R.id.tv_certification_state)
    TextView tv_certification_state;
    @ViewInject(R.id.tv_certification_tip)
    TextView tv_certification_tip;
    @ViewInject(R.id.tv_button)
    TextView tv_button;
    @ViewInject(R.id.bt_create_game)
    Button bt_create_game;
    @ViewInject(R.id.ll_certification)
    LinearLayout ll_certification;
    @ViewInject(R.id.ll_publish_game)
    LinearLayout ll_publish_game;

    @ViewInject(R.id.tab_game_state)
    SlidingTabLayout tab_game_state;
    @ViewInject(R.id.tv_influence)
    TextView tv_influence;
    @ViewInject(R.id.tv_total_num)
    TextView tv_total_num;
    @ViewInject(R.id.tv_game_num)
    TextView tv_game_num;
    @ViewInject(R.id.vp_publish_game)
    ViewPager vp_publish_game;

    private PublishGameListFragment publishGameListFragment;
    private ArrayList<Fragment> listF = new ArrayList<Fragment>();

    /**
     * Guards tab construction so that later onResume calls do not add duplicate fragments to
     * listF.
     */
    private boolean isFirstShowGameList = true;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.publish_game));
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MinePublishGameUI.class);
        context.startActivity(starter);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-runs init on every return to the screen, so the visible panel follows whatever state
        // the stored user data holds at that moment.
        init();
    }

    private void init() {
        // A state that matches none of the five constants leaves every view as it was.
        String state = MyApplication.getUserBean().getDatas().getIsAuthentication();
        Log.i("state", state);
        if (TextUtils.equals(state, CERTIFICATION_NO)) {//未认证
            ll_certification.setVisibility(View.VISIBLE);
            ll_publish_game.setVisibility(View.GONE);
            bt_create_game.setVisibility(View.GONE);

            iv_icon.setImageResource(R.mipmap.certification_no_icon);
            tv_certification_state.setText(getResources().getString(R.string.certification_no));
            tv_certification_tip.setText(getResources().getString(R.string.no_tip));
            tv_button.setText("立即认证");
            tv_button.setTextColor(getResources().getColor(R.color.white));
            tv_button.setBackgroundResource(R.drawable.button_bg_red);
        } else if (TextUtils.equals(state, CERTIFICATION_ING)) {//认证中
            ll_certification.setVisibility(View.VISIBLE);
            ll_publish_game.setVisibility(View.GONE);
            bt_create_game.setVisibility(View.GONE);

            iv_icon.setImageResource(R.mipmap.certification_no_icon);
            tv_certification_state.setText(getResources().getString(R.string.certification_ing));
            tv_certification_tip.setText(getResources().getString(R.string.ing_tip));
            tv_button.setText("关闭");
            tv_button.setTextColor(getResources().getColor(R.color.gray_9));
            tv_button.setBackgroundResource(R.drawable.button_bg_gray);
        } else if (TextUtils.equals(state, CERTIFICATION_FAIL)) {//认证失败
            ll_certification.setVisibility(View.VISIBLE);
            ll_publish_game.setVisibility(View.GONE);
            bt_create_game.setVisibility(View.GONE);

            iv_icon.setImageResource(R.mipmap.certification_fail_icon);
            tv_certification_state.setText(getResources().getString(R.string.certification_fail));
            tv_certification_tip.setText(getResources().getString(R.string.fail_tip));
            tv_button.setText("重新认证");
            tv_button.setTextColor(getResources().getColor(R.color.white));
            tv_button.setBackgroundResource(R.drawable.button_bg_red);
        } else if (TextUtils.equals(state, CERTIFICATION_PASS)) {//认证通过
            ll_certification.setVisibility(View.VISIBLE);
            ll_publish_game.setVisibility(View.GONE);
            bt_create_game.setVisibility(View.GONE);

            iv_icon.setImageResource(R.mipmap.certification_pass_icon);
            tv_certification_state.setText(getResources().getString(R.string.certification_pass));
            tv_certification_tip.setText(getResources().getString(R.string.pass_tip));
            tv_button.setText("发布赛事");
            tv_button.setTextColor(getResources().getColor(R.color.white));
            tv_button.setBackgroundResource(R.drawable.button_bg_red);
        } else if (TextUtils.equals(state, CERTIFICATION_LIST)) {//列表
            // Only the list state hides the certification panel and shows the published games
            // along with the create button.
            ll_certification.setVisibility(View.GONE);
            ll_publish_game.setVisibility(View.VISIBLE);
            bt_create_game.setVisibility(View.VISIBLE);
            if (isFirstShowGameList) {
                initPublishGameList();
            }
        }
    }

    private void initPublishGameList() {
        // Cleared before building, so the tabs and fragments are created only on the first visit
        // in the list state.
        isFirstShowGameList = false;
        //状态选择
        String[] games_state = getResources().getStringArray(R.array.publish_game_state);
        // Each status index is passed as a string, such as "0", "1", and so on. The field
        // publishGameListFragment ends up holding only the last fragment created.
        for (int i = 0; i < games_state.length; i++) {
            publishGameListFragment = new PublishGameListFragment();
            publishGameListFragment.setStatus("" + i);
            publishGameListFragment.setOnGameInfoListener(this);
            listF.add(publishGameListFragment);
        }
        tab_game_state.setViewPager(vp_publish_game, games_state, this, listF);
    }

    @OnClick({R.id.tv_button, R.id.bt_create_game})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_button:
                // The state is read again at tap time rather than taken from init.
                String state = MyApplication.getUserBean().getDatas().getIsAuthentication();
                if (TextUtils.equals(state, CERTIFICATION_NO)) {//未认证
                    // Both the unverified and the failed states open CertificationUI with
                    // CERTIFICATION_NO and close this screen. The in-progress state only closes
                    // it, which matches its 关闭 label.
                    CertificationUI.start(this, CERTIFICATION_NO);
                    finish();
                } else if (TextUtils.equals(state, CERTIFICATION_ING)) {//认证中
                    finish();
                } else if (TextUtils.equals(state, CERTIFICATION_FAIL)) {//认证失败
                    CertificationUI.start(this, CERTIFICATION_NO);
                    finish();
                } else if (TextUtils.equals(state, CERTIFICATION_PASS)) {//认证通过
                    Intent starter = new Intent(getActivity(), CreateNewGameUI.class);
                    starter.putExtra("game_id", "");
                    starter.putExtra("source", "source_newgame");
                    startActivity(starter);
                }
                break;
            case R.id.bt_create_game:
                // Uses the same extras as the passed-state branch: an empty game_id and the
                // source_newgame source.
                Intent starter = new Intent(getActivity(), CreateNewGameUI.class);
                starter.putExtra("game_id", "");
                starter.putExtra("source", "source_newgame");
                startActivity(starter);
                break;
        }
    }

    @Override
    public void onGameInfoListener(String influence, String times, String playerCount) {
        // The arguments are not placed in order: playerCount goes to tv_total_num and times goes
        // to tv_game_num.
        tv_influence.setText(influence);
        tv_total_num.setText(playerCount);
        tv_game_num.setText(times);
    }
}
