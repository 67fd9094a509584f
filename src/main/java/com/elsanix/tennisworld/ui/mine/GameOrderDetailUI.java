/*
 * Shows one tournament entry order: a status heading and hint, the order as a single row in a
 * list, and the time rows that apply to its state. The order bean comes in through the launching
 * Intent, and init() redraws the whole screen from that bean. Row button clicks open a confirm
 * dialog or a popup, which then calls the GameOrderDetailP presenter. The presenter's success
 * callbacks write a new status into the bean and call init() again. The getter methods hand the
 * presenter the token, the tournament and entry ids as strings, and the star rating.
 */
package com.elsanix.tennisworld.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.mine.JoinedGameAdapter;
import com.elsanix.tennisworld.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.elsanix.tennisworld.beans.login.UserBean;
import com.elsanix.tennisworld.beans.mine.MineJoinedGameBean;
import com.elsanix.tennisworld.pop.PopAssessGame;
import com.elsanix.tennisworld.pop.PopEditIdcardGame;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.game.GameDetailUI;
import com.elsanix.tennisworld.ui.game.PaymentGameUI;
import com.elsanix.tennisworld.utils.CustomDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's button and item listeners, the id-card and star popup listeners, and
 * the presenter's view interface, so this activity is the callback target for all of them.
 */
