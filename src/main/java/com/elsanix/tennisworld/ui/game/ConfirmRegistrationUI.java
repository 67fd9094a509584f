/*
 * Runs the screen that confirms a tournament entry. prepareData asks ConfirmRegistrationP for the
 * entry info, getEntryInfoSuccess fills the form and works out the total fee, and the submit
 * button calls commitOrder, which can read the form back through this class's listener getters.
 * Before submitting, the player must have a self-rating and a sex that is neither empty nor '保密'.
 * Both values live in the selfLevel and sex fields, which start from the cached user bean and are
 * refreshed by setPersonalInfo after PersonalInformationP updates the profile. A successful order
 * opens PaymentGameUI and a failed one opens PersonalInformationUI.
 */
package com.elsanix.tennisworld.ui.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.activity.SettlementBean;
import com.elsanix.tennisworld.beans.game.EntryInfoBean;
import com.elsanix.tennisworld.beans.login.UserBean;
import com.elsanix.tennisworld.beans.mine.HeadImgBean;
import com.elsanix.tennisworld.pop.PopLevel;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.mine.PersonalInformationP;
import com.elsanix.tennisworld.ui.mine.PersonalInformationUI;
import com.elsanix.tennisworld.utils.CustomDialogUtils;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.MaxTextLengthFilter;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.text.DecimalFormat;

