/*
 * Runs the form screen for creating a tournament or editing an existing one. The SOURCE extra
 * picks the mode: edit mode loads the tournament through GetGameInfoP and fills every field, while
 * create mode sets the first project and format as defaults. Popups, a time picker, a map screen
 * and an image picker report their choices through listener callbacks, which write string fields
 * and labels. Once the user confirms publishing, CreateNewGameP pulls the form back through the
 * CreateNewGameFace getters. On success the cached user bean is updated and, in edit mode, the
 * result is passed back to the caller.
 */
package com.elsanix.tennisworld.ui.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.airsaid.pickerviewlibrary.TimePickerView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.ColumnBean;
import com.elsanix.tennisworld.beans.game.GameInfoBean;
import com.elsanix.tennisworld.beans.game.TournamentListBean;
import com.elsanix.tennisworld.beans.login.UserBean;
import com.elsanix.tennisworld.beans.mine.MineLevelBean;
import com.elsanix.tennisworld.fragment.mine.PublishGameListFragment;
import com.elsanix.tennisworld.pop.PopFormat;
import com.elsanix.tennisworld.pop.PopFormatSetting;
import com.elsanix.tennisworld.pop.PopIco;
import com.elsanix.tennisworld.pop.PopLevelChecked;
import com.elsanix.tennisworld.pop.PopProject;
import com.elsanix.tennisworld.pop.PopPublishTip;
import com.elsanix.tennisworld.pop.PopSignBitNum;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.find.FindColumnP;
import com.elsanix.tennisworld.ui.mine.AddFileP;
import com.elsanix.tennisworld.ui.mine.MinePublishGameUI;
import com.elsanix.tennisworld.utils.AddImageUtils;
import com.elsanix.tennisworld.utils.CashierInputFilter;
import com.elsanix.tennisworld.utils.DateUtils;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.InputMethodUtils;
import com.elsanix.tennisworld.utils.KeyboardUtils;
import com.elsanix.tennisworld.utils.MaxTextLengthFilter;
import com.elsanix.tennisworld.utils.SPUtils;
import com.elsanix.tennisworld.utils.ToolUtils;
import com.umeng.socialize.utils.ContextUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 创建新的赛事界面
 */
