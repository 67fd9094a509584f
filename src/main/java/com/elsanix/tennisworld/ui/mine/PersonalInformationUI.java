/*
 * Shows the signed-in user's profile and lets each field be changed. The cached user from
 * MyApplication is drawn by showUser on every resume, and prepareData asks PersonalInformationP
 * for fresh data, which setPersonalInfo stores back in the cache and redraws. Sex, birthday,
 * region and self-rated level are picked here and sent through the presenter with the token read
 * in prepareData. Other fields open their own edit pages, which change the cached user. A new head
 * picture goes through AddImageUtils: album or camera, then crop, then upload, then the uploaded
 * URL is set as the head image.
 */
package com.elsanix.tennisworld.ui.mine;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airsaid.pickerviewlibrary.CityPickerView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.login.UserBean;
import com.elsanix.tennisworld.beans.mine.HeadImgBean;
import com.elsanix.tennisworld.pop.PopIco;
import com.elsanix.tennisworld.pop.PopLevel;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.utils.AddImageUtils;
import com.elsanix.tennisworld.utils.CustomDialogUtils;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * 个人信息
 */
@ContentView(R.layout.personal_information_ui)
public class PersonalInformationUI extends BaseUI implements PersonalInformationP.PersonalInfoListener,
        PopLevel.OnLevelClickListener {
    /**
     * 裁剪头像的请求码（AddImageUtils 以它作为裁剪结果的请求码）
     */
    private static final int CROP_HEAD = 3;

    @ViewInject(R.id.rl_head)
    RelativeLayout rl_head;
    @ViewInject(R.id.iv_head)
    ImageView iv_head;
    @ViewInject(R.id.tv_nickname)
    TextView tv_nickname;
    @ViewInject(R.id.tv_sex)
    TextView tv_sex;
    @ViewInject(R.id.tv_birthday)
    TextView tv_birthday;
    @ViewInject(R.id.tv_city)
    TextView tv_city;
    @ViewInject(R.id.tv_phone)
    TextView tv_phone;
    @ViewInject(R.id.rl_self_level)
    RelativeLayout rl_self_level;
    @ViewInject(R.id.tv_self_level)
    TextView tv_self_level;
    @ViewInject(R.id.tv_real_name)
    TextView tv_real_name;
    @ViewInject(R.id.tv_idcard)
    TextView tv_idcard;
    @ViewInject(R.id.tv_introduce)
    TextView tv_introduce;
    @ViewInject(R.id.tv_sponsor_introduce)
    TextView tv_sponsor_introduce;

    private PersonalInformationP personalInformationP;
    private PopLevel popLevel;
    private PopupWindow sexSelectPop;
    /**
     * File URI the crop writes the head picture to; it is set when the crop opens and read when
     * its result arrives, so it is kept in the saved instance state.
     */
    private Uri mOutputUri;
    /**
     * Empty until prepareData reads it; every presenter call on this page sends it.
     */
    private String token = "";
    /**
     * 用户信息里没有生日和地区，选择成功后在本页显示所选的值
     */

    public static void start(Context context) {
        Intent starter = new Intent(context, PersonalInformationUI.class);
        context.startActivity(starter);
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("个人信息");
        // The presenter reports back to this activity through PersonalInfoListener, so
        // setPersonalInfo and setFiles are its results.
        personalInformationP = new PersonalInformationP(this, this);
    }

    @Override
    protected void prepareData() {
        // Without a cached user the page can neither show nor edit anything, so it opens login and
        // closes itself.
        if (MyApplication.getUserBean() == null) {
            ToolUtils.startLogin(this);
            finish();
            return;
        }
        token = MyApplication.getToken();
        // The fresh data comes back in setPersonalInfo.
        personalInformationP.getPersonalInfo(token);
    }

    @Override
    public void onLoadOver() {

    }

    /**
     * 子页面（昵称、姓名、身份证、简介、绑定手机）修改的是缓存的用户，回到本页时重新显示
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The cached copy is drawn here; the presenter's fresh copy later replaces it through
        // setPersonalInfo.
        showUser(MyApplication.getUserBean());
    }

    @OnClick({R.id.rl_head, R.id.rl_nickname, R.id.rl_sex, R.id.rl_birthday, R.id.rl_city, R.id.rl_phone,
            R.id.rl_self_level, R.id.tv_self_level_info, R.id.rl_real_name, R.id.rl_idcard, R.id.rl_introduce,
            R.id.rl_sponsor_introduce})
    public void onClick(View view) {
        UserBean.DataBean userBean = MyApplication.getUserBean();
        // Every field needs the cached user; without one, the tap opens login instead.
        if (userBean == null) {
            ToolUtils.startLogin(this);
            return;
        }
        UserBean.DataBean.DatasBean datas = userBean.getDatas();
        switch (view.getId()) {
            case R.id.rl_head:
                addPic();
                break;
            case R.id.rl_nickname:
                Intent intent = new Intent(this, ChangeNicknameUI.class);
                intent.putExtra("name", datas.getNikeName());
                startActivity(intent);
                break;
            case R.id.rl_sex:
                showSexSelect();
                break;
            case R.id.rl_birthday:
                showBirthdaySelect();
                break;
            case R.id.rl_city:
                showCitySelect();
                break;
            case R.id.rl_phone:
                // 已绑定手机的先解绑再绑定新号，未绑定的直接绑定
                String mobile = datas.getMobile();
                // Same rule as the masked number in showUser: a mobile of 7 or more characters
                // counts as bound.
                if (mobile != null && mobile.length() >= 7) {
                    startActivity(new Intent(this, RemoveBindingUI.class));
                } else {
                    startActivity(new Intent(this, BindingTelephoneUI.class));
                }
                break;
            case R.id.rl_self_level:
                // A new PopLevel is made on each tap, starting at the current self rating; it is
                // kept in a field because the confirm dialog calls back into it.
                popLevel = new PopLevel(rl_self_level, this, datas.getRatingBySelf());
                popLevel.setOnLevelClickListener(this);
                popLevel.showAsDropDown();
                break;
            case R.id.tv_self_level_info:
                SelfLevelInfoUI.start(this);
                break;
            case R.id.rl_real_name:
                EditRealNameUI.start(this);
                break;
            case R.id.rl_idcard:
                EditIdCardUI.start(this);
                break;
            case R.id.rl_introduce:
                EditIntroduceUI.start(this);
                break;
            case R.id.rl_sponsor_introduce:
                EditSponsorIntroduceUI.start(this);
                break;
        }
    }

    private void showUser(UserBean.DataBean userBean) {
        // Without user data nothing is redrawn, and the views keep their previous text.
        if (userBean == null || userBean.getDatas() == null) {
            return;
        }
        UserBean.DataBean.DatasBean datas = userBean.getDatas();
        if (TextUtils.isEmpty(datas.getUserIcon())) {
            // With no icon set, the built-in round head picture is shown.
            ImageGlideUtils.GlideCircleImg(this, R.mipmap.unify_circle_head, iv_head);
        } else {
            ImageGlideUtils.GlideCircleImg(this, ToolUtils.getPicLoad(this, datas.getUserIcon()), iv_head);
        }
        tv_nickname.setText(datas.getNikeName());
        tv_sex.setText(sexText(datas.getSex()));
        String mobile = datas.getMobile();
        if (mobile != null && mobile.length() >= 7) {
            // Keeps the first three characters and everything from the eighth on, so 12345678901
            // becomes 123****8901.
            tv_phone.setText(mobile.substring(0, 3) + "****" + mobile.substring(7));
        } else {
            tv_phone.setText("未绑定");
        }
        tv_birthday.setText(orUnset(datas.getBirthday()));
        // The region shows only when a province is set, joined with spaces in province, city,
        // district order.
        tv_city.setText(TextUtils.isEmpty(datas.getProvince()) ? "未填写"
                : datas.getProvince() + " " + datas.getCity() + " " + datas.getDistrict());
        tv_self_level.setText(levelText(datas.getRatingBySelf()));
        tv_real_name.setText(orUnset(datas.getRealName()));
        tv_idcard.setText(orUnset(datas.getIdCardNo()));
        tv_introduce.setText(orUnset(datas.getExperience()));
        tv_sponsor_introduce.setText(orUnset(datas.getOrganizerProfile()));
    }

    private String orUnset(String text) {
        return TextUtils.isEmpty(text) ? "未填写" : text;
    }

    private String sexText(String sex) {
        if (TextUtils.equals(sex, "1")) {
            return "男";
        } else if (TextUtils.equals(sex, "2")) {
            return "女";
        }
        // Codes other than 1 and 2 are shown as they are; null or empty shows as unset.
        return TextUtils.isEmpty(sex) ? "未设置" : sex;
    }

    /**
     * 自评等级存的是提交值，显示对应的文字
     */
    private String levelText(String level) {
        if (TextUtils.isEmpty(level)) {
            return "未设置";
        }
        String[] levelsShow = getResources().getStringArray(R.array.level_self_show);
        String[] levelsJieKou = getResources().getStringArray(R.array.level_self_jiekou);
        // The two arrays are parallel: entry i of level_self_jiekou is shown as entry i of
        // level_self_show, and the loop stops at the shorter array.
        for (int i = 0; i < levelsJieKou.length && i < levelsShow.length; i++) {
            if (TextUtils.equals(levelsJieKou[i], level)) {
                return levelsShow[i];
            }
        }
        // A stored value found in neither array is shown raw.
        return level;
    }

    // ========================头像========================

    private void addPic() {
        // Set before the picker opens so the crop result comes back under CROP_HEAD, the case
        // onActivityResult uploads.
        AddImageUtils.setType(CROP_HEAD);
        PopIco popIco = new PopIco(iv_head, this);
        popIco.showAsDropDown();
        popIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_pop_ico_camera:
                        // AddImageUtils remembers the camera file as the picture to crop, so the
                        // camera case below needs no data from the result intent.
                        AddImageUtils.requestCamera(PersonalInformationUI.this);
                        break;
                    case R.id.tv_pop_ico_photo:
                        AddImageUtils.requestPhotoAlbum(PersonalInformationUI.this);
                        break;
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera or crop screen may cause this activity to be recreated; without this, the
        // crop result could not find its file.
        outState.putParcelable("output_uri", mOutputUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mOutputUri = savedInstanceState.getParcelable("output_uri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, shot or crop ends here, and mOutputUri keeps its earlier value.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 1 and 2 are the album and camera request codes that AddImageUtils starts its screens
            // with.
            case 1: //相册
                if (data != null) {
                    // API level 19 is Android 4.4.
                    if (Build.VERSION.SDK_INT >= 19) {
                        AddImageUtils.handleImageOnKitKat(data, this);
                    } else {
                        AddImageUtils.handleImageBeforeKitKat(data, this);
                    }
                    // The returned URI is where the crop will write, and the CROP_HEAD case reads
                    // it back.
                    mOutputUri = AddImageUtils.cropPhoto(this);
                }
                break;
            case 2: //拍照
                mOutputUri = AddImageUtils.cropPhoto(this);
                break;
            case CROP_HEAD: //裁剪完成，上传
                if (mOutputUri != null) {
                    // The upload result arrives in setFiles.
                    personalInformationP.getFiles(token, new File(mOutputUri.getPath()));
                }
                break;
        }
    }

    // ========================性别========================

    private void showSexSelect() {
        // The pop is built once and reused; its listeners read the token field at click time, not
        // when the pop is built.
        if (sexSelectPop == null) {
            View categoryView = LayoutInflater.from(this).inflate(R.layout.pop_sex_select, null);
            sexSelectPop = new PopupWindow(categoryView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            sexSelectPop.setAnimationStyle(R.style.PopupWindow_Menu);
            sexSelectPop.setFocusable(true);
            // A background drawable is set so that touches outside dismiss the pop on older
            // Android versions.
            sexSelectPop.setBackgroundDrawable(new BitmapDrawable());
            sexSelectPop.setOutsideTouchable(true);
            sexSelectPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Undoes the dimming applied when the pop is shown.
                    backgroundAlpha(1f);
                }
            });
            categoryView.findViewById(R.id.tv_man).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sexSelectPop.dismiss();
                    // 1 is male and 2 is female, the same codes sexText reads.
                    personalInformationP.getSex(token, "1");
                }
            });
            categoryView.findViewById(R.id.tv_woman).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sexSelectPop.dismiss();
                    personalInformationP.getSex(token, "2");
                }
            });
        }
        // Shown at the bottom of the window; tv_sex only supplies the window to attach to.
        sexSelectPop.showAtLocation(tv_sex, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        backgroundAlpha(0.5f);
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    // ========================生日========================

    private void showBirthdaySelect() {
        Calendar calendar = Calendar.getInstance();
        // The dialog opens on today's date 20 years back.
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months start at 0, so year 1995, month 4, day 7 becomes 1995-05-07; a
                // fixed locale keeps the digits the same under any device setting.
                String birthday = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                personalInformationP.getBirthday(token, birthday);
            }
        }, calendar.get(Calendar.YEAR) - 20, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // 生日不能晚于今天
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    // ========================地区========================

    private void showCitySelect() {
        CityPickerView mCityPickerView = new CityPickerView(this);
        mCityPickerView.setCancelTextColor(Color.GRAY);
        mCityPickerView.setCancelTextSize(18f);
        mCityPickerView.setSubmitTextColor(Color.RED);
        mCityPickerView.setSubmitTextSize(18f);
        mCityPickerView.setOnCitySelectListener(new CityPickerView.OnCitySelectListener() {
            @Override
            public void onCitySelect(String selectCity) {
                // The picker's text is split on spaces into province, city and district, the same
                // order showUser joins them back in.
                String[] region = selectCity.split(" ");
                personalInformationP.getAddress(token, region[0], region[1], region[2]);
            }
        });
        mCityPickerView.show();
    }

    // ========================自评等级========================

    @Override
    public void onComfirmTipListener(View view, final String levelShow, final String levelJieKou) {
        // Asks for confirmation before anything is sent; confirming hands the choice back to
        // popLevel.
        String msg = "是否确认选择(".concat(levelShow).concat(")作为您的自评等级？");
        CustomDialogUtils.getInstance().createCustomDialog(this, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popLevel.comfirmLevel(v, levelShow, levelJieKou);
            }
        });
    }

    @Override
    public void closeListener(View v, String levelShow, String levelJieKou) {
        // Sends the interface value rather than the shown text; levelText maps it back for
        // display.
        personalInformationP.getLevelBySelf(token, levelJieKou);
    }

    // ========================接口处理========================

    @Override
    public void setPersonalInfo(UserBean.DataBean result) {
        // Replaces the cached user so onResume and the edit pages see the fresh data.
        MyApplication.setUserBean(result);
        showUser(result);
    }

    @Override
    public void setFiles(HeadImgBean.DataBean result) {
        // 文件上传后再把地址设为头像
        personalInformationP.getHeadImg(token, result.getUrl());
    }
}