@ContentView(R.layout.game_order_detail_ui)
public class GameOrderDetailUI extends BaseUI implements JoinedGameAdapter.OnStateClickListener,
        PopEditIdcardGame.OnIdcardClickListener, PopAssessGame.OnStarClickListener, GameOrderDetailP.GameOrderDetailFace, MultiItemTypeAdapter.OnItemClickListener {
    /**
     * The extra key must match between start() and setControlBasis(), or the bean read back is
     * null and init() fails on its first call.
     */
    public static final String ORDER_DETAIL = "order_detail";
    @ViewInject(R.id.tv_state_tip)
    TextView tv_state_tip;
    @ViewInject(R.id.tv_detail_tip)
    TextView tv_detail_tip;
    @ViewInject(R.id.tv_pay_time)
    TextView tv_pay_time;
    @ViewInject(R.id.ll_friend_time)
    LinearLayout ll_friend_time;
    @ViewInject(R.id.tv_friend_time)
    TextView tv_friend_time;
    @ViewInject(R.id.tv_entry_time)
    TextView tv_entry_time;
    @ViewInject(R.id.tv_payback_time)
    TextView tv_payback_time;
    @ViewInject(R.id.rv_order_detail)
    RecyclerView rv_order_detail;
    @ViewInject(R.id.tv_apply_payback_time)
    TextView tv_apply_payback_time;
    @ViewInject(R.id.tv_create_time)
    TextView tv_create_time;
    @ViewInject(R.id.ll_payback_time)
    LinearLayout ll_payback_time;
    @ViewInject(R.id.ll_apply_payback_time)
    LinearLayout ll_apply_payback_time;
    private JoinedGameAdapter joinedGameAdapter;
    /**
     * Holds only tournamentListBean, so list.get(0) in the success callbacks is that same object,
     * and init() sees the new status.
     */
    private List<MineJoinedGameBean.DataBean.TournamentListBean> list;
    private MineJoinedGameBean.DataBean.TournamentListBean tournamentListBean;
    private GameOrderDetailP gameOrderDetailP;
    /**
     * Read from the cached user when state 3 is clicked, so the dialog's onClick sends the values
     * taken at click time.
     */
    private String idCardNo, realName;
    /**
     * Star rating stored by closeStarListener and returned by getMark().
     */
    private String markNum;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.orders_details));
        // getParcelableExtra needs the bean to be Parcelable, and it needs the same key used in
        // start().
        tournamentListBean = getIntent().getParcelableExtra(ORDER_DETAIL);
        // init() does not touch gameOrderDetailP. The presenter is used only from click and popup
        // callbacks.
        init();
    }

    @Override
    protected void prepareData() {
        gameOrderDetailP = new GameOrderDetailP(this, this);
    }

    /**
     * Any Context can call this. The bean goes into the Intent under ORDER_DETAIL.
     */
    public static void start(Context context, MineJoinedGameBean.DataBean.TournamentListBean tournamentListBean) {
        Intent starter = new Intent(context, GameOrderDetailUI.class);
        starter.putExtra(ORDER_DETAIL, tournamentListBean);
        context.startActivity(starter);
    }

    @Override
    public void onLoadOver() {

    }

    /**
     * Rebuilds the screen from tournamentListBean; it is called at setup and again after each
     * status change. tournamentType 1 or 2 gets the single-player wording and hides the
     * friend-confirm row. Any other type gets the partner wording. Example: type 3 with status 2
     * shows friend_entry, the wait_start_time text followed by remainingTime, and a visible friend
     * row with getAffirmTime().
     */
    public void init() {
        int status = tournamentListBean.getStatus();
        String remainingTime = tournamentListBean.getRemainingTime(); //剩余时间
        int tournamentType = tournamentListBean.getTournamentType();
        if (status == 1) {
            tv_state_tip.setText(getResources().getString(R.string.wait_friend_entry));
            // An empty or null remainingTime adds nothing, so the prefix text shows alone.
            tv_detail_tip.setText(getResources().getString(R.string.wait_entry_time) + (TextUtils.isEmpty(remainingTime) ? "" : remainingTime));
        } else if (status == 2) {
            if (tournamentType == 1 || tournamentType == 2) {
                tv_state_tip.setText(getResources().getString(R.string.self_entry));
                tv_detail_tip.setText(getResources().getString(R.string.wait_start_time) + (TextUtils.isEmpty(remainingTime) ? "" : remainingTime));
            } else {
                tv_state_tip.setText(getResources().getString(R.string.friend_entry));
                tv_detail_tip.setText(getResources().getString(R.string.wait_start_time) + (TextUtils.isEmpty(remainingTime) ? "" : remainingTime));
            }
        } else if (status == 3) {
            tv_state_tip.setText(getResources().getString(R.string.wait_self_entry));
            tv_detail_tip.setText(getResources().getString(R.string.wait_entry_time) + (TextUtils.isEmpty(remainingTime) ? "" : remainingTime));
        } else if (status == 4) {
            tv_state_tip.setText(getResources().getString(R.string.self_entry));
            tv_detail_tip.setText(getResources().getString(R.string.wait_start_time) + (TextUtils.isEmpty(remainingTime) ? "" : remainingTime));
        } else if (status == 5) {
            tv_state_tip.setText(getResources().getString(R.string.going));
            tv_detail_tip.setText(getResources().getString(R.string.wait_end_time) + (TextUtils.isEmpty(remainingTime) ? "" : remainingTime));
        } else if (status == 6) {
            tv_state_tip.setText(getResources().getString(R.string.out_game_img));
            if (tournamentType == 1 || tournamentType == 2) {
                tv_detail_tip.setText(getResources().getString(R.string.apply_out_game_one));
            } else {
                tv_detail_tip.setText(getResources().getString(R.string.apply_out_game_double));
            }
        } else if (status == 7) {
            tv_state_tip.setText(getResources().getString(R.string.out_game));
            if (tournamentType == 1 || tournamentType == 2) {
                tv_detail_tip.setText(getResources().getString(R.string.out_game_one));
            } else {
                tv_detail_tip.setText(getResources().getString(R.string.out_game_double));
            }
        } else if (status == 8) {
            tv_state_tip.setText(getResources().getString(R.string.wait_assess));
            tv_detail_tip.setText(getResources().getString(R.string.wait_assess_detail));
        } else if (status == 9) {
            tv_state_tip.setText(getResources().getString(R.string.over_game));
            tv_detail_tip.setText(getResources().getString(R.string.over_game_detail));
        } else if (status == 10) {
            // Statuses 10 to 14 use fixed Chinese literals instead of string resources. A status
            // outside 1 to 14 leaves both tips as they were.
            tv_state_tip.setText("未付款");
            tv_detail_tip.setText("本次赛事报名截止时间前等待你的付款");
        } else if (status == 11) {
            tv_state_tip.setText("支付超时");
            tv_detail_tip.setText("本次赛事报名截止时间已过，您还未付款");
        } else if (status == 12) {
            tv_state_tip.setText("已拒绝");
            tv_detail_tip.setText("本次赛事您已拒绝参加");
        } else if (status == 13) {
            tv_state_tip.setText("已取消");
            tv_detail_tip.setText("本次赛事主办方已取消");
        } else if (status == 14) {
            tv_state_tip.setText("已结束");
            tv_detail_tip.setText("本次赛事已结束，等待主办方提交积分");
        }

        // A new list and adapter are made on each call, so a status change redraws the row with
        // the updated bean.
        list = new ArrayList<>();
        list.add(tournamentListBean);
        joinedGameAdapter = new JoinedGameAdapter(this, R.layout.joined_game_item);
        joinedGameAdapter.setData(list);
        rv_order_detail.setAdapter(joinedGameAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_order_detail.setLayoutManager(linearLayoutManager);
        joinedGameAdapter.setOnStateClickListener(this);
        joinedGameAdapter.setOnItemClickListener(this);
        tv_create_time.setText(tournamentListBean.getOrderCreateTime());
        tv_pay_time.setText(tournamentListBean.getPayTime());

        // The friend-confirm time is shown only for types other than 1 and 2, and only after the
        // confirm stages (statuses 1 and 3).
        if (tournamentType == 1 || tournamentType == 2) {
            ll_friend_time.setVisibility(View.GONE);
        } else {
            //待好友确认 待本人确认状态
            if (status == 1 || status == 3) {
                ll_friend_time.setVisibility(View.GONE);
            } else {
                ll_friend_time.setVisibility(View.VISIBLE);
                tv_friend_time.setText(tournamentListBean.getAffirmTime());
            }
        }
        tv_entry_time.setText(tournamentListBean.getEntryTime());
        // Example: status 6 shows only the apply-refund row with getQuitTime(). Status 7 also
        // shows the refund row with getRefundTime(). Every other status hides both rows.
        if (status == 6) {
            ll_apply_payback_time.setVisibility(View.VISIBLE);
            ll_payback_time.setVisibility(View.GONE);
            tv_apply_payback_time.setText(tournamentListBean.getQuitTime());
        } else if (status == 7) {
            ll_apply_payback_time.setVisibility(View.VISIBLE);
            ll_payback_time.setVisibility(View.VISIBLE);
            tv_apply_payback_time.setText(tournamentListBean.getQuitTime());
            tv_payback_time.setText(tournamentListBean.getRefundTime());
        } else {
            ll_apply_payback_time.setVisibility(View.GONE);
            ll_payback_time.setVisibility(View.GONE);
        }


    }

    @Override
    public void onStateClickListener(View view, int position, int state) {
        if (state == 1 || state == 2 || state == 4) {
            CustomDialogUtils.getInstance().createCustomDialog(this,
                    getResources().getString(R.string.is_quit_game),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gameOrderDetailP.quitGame();
                        }
                    });
        } else if (state == 3) {
            // Reads the cached user profile. If both name and id number are already set, the input
            // popup is skipped.
            idCardNo = application.getUserBean().getDatas().getIdCardNo();
            realName = application.getUserBean().getDatas().getRealName();
            //如果个人信息 名字和身份证不为空就直接提交
            if (!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCardNo)) {
                //去提交参赛信息
                CustomDialogUtils.getInstance().createCustomDialog(this, getResources().getString(R.string.is_joined_game), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gameOrderDetailP.confirmJoinGame(idCardNo, realName);

                    }
                });
            } else {
                //在这里让用户输入名字和身份证
                PopEditIdcardGame popEditIdcard = new PopEditIdcardGame(view, this,realName,idCardNo);
                popEditIdcard.showAsDropDown();
                popEditIdcard.setOnIdcardClickListener(this);
            }

        } else if (state == 8) {
            // The popup gets the row position and reports it back in closeStarListener, together
            // with the rating and the review text.
            PopAssessGame popAssessGame = new PopAssessGame(view, this,position);
            popAssessGame.showAsDropDown();
            popAssessGame.setOnStarClickListener(this);
        }else if (state == 10){//10未付款
            String orderId = tournamentListBean.getOrderId();
            String traceNo = tournamentListBean.getTraceNo();
            // The fee is passed as the decimal string of the double. For example, 120.0 becomes
            // "120.0".
            double allEntryFee = tournamentListBean.getAllEntryFee();
            PaymentGameUI.start(this,traceNo,""+allEntryFee,orderId);
        }
    }


    @Override
    public void onRefuseClickListener(View view, int position, int state) {
        CustomDialogUtils.getInstance().createCustomDialog(this,
                getResources().getString(R.string.is_refuse_game),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            gameOrderDetailP.refuseGame();
                    }
                });
    }

    @Override
    public void getIdcardListener(final String idcard, final String name) {
        //去提交参赛信息
        CustomDialogUtils.getInstance().createCustomDialog(this, getResources().getString(R.string.is_joined_game), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameOrderDetailP.confirmJoinGame(idcard, name);

            }
        });


    }

    @Override
    public String getToken() {
        return MyApplication.getToken();
    }

    @Override
    public String getTournamentQuitId() {
        // Each id getter turns the numeric id into its decimal string by adding "".
        return tournamentListBean.getTournamentId() + "";
    }

    @Override
    public String getTournamentAssessId() {
        return tournamentListBean.getTournamentId() + "";
    }

    @Override
    public String getTournamentConfirmId() {
        return tournamentListBean.getTournamentId() + "";
    }

    @Override
    public String getTournamentRefuseId() {
        return tournamentListBean.getTournamentId() + "";
    }

    @Override
    public String getMark() {
        return markNum;
    }

    @Override
    public String getQuitEntryId() {
        return tournamentListBean.getEntryId() + "";
    }

    @Override
    public String getConfirmEntryId() {
        return tournamentListBean.getEntryId() + "";
    }

    @Override
    public String getRefuseEntryId() {
        return tournamentListBean.getEntryId() + "";
    }

    @Override
    public void quitGameSuccess() {
        //更新状态 已完成退赛
        list.get(0).setStatus(7);
        init();
    }

    @Override
    public void assessGameSuccess() {
        //更新状态 已完成评论
        list.get(0).setStatus(9);
        init();
    }

    @Override
    public void confirmJoinGameSuccess(String name, String idCard) {

        //更新状态 已确认参赛
        UserBean.DataBean userBean = application.getUserBean();
        //更新用户的真实姓名和身份证
        userBean.getDatas().setRealName(name);
        userBean.getDatas().setIdCardNo(idCard);
        application.setUserBean(userBean);
        list.get(0).setStatus(4);
        init();
    }

    @Override
    public void confirmJoinGameFail(String code, String msg) {
        //错误码200228时,将订单状态更新为7
        if (TextUtils.equals(code, "200228")) {
            list.get(0).setStatus(7);
            init();
        }
    }

    @Override
    public void refuseGameSuccess() {
        //已拒绝
        list.get(0).setStatus(12);
        init();
    }

    @Override
    public void closeStarListener(String st, int position, String assess) {
        markNum = st;
        gameOrderDetailP.assessGame(assess);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        GameDetailUI.start(this, tournamentListBean.getTournamentId() + "");
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