@ContentView(R.layout.create_new_game_ui)
public class CreateNewGameUI extends BaseUI implements PopFormat.OnFormatClickListener, PopFormatSetting.OnFormatSettingClickListener,
        PopProject.OnProjectClickListener, PopLevelChecked.OnLevelsClickListener, PopPublishTip.OnConfirmPublishListener,
        CreateNewGameP.CreateNewGameFace, PopSignBitNum.OnSignBitNumClickListener, AddFileP.AddFileListener, FindColumnP.FindColumnDataListener, GetGameInfoP.GetGameInfoListener {

    /**
     * Result code expected from the map screen. onActivityResult reads the location extras only
     * when this and RequestCode both match.
     */
    public static final int ResultCode = 22;
    /**
     * Request code passed to startActivityForResult when opening GameAddressMapUI from the address
     * row.
     */
    public static final int RequestCode = 11;

    /**
     * A new instance is created on each click of the levels row and given the current levelList.
     */
    private PopLevelChecked popLevelChecked;//等级选择弹框
    private PopIco popIco;//camera and photo

    /**
     * Hidden while the soft keyboard is visible and shown again when it closes (see
     * setControlBasis).
     */
    @ViewInject(R.id.bt_commit)
    Button bt_commit;
    @ViewInject(R.id.tv_game_address)
    TextView tv_game_address;//赛事地点
    @ViewInject(R.id.tv_start_time)
    TextView tv_start_time;//开始时间
    @ViewInject(R.id.tv_end_time)
    TextView tv_end_time;//结束时间
    @ViewInject(R.id.tv_deadline)
    TextView tv_deadline;//报名截止时间
    @ViewInject(R.id.tv_project)
    TextView tv_project;
    @ViewInject(R.id.tv_format)
    TextView tv_format;
    @ViewInject(R.id.tv_group_num)
    TextView tv_group_num;//组数

    @ViewInject(R.id.tv_person_num)
    TextView tv_person_num;//每组人数

    @ViewInject(R.id.tv_outlet)
    TextView tv_outlet;//出线人数

    @ViewInject(R.id.tv_signNum_single)
    TextView tv_signNum_single;//单淘淘汰赛签位
    @ViewInject(R.id.tv_signNum_group)
    TextView tv_signNum_group;//小组淘汰赛签位
    @ViewInject(R.id.tv_signNum_out)
    TextView tv_signNum_out;//单循环赛签位

    /**
     * Shown only for the group format (gameSystem "2"), where group count, members per group and
     * qualifiers are entered. It is hidden for formats "1" and "3".
     */
    @ViewInject(R.id.ll_single)
    LinearLayout ll_single;//编制设置整体布局
    @ViewInject(R.id.rl_sign_bit_num)
    RelativeLayout rl_sign_bit_num;
    @ViewInject(R.id.rl_group_num)
    RelativeLayout rl_group_num;//组数
    @ViewInject(R.id.rl_person_num)
    RelativeLayout rl_person_num;//每组人数
    @ViewInject(R.id.rl_outlet)
    RelativeLayout rl_outlet;//出线人数

    @ViewInject(R.id.tv_levels)
    TextView tv_levels;
    @ViewInject(R.id.et_entry_fee)
    EditText et_entry_fee;//报名费
    @ViewInject(R.id.et_link_man)
    EditText et_link_man;//联系人
    @ViewInject(R.id.et_phone_num)
    EditText et_phone_num;//联系电话
    @ViewInject(R.id.et_game_name)
    EditText et_game_name;//赛事名称

    /**
     * Created in prepareData. It reads the form through this class's getters when createNewGame is
     * called.
     */
    private CreateNewGameP createNewGameP;
    /**
     * Login token read in setControlBasis. It is passed to both the tournament submit and the
     * banner upload.
     */
    private String token;

    @ViewInject(R.id.scrollView_new_game)
    ScrollView scrollView_new_game;

    @ViewInject(R.id.iv_add_pic)
    ImageView iv_add_pic;
    @ViewInject(R.id.ll_add_pic_icon)
    LinearLayout ll_add_pic_icon;
    @ViewInject(R.id.et_game_intro)
    EditText et_game_intro;

    @ViewInject(R.id.rl_start_time)
    RelativeLayout rl_start_time;
    @ViewInject(R.id.rl_end_time)
    RelativeLayout rl_end_time;
    @ViewInject(R.id.rl_format)
    RelativeLayout rl_format;
    @ViewInject(R.id.rl_levels)
    RelativeLayout rl_levels;
    @ViewInject(R.id.rl_project)
    RelativeLayout rl_project;
    @ViewInject(R.id.rl_deadline)
    RelativeLayout rl_deadline;

    private FindColumnP findColumnP;
    /**
     * The three times are held as "yyyy-MM-dd HH:mm" text. They come from the picker or, in edit
     * mode, from DateUtils.stampToHHmm. Each stays empty until set.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Set only together with startTime. It is one day before the start, or equal to the start when
     * the start is less than a day away.
     */
    private String entryTime = "";//截止时间：提前一天
    /**
     * 1-based position in project_list, as text. Create mode defaults it to "1".
     */
    private String gameType = "";
    /**
     * "1", "2" or "3", matching the index of the format_type array plus one. It decides which
     * sign-bit label is visible and which sign-bit value getSignBitNum returns.
     */
    private String gameSystem = "";
    private String signBitNum_single = "";//单淘淘汰赛签位
    /**
     * Computed as teamNum × teamNexter, e.g. 4 groups × 2 qualifiers = "8". In edit mode it is
     * taken from the server's sign-bit value.
     */
    private String signBitNum_group_Jiekou = "";//小组淘汰赛签位（接口用）
    /**
     * Computed as teamNum × teamMember, e.g. 4 groups × 5 members = "20". Only this value is shown
     * in tv_signNum_group.
     */
    private String signBitNum_group_Show = "";//小组淘汰赛签位（显示用）
    private String signBitNum_out = "";//单循环赛签位
    /**
     * Group-format settings as returned by PopFormatSetting: group count, members per group and
     * qualifiers per group.
     */
    private String teamNum = "";
    private String teamMember = "";
    private String teamNexter = "";
    /**
     * Ids of the chosen level, sent as the tournament grade. It defaults to the first entry from
     * setColumn.
     */
    private String levelIds = "";
    /**
     * Server path returned by the upload, or the existing banner in edit mode. It stays empty if
     * no picture was added.
     */
    private String gameBanner = "";
    /**
     * Replaced by the list delivered to setColumn. It is shown in PopLevelChecked.
     */
    private List<ColumnBean.DataBean.CateDataBean> levelList = new ArrayList<>();
    /**
     * Both stay 0 until the map screen returns a location or edit mode loads one.
     */
    private double latitude;
    private double longitude;
    /**
     * stadium is the text shown in the address row. gameCity and addressDetail are sent separately
     * through their own getters.
     */
    private String stadium = "";
    private String gameCity ="";
    private String addressDetail ="";

    /**
     * Built from string arrays in initGameType and initGameSystem. Every item starts unchecked.
     */
    private List<MineLevelBean> project_list;
    private List<MineLevelBean> system_list;

    /**
     * Values expected under the SOURCE extra. Any other value, or none, matches neither branch in
     * prepareData.
     */
    public static final String SOURCE_NewGAme = "source_newgame";
    public static final String SOURCE_Modify = "source_modify";
    public static final String SOURCE = "source";
    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";
    private String source;
    public static final String GAME_ID = "game_id";
    /**
     * Key under which the updated TournamentListBean is returned to the caller after a successful
     * edit.
     */
    public static final String GAME_OBJ ="game_obj";
    public static final String DEADLINE = "deadline";

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        // source is read here, and prepareData branches on it.
        token = MyApplication.getToken();
        source = getIntent().getStringExtra(SOURCE);

        // These lists must exist before gameType() and gameSystem() read index 0 and before the
        // project or format popups are opened.
        initGameType();
        initGameSystem();
        initLevel();

        // Clears the shared-preference entries holding selection state (written here, in onClick
        // and in getGameInfoSuccess), so values from an earlier visit are not carried over.
        SPUtils.put(ContextUtil.getContext(), "single_num", "");
        SPUtils.put(ContextUtil.getContext(), "group_out_num", "");
        SPUtils.put(ContextUtil.getContext(), "out_num", "");
        SPUtils.put(ContextUtil.getContext(), "group_num", "");
        SPUtils.put(ContextUtil.getContext(), "outlet_num", "");
        SPUtils.put(ContextUtil.getContext(), "person_num", "");
        SPUtils.put(ContextUtil.getContext(), "levels_checked", "");

        // The entry fee uses CashierInputFilter. The contact name is capped at 20 characters, with
        // the given string resource as its message.
        et_entry_fee.setFilters(new InputFilter[]{new CashierInputFilter()});
        et_link_man.setFilters(new InputFilter[]{new MaxTextLengthFilter(20, getResources().getString(R.string.et_length_20_tip))});

        // Hides the commit button while the soft keyboard is up, so it does not sit above the
        // keyboard.
        KeyboardUtils.addKeyboardToggleListener(this, new KeyboardUtils.SoftKeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                if (isVisible) {
                    bt_commit.setVisibility(View.GONE);
                } else {
                    bt_commit.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * This starter adds no SOURCE extra, so source is null. prepareData then sets no title and
     * applies no defaults.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CreateNewGameUI.class);
        context.startActivity(starter);
    }

    @Override
    protected void prepareData() {
        // All three presenters get this activity as both context and callback listener.
        createNewGameP = new CreateNewGameP(this, this);
        getGameInfoP = new GetGameInfoP(this, this);
        addFileP = new AddFileP(this, this);

        if (TextUtils.equals(source, SOURCE_Modify)) {
            setTitle(getResources().getString(R.string.modify_new_game));
            // Edit mode: the fields are filled later, in getGameInfoSuccess, once the tournament
            // arrives.
            getGameInfoP.getGame();
        } else if (TextUtils.equals(source, SOURCE_NewGAme)) {
            setTitle(getResources().getString(R.string.create_new_game));
            // Create mode: picks the first project and the first format as defaults.
            gameType();
            gameSystem();
        }

    }

    @Override
    public void onLoadOver() {

    }

    //初始化游戏类型
    public void initGameType() {
        // Resets the stored project selection before the list is rebuilt. getGameInfoSuccess
        // overwrites it in edit mode.
        SPUtils.put(ContextUtil.getContext(), "project_checked", "");
        String[] projects = getResources().getStringArray(R.array.project_type);
        project_list = new ArrayList<>();
        for (int i = 0; i < projects.length; i++) {
            MineLevelBean mineLevelBean = new MineLevelBean();
            mineLevelBean.setLevel(projects[i]);
            mineLevelBean.setChecked(false);
            project_list.add(mineLevelBean);
        }
    }

    //显示游戏类型
    public void gameType() {
        // Position 0 maps to "1", following the same position+1 rule as closeProjectListener.
        tv_project.setText(project_list.get(0).getLevel());
        gameType = "1";
    }

    //初始化游戏赛制
    public void initGameSystem() {
        SPUtils.put(ContextUtil.getContext(), "format_checked", "");
        String[] formats = getResources().getStringArray(R.array.format_type);
        system_list = new ArrayList<>();
        for (int i = 0; i < formats.length; i++) {
            MineLevelBean mineLevelBean = new MineLevelBean();
            mineLevelBean.setLevel(formats[i]);
            mineLevelBean.setChecked(false);
            system_list.add(mineLevelBean);
        }
    }

    public void gameSystem() {
        // Default format is the first format_type entry with code "1". Only the single-elimination
        // sign-bit label is made visible.
        tv_format.setText(system_list.get(0).getLevel());
        gameSystem = "1";
        tv_signNum_single.setVisibility(View.VISIBLE);
        tv_signNum_group.setVisibility(View.GONE);
        tv_signNum_out.setVisibility(View.GONE);
    }

    //获取赛事等级
    public void initLevel() {
        // Requests the level list. The result arrives in setColumn, or columnFail clears the
        // level.
        findColumnP = new FindColumnP(this, this);
        findColumnP.getColumn("12");
    }

    /**
     * Comes from the tournament in edit mode and is 0 otherwise. When it is 1, clicks on address,
     * start time, end time and project are ignored. Format, levels and the other rows stay
     * editable.
     */
    private int edit;//为1时地址、时间和项目不可修改
    /**
     * Each click first hides the soft keyboard, then the switch dispatches on the R.id of the
     * clicked view.
     */
    @OnClick({2131755294, 2131755297, 2131755300, 2131755303, 2131755306, 2131755309, 2131755313, 2131755319,
            2131755316, 2131755322, 2131755326, 2131755334, 2131755270})
    public void onClick(View view) {
        InputMethodUtils.hideInputMethod(rl_start_time);
        switch (view.getId()) {
            case R.id.bt_commit:
                // Nothing is submitted here. Confirming the popup calls
                // closeConfirmPublishListener, which sends the form.
                PopPublishTip popPublishTip = new PopPublishTip(bt_commit, this, source);
                popPublishTip.showAsDropDown();
                popPublishTip.setOnConfirmPublishListener(this);
                break;
            case R.id.rl_address:
                if (edit != 1) {
                    // Passes the current coordinates and stadium so the map can open at them. The
                    // choice comes back through onActivityResult.
                    Intent intent = new Intent();
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("address", stadium);
                    intent.setClass(this, GameAddressMapUI.class);
                    startActivityForResult(intent, RequestCode);
                }
                break;
            case R.id.rl_start_time:
                if (edit != 1) {
                    showTimePickerView(START_TIME);
                }
                break;
            case R.id.rl_end_time:
                if (edit != 1) {
                    showTimePickerView(END_TIME);
                }
                break;
            case R.id.rl_project:
                if (edit != 1) {
                    PopProject popProject = new PopProject(rl_project, this, project_list);
                    popProject.showAsDropDown();
                    popProject.setOnProjectClickListener(this);
                }
                break;
            case R.id.rl_format:
                // Clears the stored sign-bit choice of the format currently selected before the
                // format popup opens.
                if (TextUtils.equals(gameSystem, "1")) {
                    SPUtils.put(ContextUtil.getContext(), "single_num", "");
                } else if (TextUtils.equals(gameSystem, "2")) {
                    SPUtils.put(ContextUtil.getContext(), "group_out_num", "");
                } else if (TextUtils.equals(gameSystem, "3")) {
                    SPUtils.put(ContextUtil.getContext(), "out_num", "");
                }
                PopFormat popFormat = new PopFormat(rl_format, this, system_list);
                popFormat.showAsDropDown();
                popFormat.setOnFormatClickListener(this);
                break;
            case R.id.rl_group_num: {
                // The tag given here ("group_num", "person_num" or "outlet_num") comes back in
                // closeSettingListener and decides which field is set.
                PopFormatSetting popFormatSetting = new PopFormatSetting(rl_outlet, this, "group_num");
                popFormatSetting.showAsDropDown();
                popFormatSetting.setOnFormatSettingClickListener(this);
                break;
            }
            case R.id.rl_person_num: {//小组赛 每组人数
                PopFormatSetting popFormatSetting = new PopFormatSetting(rl_group_num, this, "person_num");
                popFormatSetting.showAsDropDown();
                popFormatSetting.setOnFormatSettingClickListener(this);
                break;
            }
            case R.id.rl_outlet: {
                PopFormatSetting popFormatSetting = new PopFormatSetting(rl_outlet, this, "outlet_num");
                popFormatSetting.showAsDropDown();
                popFormatSetting.setOnFormatSettingClickListener(this);
                break;
            }
            case R.id.rl_sign_bit_num:
                // No popup for the group format, because its sign bits are computed from the group
                // settings in closeSettingListener.
                if (!TextUtils.equals(gameSystem, "2")) {
                    PopSignBitNum popSignBitNum = new PopSignBitNum(rl_group_num, this, gameSystem);
                    popSignBitNum.showAsDropDown();
                    popSignBitNum.setOnSignBitNumClickListener(this);
                }
                break;
            case R.id.rl_levels:
                popLevelChecked = new PopLevelChecked(rl_levels, this);
                // The popup lists levelList. The choice returns through closeLevelsListener.
                popLevelChecked.showDate(levelList);
                popLevelChecked.showAsDropDown();
                popLevelChecked.setOnLevelClickListener(this);
                break;
            case R.id.iv_add_pic:
                AddImageUtils.setType(3);
                addPic();
                break;
        }
    }

    /**
     * 弹出选择时间
     */
    private void showTimePickerView(final String flag) {

        // Type ALL lets the user pick both date and time. Its result is handled per flag in
        // onTimeSelect.
        TimePickerView mTimePickerView = new TimePickerView(this, TimePickerView.Type.ALL);
        mTimePickerView.setTextSize(6f);
        mTimePickerView.setCancelTextColor(Color.GRAY);
        mTimePickerView.setCancelTextSize(18);
        mTimePickerView.setSubmitTextColor(Color.RED);
        mTimePickerView.setSubmitTextSize(18);
        mTimePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                if (TextUtils.equals(flag, START_TIME)) {
                    long currentTime = System.currentTimeMillis();
                    long difTime = date.getTime() - currentTime;
                    // A start that is not in the future shows a toast. In that case neither the
                    // start time nor the deadline, nor their labels, is updated.
                    if (difTime <= 0) {
                        makeText("比赛开始时间应大于当前时间");
                    } else {
                        startTime = simpleDateFormat.format(date);
                        // Example: now is day 1 at 10:00 and the pick is day 3 at 09:00. difTime
                        // is 47 hours, above 24, so the deadline is day 2 at 09:00. A pick of day
                        // 1 at 20:00 is only 10 hours away, so the deadline equals the start.
                        if (difTime > 24 * 60 * 60 * 1000) {
                            Date deadDate = new Date(date.getTime() - 24 * 60 * 60 * 1000);
                            entryTime = simpleDateFormat.format(deadDate);
                        } else {
                            entryTime = startTime;
                        }
                        tv_start_time.setText(startTime);
                        tv_deadline.setText(entryTime);
                    }

                } else if (TextUtils.equals(flag, END_TIME)) {
                    endTime = simpleDateFormat.format(date);
                    tv_end_time.setText(endTime);
                }

            }
        });
        mTimePickerView.show();
    }

    @Override
    public void closeProjectListener(View view, int position) {
        // position is 0-based and gameType is 1-based, so position 2 becomes "3".
        gameType = position + 1 + "";
        tv_project.setText(project_list.get(position).getLevel());
    }

    @Override
    public void closeListener(View view, String level) {
        tv_format.setText(level);
        // PopFormat returns the label text, and showGameSystem maps it back to a code by comparing
        // it with the format_type entries.
        showGameSystem(level);
    }

    /**
     * 选择比赛赛制
     *
     * @param system
     */
    public void showGameSystem(String system) {
        String[] formats = getResources().getStringArray(R.array.format_type);
        // If the label matches no entry, gameSystem and the visible rows stay as they were.
        if (TextUtils.equals(system, formats[0])) {
            ll_single.setVisibility(View.GONE);
            tv_signNum_single.setVisibility(View.VISIBLE);
            tv_signNum_group.setVisibility(View.GONE);
            tv_signNum_out.setVisibility(View.GONE);
            gameSystem = "1";
            // When the user switches back to a format, its earlier sign-bit choice is restored.
            // Otherwise the label keeps its current text.
            if (!TextUtils.isEmpty(signBitNum_single)) {
                tv_signNum_single.setText(signBitNum_single);
            }
        } else if (TextUtils.equals(system, formats[1])) {
            ll_single.setVisibility(View.VISIBLE);
            tv_signNum_single.setVisibility(View.GONE);
            tv_signNum_group.setVisibility(View.VISIBLE);
            tv_signNum_out.setVisibility(View.GONE);
            gameSystem = "2";
            if (!TextUtils.isEmpty(signBitNum_group_Show)) {
                tv_signNum_group.setText(signBitNum_group_Show);
            }
        } else if (TextUtils.equals(system, formats[2])) {
            ll_single.setVisibility(View.GONE);
            tv_signNum_single.setVisibility(View.GONE);
            tv_signNum_group.setVisibility(View.GONE);
            tv_signNum_out.setVisibility(View.VISIBLE);
            gameSystem = "3";
            if (!TextUtils.isEmpty(signBitNum_out)) {
                tv_signNum_out.setText(signBitNum_out);
            }

        }
    }

    /**
     * 显示比赛签位
     *
     * @param view
     * @param level
     * @param tag
     */
    @Override
    public void closeSignBitNumListener(View view, String level, String tag) {
        // Only tags "1" and "3" are handled. Group-format sign bits never come from this popup.
        if (TextUtils.equals(tag, "1")) {
            signBitNum_single = level;
            tv_signNum_single.setText(signBitNum_single);
        } else if (TextUtils.equals(tag, "3")) {
            signBitNum_out = level;
            tv_signNum_out.setText(signBitNum_out);
        }
    }

    /**
     * 小组淘汰赛设置结束监听
     *
     * @param level
     * @param tag
     */
    @Override
    public void closeSettingListener(View view, String level, String tag) {
        if (TextUtils.equals(tag, "outlet_num")) {//出线人数
            teamNexter = level;
            tv_outlet.setText(teamNexter);
        } else if (TextUtils.equals(tag, "person_num")) {//每组人数
            teamMember = level;
            tv_person_num.setText(teamMember);
        } else if (TextUtils.equals(tag, "group_num")) {//组数
            teamNum = level;
            tv_group_num.setText(teamNum);
        }

        // The product is recomputed after every setting once both of its inputs are present. Each
        // value must parse as an integer for Integer.valueOf.
        if (!TextUtils.isEmpty(teamNum) && !TextUtils.isEmpty(teamNexter)) {
            signBitNum_group_Jiekou = Integer.valueOf(teamNum) * Integer.valueOf(teamNexter) + "";
        }
        if (!TextUtils.isEmpty(teamNum) && !TextUtils.isEmpty(teamMember)) {
            signBitNum_group_Show = Integer.valueOf(teamNum) * Integer.valueOf(teamMember) + "";
            tv_signNum_group.setText(signBitNum_group_Show);
        }

    }

    /**
     * 获取赛事等级
     *
     * @param cate_data
     */
    @Override
    public void setColumn(List<ColumnBean.DataBean.CateDataBean> cate_data) {
        levelList = cate_data;
        // The first entry becomes the default level, so the list is expected to hold at least one
        // item.
        levelIds = levelList.get(0).getIds();
        tv_levels.setText(levelList.get(0).getName());
        // Stores the default ids as the checked level in shared preferences.
        SPUtils.put(ContextUtil.getContext(), "levels_checked", levelList.get(0).getIds());
    }

    @Override
    public void columnFail() {
        levelIds = "";
        tv_levels.setText("");
    }

    /**
     * 赛事等级
     *
     * @param level
     * @param tag
     */
    @Override
    public void closeLevelsListener(String level, String tag) {
        // tag carries the ids of the chosen level, and level carries its display name.
        levelIds = tag;
        tv_levels.setText(level);
    }

    private void addPic() {
        popIco = new PopIco(iv_add_pic, this);
        popIco.showAsDropDown();
        // The camera and album choices each start an external activity. Their results come back in
        // onActivityResult.
        popIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_pop_ico_camera:
                        AddImageUtils.requestCamera(CreateNewGameUI.this);
                        break;
                    case R.id.tv_pop_ico_photo:
                        AddImageUtils.requestPhotoAlbum(CreateNewGameUI.this);
                        break;
                }
            }
        });
    }

    /**
     * Crop output URI set by AddImageUtils.cropPhoto. The upload in request code 3 reads it.
     */
    private Uri mOutputUri;
    private AddFileP addFileP;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved because the activity may be recreated while the camera or album is in front, and
        // the later crop result needs this URI.
        outState.putParcelable("output_uri", mOutputUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mOutputUri = savedInstanceState.getParcelable("output_uri");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 1 carries picked image data, handled per SDK level and then cropped. Code 2
                // crops without reading data. Code 3 uploads the cropped file.
                case 1:
                    if (null != data) {
                        // SDK 19 is KitKat, matching the two helper methods chosen here.
                        if (Build.VERSION.SDK_INT >= 19) {
                            AddImageUtils.handleImageOnKitKat(data, this);
                        } else {
                            AddImageUtils.handleImageBeforeKitKat(data, this);
                        }
                        mOutputUri = AddImageUtils.cropPhoto(this);
                    }
                    break;
                case 2:
                    mOutputUri = AddImageUtils.cropPhoto(this);
                    break;
                case 3:
                    if (null != data) {
                        File fileCamera;
                        try {
                            // Code 3 uploads the file behind mOutputUri, which is set by an
                            // earlier crop call. Any exception is printed and reported to the
                            // user, and gameBanner keeps its previous value.
                            fileCamera = new File(mOutputUri.getPath());
                            addFileP.addFiles(token, fileCamera, "");
                        } catch (Exception e) {
                            makeText("图片上传失败，请重新选择");
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
        // Checked outside the RESULT_OK switch, because the map screen answers with ResultCode
        // rather than RESULT_OK.
        if (requestCode == RequestCode && resultCode == ResultCode) {
            // Missing coordinates fall back to 0.
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            stadium = data.getStringExtra("address");
            addressDetail = data.getStringExtra("addressDetail");
            gameCity = data.getStringExtra("city");
            tv_game_address.setText(stadium);
            tv_game_address.setTextColor(getResources().getColor(R.color.gray_01));
        }

    }

    @Override
    public void addFilesSuccess(String files, String type) {
        // Stores the server path for submission, shows the picture in place of the add icon and
        // scrolls to the bottom, where the picture sits.
        gameBanner = files;
        ImageGlideUtils.GlideCommonImg(this, ToolUtils.getPicLoad(this, files), iv_add_pic, ImageGlideUtils.dynamicConfig);
        ll_add_pic_icon.setVisibility(View.GONE);
        scrollView_new_game.fullScroll(ScrollView.FOCUS_DOWN);
    }

    /**
     * 确认发布后提交赛事
     */
    @Override
    public void closeConfirmPublishListener() {
        // Submits the form. createNewGameSuccess runs when the request succeeds.
        createNewGameP.createNewGame(token);
    }

    @Override
    public String getTournamentId() {
        // Empty in create mode. Otherwise it is the GAME_ID extra.
        return TextUtils.equals(source, SOURCE_NewGAme) ? "" : getIntent().getStringExtra(GAME_ID);
    }

    @Override
    public String getGameId() {
        // Returns "" when the GAME_ID extra is missing or empty, so the presenter never gets null.
        String gameId = getIntent().getStringExtra(GAME_ID);
        if (TextUtils.isEmpty(gameId)) {
            gameId = "";
        }
        return gameId;
    }

    /**
     * 修改赛事
     * @param tournament
     */
    @Override
    public void getGameInfoSuccess(GameInfoBean.DataBean.TournamentBean tournament) {

        // Locks address, times and project when it is 1 (see onClick).
        edit = tournament.getEdit();
        et_game_name.setText(tournament.getTournamentName());
        addressDetail = tournament.getTournamentAddress();
        gameCity = tournament.getTournamentCity();
        stadium = tournament.getStadium();
        longitude = Double.valueOf(tournament.getLongitude());
        latitude = Double.valueOf(tournament.getLatitude());
        tv_game_address.setText(stadium);


        tv_game_address.setTextColor(getResources().getColor(R.color.gray_01));
        // Server timestamps are converted to the same text form the picker produces, so they can
        // be sent back unchanged.
        startTime = DateUtils.stampToHHmm(tournament.getStartTime());
        tv_start_time.setText(startTime);
        endTime = DateUtils.stampToHHmm(tournament.getEndTime());
        tv_end_time.setText(endTime);

        entryTime = DateUtils.stampToHHmm(tournament.getEntryTime());
        tv_deadline.setText(entryTime);

        gameType = tournament.getTournamentType() + "";
        String[] projects = getResources().getStringArray(R.array.project_type);
        // tournamentType is 1-based. It indexes the array after subtracting one, and the stored
        // selection is 0-based: type 2 shows projects[1] and stores "1".
        tv_project.setText(projects[tournament.getTournamentType() - 1]);
        SPUtils.put(ContextUtil.getContext(), "project_checked", tournament.getTournamentType() - 1 + "");

        gameSystem = tournament.getTournamentSystem() + "";
        SPUtils.put(ContextUtil.getContext(), "format_checked", tournament.getTournamentSystem() - 1 + "");
        String[] formats = getResources().getStringArray(R.array.format_type);
        String system = formats[tournament.getTournamentSystem() - 1];
        tv_format.setText(system);

        // Sets the same visibility as showGameSystem, and also loads each format's sign bit and
        // group settings from the server.
        if (TextUtils.equals(system, formats[0])) {
            ll_single.setVisibility(View.GONE);
            tv_signNum_single.setVisibility(View.VISIBLE);
            tv_signNum_group.setVisibility(View.GONE);
            tv_signNum_out.setVisibility(View.GONE);

            signBitNum_single = tournament.getSignBitNum() + "";
            tv_signNum_single.setText(signBitNum_single);
        } else if (TextUtils.equals(system, formats[1])) {
            ll_single.setVisibility(View.VISIBLE);
            tv_signNum_single.setVisibility(View.GONE);
            tv_signNum_group.setVisibility(View.VISIBLE);
            tv_signNum_out.setVisibility(View.GONE);


            teamNum = tournament.getTeamNum() + "";
            tv_group_num.setText(teamNum);
            teamMember = tournament.getTeamMember() + "";
            tv_person_num.setText(teamMember);
            teamNexter = tournament.getTeamNexter() + "";
            tv_outlet.setText(teamNexter);

            // The server's sign bit is kept as the value to send. The displayed value is
            // recomputed as group count × members.
            signBitNum_group_Jiekou = tournament.getSignBitNum() + "";
            if (!TextUtils.isEmpty(teamNum) && !TextUtils.isEmpty(teamMember)) {
                signBitNum_group_Show = Integer.valueOf(teamNum) * Integer.valueOf(teamMember) + "";
                tv_signNum_group.setText(signBitNum_group_Show);
            }
        } else if (TextUtils.equals(system, formats[2])) {
            ll_single.setVisibility(View.GONE);
            tv_signNum_single.setVisibility(View.GONE);
            tv_signNum_group.setVisibility(View.GONE);
            tv_signNum_out.setVisibility(View.VISIBLE);
            signBitNum_out = tournament.getSignBitNum() + "";
            tv_signNum_out.setText(signBitNum_out);
        }


        levelIds = tournament.getTournamentGrade();
        tv_levels.setText(tournament.getGrade());
        // Stores the loaded level ids as the checked selection for PopLevelChecked.
        SPUtils.put(ContextUtil.getContext(), "levels_checked", levelIds);
        et_entry_fee.setText(tournament.getEntryFee() + "");
        et_link_man.setText(tournament.getTournamentLinkman());
        et_phone_num.setText(tournament.getTournamentHotline());
        // The existing banner is kept unless a new upload replaces it.
        gameBanner = tournament.getTournamentBanner();
        ImageGlideUtils.GlideCommonImg(this, ToolUtils.getPicLoad(this, gameBanner), iv_add_pic, ImageGlideUtils.dynamicConfig);
        ll_add_pic_icon.setVisibility(View.GONE);
        et_game_intro.setText(tournament.getTournamentIntro());

    }

    @Override
    public void getGameInfoFail() {

    }

    @Override
    public String getGameName() {
        return et_game_name.getText().toString().trim();
    }

    @Override
    public String getGameAddress() {
        return addressDetail;
    }

    @Override
    public String getGameCity() {
        return gameCity;
    }

    @Override
    public String getStadium() {
        return stadium;
    }

    @Override
    public String getLongitude() {
        return longitude+"";
    }

    @Override
    public String getLatitude() {
        return latitude+"";
    }

    @Override
    public String getStartTime() {
        return startTime;
    }

    @Override
    public String getEndTime() {
        return endTime;
    }

    @Override
    public String getEntryTime() {
        return entryTime;
    }

    @Override
    public String getGameType() {
        return gameType;
    }

    @Override
    public String getGameSystem() {
        return gameSystem;
    }

    @Override
    public String getSignBitNum() {
        // Returns the sign bit of the current format: single for "1", the computed value for "2",
        // and the round-robin value for anything else.
        return TextUtils.equals(gameSystem, "1") ? signBitNum_single : TextUtils.equals(gameSystem, "2") ? signBitNum_group_Jiekou : signBitNum_out;
    }

    @Override
    public String getTeamNum() {
        return teamNum;
    }

    @Override
    public String getTeamMember() {
        return teamMember;
    }

    @Override
    public String getTeamNexter() {
        return teamNexter;
    }

    @Override
    public String getGameGrade() {
        return levelIds;
    }

    @Override
    public String getEntryFee() {
        return et_entry_fee.getText().toString().trim();
    }

    @Override
    public String getGameLinkman() {
        return et_link_man.getText().toString().trim();
    }

    @Override
    public String getGameHotline() {
        return et_phone_num.getText().toString().trim();
    }

    @Override
    public String getGameBanner() {
        return gameBanner;
    }

    @Override
    public String getGameIntro() {
        String intro = et_game_intro.getText().toString().trim();
        if (TextUtils.isEmpty(intro)) {
            intro = "";
        }
        return intro;
    }


    /**
     * Created in prepareData and used only in edit mode.
     */
    private GetGameInfoP getGameInfoP;

    /**
     * 创建赛事 or 修改赛事成功
     *
     * @param result
     */
    @Override
    public void createNewGameSuccess(TournamentListBean result) {
        //更新个人中心是否认证
        UserBean.DataBean dataBean = MyApplication.getUserBean();
        // Updates the cached user bean's authentication value after a successful submit.
        dataBean.getDatas().setIsAuthentication("3");
        MyApplication.setUserBean(dataBean);

        // Only edit mode returns a result. It carries the updated tournament under GAME_OBJ with
        // the fragment's result code. Create mode just finishes.
        if (TextUtils.equals(source, SOURCE_Modify)) {
            Intent intent = new Intent(this, MinePublishGameUI.class);
            intent.putExtra(GAME_OBJ,result);
            setResult(PublishGameListFragment.ResultCode_GAME, intent);
        }


        finish();

    }


}