@ContentView(R.layout.confirm_registration_ui)
public class ConfirmRegistrationUI extends BaseUI implements ConfirmRegistrationP.ConfirmEntryListener,
        PopLevel.OnLevelClickListener, PersonalInformationP.PersonalInfoListener {

    @ViewInject(R.id.iv_game_pic)
    ImageView iv_game_pic;
    @ViewInject(R.id.tv_game_name)
    TextView tv_game_name;
    @ViewInject(R.id.tv_entry_fee)
    TextView tv_entry_fee;
    @ViewInject(R.id.et_player_one_name)
    EditText et_player_one_name;
    @ViewInject(R.id.et_player_one_phone)
    EditText et_player_one_phone;
    @ViewInject(R.id.et_player_one_idcard)
    EditText et_player_one_idcard;
    @ViewInject(R.id.et_player_two_phone)
    EditText et_player_two_phone;
    @ViewInject(R.id.tv_total_fee)
    TextView tv_total_fee;
    @ViewInject(R.id.ll_player_two)
    LinearLayout ll_player_two;
    @ViewInject(R.id.ll_self_rating)
    LinearLayout ll_self_rating;
    @ViewInject(R.id.tv_self_rating)
    TextView tv_self_rating;

    @ViewInject(R.id.ll_sex)
    LinearLayout ll_sex;
    @ViewInject(R.id.tv_sex)
    TextView tv_sex;

    private ConfirmRegistrationP confirmRegistrationP;
    private PopLevel popLevel;
    /**
     * Tournament type taken from the entry info and passed to commitOrder; it stays 0 until
     * getEntryInfoSuccess runs.
     */
    private int tournamentType;

    /**
     * Total fee as a two-decimal string without the currency sign, returned by getEntryFee; it is
     * empty until the entry info arrives.
     */
    private String totalFee = "";
    /**
     * Self-rating and sex as the submit check sees them; once chosen on this screen, sex holds the
     * code "1" or "2".
     */
    private String selfLevel = "";
    private String sex = "";

    private PersonalInformationP personalInformationP;
    private PopupWindow sexSelectPop;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.confirm_registration));
        // With no cached user bean, selfLevel and sex stay empty and the two rows keep their
        // layout visibility, so submitting is blocked until both are chosen.
        if ( application.getUserBean()!=null){
             selfLevel = application.getUserBean().getDatas().getRatingBySelf();
             sex = application.getUserBean().getDatas().getSex();
            if (TextUtils.isEmpty(selfLevel)){
                // 如果自评等级为空 显示自评等级
                ll_self_rating.setVisibility(View.VISIBLE);
            }else{
                ll_self_rating.setVisibility(View.GONE);
            }

            // '保密' counts as unset here, the same as in the submit check in onClick.
            if (TextUtils.isEmpty(sex) || TextUtils.equals(sex,"保密")){
                // 如果性别为空或保密 显示性别
                ll_sex.setVisibility(View.VISIBLE);
            }else{
                ll_sex.setVisibility(View.GONE);
            }
        }

        // Caps the player name at 10 characters and gives the filter the matching tip text.
        et_player_one_name.setFilters(new InputFilter[]{new MaxTextLengthFilter(10,getResources()
                .getString(R.string.et_length_10_tip))});
    }

    /**
     * The tournament id travels as the "TournamentId" extra, and getTournamentId reads it back on
     * each call.
     */
    public static void start(Context context, String tournamentId) {
        Intent intent = new Intent(context, ConfirmRegistrationUI.class);
        intent.putExtra("TournamentId", tournamentId);
        context.startActivity(intent);
    }

    @Override
    protected void prepareData() {
        confirmRegistrationP = new ConfirmRegistrationP(this, this);
        personalInformationP = new PersonalInformationP(this,this);
        // The answer is expected through getEntryInfoSuccess or getEntryInfoFail, which this
        // screen implements.
        confirmRegistrationP.getEntryInfo();

    }

    @Override
    public void onLoadOver() {

    }

    @OnClick({R.id.bt_commit_order,R.id.ll_self_rating,R.id.ll_sex})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_commit_order:
                // Both checks must pass before commitOrder runs, and a missing rating is reported
                // before a missing sex.
                if (TextUtils.isEmpty(selfLevel)){
                    makeText("请选择自评级");
                    return;
                }
                if (TextUtils.isEmpty(sex) || TextUtils.equals(sex,"保密")){
                    makeText("请选择性别");
                    return;
                }
                confirmRegistrationP.commitOrder(tournamentType);

                break;
            case R.id.ll_self_rating:
                // A new PopLevel is built on each tap so it opens on the current selfLevel; its
                // events land in onComfirmTipListener and closeListener.
                popLevel = new PopLevel(ll_self_rating,this,selfLevel);
                popLevel.showAsDropDown();
                popLevel.setOnLevelClickListener(this);
                break;
            case R.id.ll_sex:
                showSexSelect();
                break;
        }
    }

    @Override
    public String getTournamentId() {
        return getIntent().getStringExtra("TournamentId");
    }

    @Override
    public String getToken() {
        return MyApplication.getToken();
    }

    @Override
    public String getName() {
        return et_player_one_name.getText().toString().trim();
    }

    @Override
    public String getMobile() {
        return et_player_one_phone.getText().toString().trim();
    }

    @Override
    public String getIdCard() {
        return et_player_one_idcard.getText().toString().trim();
    }

    @Override
    public String getEntryFee() {
        return totalFee;
    }

    @Override
    public String getMessage() {
        return "";
    }

    @Override
    public String getMobileMate() {
        String phoneMate = et_player_two_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneMate)) {
            phoneMate = "";
        }
        return phoneMate;
    }

    @Override
    public void getEntryInfoSuccess(EntryInfoBean.DataBean.TournamentBean tournament, EntryInfoBean.DataBean.UserBean user, EntryInfoBean.DataBean.TeammateInfoBean teammateInfo) {
        // banner
        String imgUrl = ToolUtils.getPicLoad(this, tournament.getTournamentBanner());
        ImageGlideUtils.GlideCommonImg(this, imgUrl, iv_game_pic, ImageGlideUtils.squareConfig);
        // 赛事名称
        tv_game_name.setText(tournament.getTournamentName());
        // 缴费金额
        String strEntryFee = new DecimalFormat("#0.00").format(tournament.getEntryFee());
        tv_entry_fee.setText("￥" + strEntryFee);
        // 名字
        et_player_one_name.setText(user.getRealName());
        // 手机号
        et_player_one_phone.setText(user.getMobile());

        // 身份证号
        et_player_one_idcard.setText(user.getIdCardNo());
        tournamentType = tournament.getTournamentType();

        // Types 1 and 2 charge one fee and hide the partner row. Any other type doubles the fee
        // and shows the partner phone, so '50.00' becomes '100.00'.
        if (tournamentType == 1 || tournamentType == 2) {
            // 总计=缴费金额
            totalFee = strEntryFee;
            ll_player_two.setVisibility(View.GONE);
        } else {
            // 其他类型 总计=2*缴费金额
            totalFee = new DecimalFormat("#0.00").format(Double.valueOf(strEntryFee) * 2);

            ll_player_two.setVisibility(View.VISIBLE);
            if (teammateInfo != null) {
                // 队友手机号
                et_player_two_phone.setText(teammateInfo.getMobile());
            }
        }
        // For '￥100.00' (length 7), characters 0 to 5 ('￥100.') get dm034 and the last two digits
        // get dm030; this relies on totalFee always ending in two decimals.
        SpannableString price_text = new SpannableString("￥" + totalFee);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm034)), 0, price_text.length() - 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().getDimen(R.dimen.dm030)), price_text.length() - 2, price_text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_total_fee.setText(price_text);



        // A value of 0 means not authenticated, so name and ID card stay editable and only the
        // phone is locked; any other value locks all three fields.
        int authentication = user.getIsAuthentication();
        if (authentication == 0) {
            // 没认证
            et_player_one_idcard.setFocusable(true);
            et_player_one_idcard.setFocusableInTouchMode(true);
            et_player_one_idcard.requestFocus();

            et_player_one_name.setFocusable(true);
            et_player_one_name.setFocusableInTouchMode(true);
            et_player_one_name.requestFocus();

            et_player_one_phone.setFocusable(false);
            et_player_one_phone.setFocusableInTouchMode(false);
            et_player_one_phone.requestFocus();
        } else {
            // 认证了
            et_player_one_name.setFocusable(false);
            et_player_one_name.setFocusableInTouchMode(false);

            et_player_one_phone.setFocusable(false);
            et_player_one_phone.setFocusableInTouchMode(false);

            et_player_one_idcard.setFocusable(false);
            et_player_one_idcard.setFocusableInTouchMode(false);
        }
    }

    @Override
    public void getEntryInfoFail() {

    }

    @Override
    public void commitOrderSuccess(SettlementBean.DataBean result) {
        // The order's trace number, amount and id are handed to the payment screen.
        String traceNo = result.getTraceNo();
        String amount = result.getAmount();
        String orderId = result.getOrderId();
        PaymentGameUI.start(this, traceNo, amount, orderId);
    }

    @Override
    public void commitOrderFail() {
        // When the order fails, the user is sent to edit their personal information.
        PersonalInformationUI.start(this);
    }

    @Override
    public void closeListener(View v, String levelShow, String LevelJieKou) {
        // Sends the level code, not the display label, to update the profile; the updated user is
        // expected back in setPersonalInfo.
        personalInformationP.getLevelBySelf(MyApplication.getToken(),LevelJieKou);
    }

    @Override
    public void onComfirmTipListener(View view, final String levelShow, final String levelJieKou) {
        // Builds the confirmation question from the display label, and the dialog's click listener
        // passes both the label and the code on to popLevel.comfirmLevel.
        String msg = "是否确认选择(".concat(levelShow).concat(")作为您的自评等级？");
        CustomDialogUtils.getInstance().createCustomDialog(this,msg,new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                popLevel.comfirmLevel(v,levelShow,levelJieKou);
            }
        });
    }

    @Override
    public void setPersonalInfo(UserBean.DataBean result) {
        // Caches the returned user and then overwrites selfLevel and sex, even when they are
        // empty, so an empty server value blocks submitting again.
        MyApplication.setUserBean(result);
        selfLevel = result.getDatas().getRatingBySelf();
        if (!TextUtils.isEmpty(selfLevel)){
            tv_self_rating.setText(selfLevel);
        }

        sex = result.getDatas().getSex();
        if (!TextUtils.isEmpty(sex)){
            // Codes '1' and '2' are shown as 男 and 女, and any other value is shown as it is.
            tv_sex.setText(TextUtils.equals(sex, "1") ? "男" : TextUtils.equals(sex, "2") ? "女" : sex);
        }

    }

    @Override
    public void setFiles(HeadImgBean.DataBean result) {

    }

    /**
     * 显示弹出框
     *
     */
    private void showSexSelect() {
        // 初始化弹出框
        if (sexSelectPop == null) {
            // The pop is built once, on first use, and then reused.
            initSexSelectPop();
        }

        // Tapping the row toggles the pop. Showing it dims the window to half alpha, and the
        // dismiss listener sets the alpha back to 1.
        if (!sexSelectPop.isShowing()) {
            sexSelectPop.showAtLocation(ll_sex, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            backgroundAlpha(0.5f);
        } else {
            sexSelectPop.dismiss();
        }
    }

    /**
     *  改变背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0~1.0
        getActivity().getWindow().setAttributes(lp);
    }
    /**
     * 初始化性别选择框
     */
    private void initSexSelectPop() {
        /*加载布局*/
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View categoryView = inflater.inflate(R.layout.pop_sex_select, null);

        sexSelectPop = new PopupWindow(categoryView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 动画
        sexSelectPop.setAnimationStyle(R.style.PopupWindow_Menu);

        sexSelectPop.setFocusable(true);
        // A background drawable together with outside-touchable lets a tap outside close the pop,
        // which also fires the dismiss listener.
        sexSelectPop.setBackgroundDrawable(new BitmapDrawable());
        sexSelectPop.setOutsideTouchable(true);
        sexSelectPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        final TextView tv_man = (TextView) categoryView.findViewById(R.id.tv_man);
        final TextView tv_woman = (TextView) categoryView.findViewById(R.id.tv_woman);

        tv_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexSelectPop.dismiss();
                // sex is set locally before the server call, so the submit check passes even
                // before the profile update comes back.
                sex = "1";
                personalInformationP.getSex(MyApplication.getToken(),sex);
            }
        });

        tv_woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexSelectPop.dismiss();
                sex = "2";
                personalInformationP.getSex(MyApplication.getToken(),sex);
            }
        });
    }
}
