/*
 * Real-name certification screen that hosts a personal and a company form in two tabs and uploads
 * the ID and business-license photos they need. The launch state decides whether the form or the
 * passed panel is shown. Photo results come back through onActivityResult. Requests 1 and 2 call
 * AddImageUtils.cropPhoto and keep its returned Uri in mOutputUri. Requests 3 to 5 upload that
 * file through AddFileP with a tag naming the tab and the image. addFilesSuccess then uses that
 * tag to route the returned URL to the matching fragment.
 */
package com.elsanix.tennisworld.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.fragment.mine.CompanyCertificationFragment;
import com.elsanix.tennisworld.fragment.mine.PersonalCertificationFragment;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.utils.AddImageUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 实名认证
 */
@ContentView(R.layout.certification_ui)
public class CertificationUI extends BaseUI implements AddFileP.AddFileListener {
    @ViewInject(R.id.tab_certification)
    SlidingTabLayout tab_certification;
    @ViewInject(R.id.vp_certification)
    ViewPager vp_certification;
    @ViewInject(R.id.ll_certification_info)
    LinearLayout ll_certification_info;
    @ViewInject(R.id.ll_certification_pass)
    LinearLayout ll_certification_pass;
    private PersonalCertificationFragment personalCertificationFragment;
    private CompanyCertificationFragment companyCertificationFragment;
    /**
     * Intent extra key for the launch state; start() writes it and setControlBasis reads it.
     */
    public static final String Certification_State = "certification_state";
    /**
     * Tag constants, this one and the four after it, are passed with each upload and returned by
     * addFilesSuccess to choose the target fragment and image slot.
     */
    public static final String Person_face = "person_face";
    public static final String Person_back = "person_back";
    public static final String Company_face = "company_face";
    public static final String Company_back = "company_back";
    public static final String Company_business = "company_business";
    /**
     * Uri returned by cropPhoto and read when requests 3 to 5 return. It is saved in
     * onSaveInstanceState so it survives the activity being recreated while another app is in
     * front.
     */
    private Uri mOutputUri;
    private AddFileP addFileP;
    private String token;
    /**
     * Order matters: index 0 is the personal fragment and index 1 the company fragment, and
     * onActivityResult relies on this through getCurrentTab.
     */
    private ArrayList<Fragment> listF = new ArrayList<>();

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.certification));
        String certification_state = getIntent().getStringExtra(Certification_State);
        // "0" shows the form and "1" the passed panel. Any other value, including a missing extra,
        // leaves both layouts as inflated.
        if (TextUtils.equals(certification_state, "0")) { //未认证
            ll_certification_info.setVisibility(View.VISIBLE);
            ll_certification_pass.setVisibility(View.GONE);
        } else if (TextUtils.equals(certification_state, "1")) { //已认证
            ll_certification_info.setVisibility(View.GONE);
            ll_certification_pass.setVisibility(View.VISIBLE);
        }
        String[] strings = getResources().getStringArray(R.array.certification_title);
        personalCertificationFragment = new PersonalCertificationFragment();
        listF.add(personalCertificationFragment);
        companyCertificationFragment = new CompanyCertificationFragment();
        listF.add(companyCertificationFragment);
        // Titles from certification_title are paired with the fragments in listF by position.
        tab_certification.setViewPager(vp_certification, strings, this, listF);
    }

    public static void start(Context context, String certification_state) {
        Intent intent = new Intent(context, CertificationUI.class);
        intent.putExtra(Certification_State, certification_state);
        context.startActivity(intent);
    }

    @Override
    protected void prepareData() {
        // token and addFileP are both set here and used only when a photo result returns.
        token = MyApplication.getUserBean().getDatas().getToken();
        addFileP = new AddFileP(this, this);
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("output_uri", mOutputUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mOutputUri = savedInstanceState.getParcelable("output_uri");
    }

    /**
     * 认证提交成功
     */
    public void commitSuccess() {
        // Swaps the form for the passed panel, the same view as launching with "1".
        ll_certification_info.setVisibility(View.GONE);
        ll_certification_pass.setVisibility(View.VISIBLE);

    }

    @OnClick(R.id.tv_button_close)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_button_close:
                finish();
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: //从图库中选取图片
                    if (data != null) {
                        // API level 19 and above use the KitKat handler; older versions use the
                        // other one.
                        if (Build.VERSION.SDK_INT >= 19) {
                            AddImageUtils.handleImageOnKitKat(data, this);
                        } else {
                            AddImageUtils.handleImageBeforeKitKat(data, this);
                        }
                        mOutputUri = AddImageUtils.cropPhoto(this);
                    }
                    break;
                case 2://拍照
                    // A camera result needs no returned data; only the crop step is started.
                    mOutputUri = AddImageUtils.cropPhoto(this);
                    break;
                case 3: //身份证正面
                    if (data != null) {
                        try {

                            // The file path comes from mOutputUri, not from data; data only has to
                            // be non-null.
                            File filePic = new File(mOutputUri.getPath());

                            // Tab 0 is the personal form and any other tab the company form, so
                            // the same request code uploads under a different tag.
                            if (tab_certification.getCurrentTab() == 0) {
                                addFileP.addFiles(token, filePic, Person_face);
                            } else {
                                addFileP.addFiles(token, filePic, Company_face);
                            }
                        } catch (Exception e) {
                            // Any exception here is printed and no upload starts.
                            e.printStackTrace();
                        }

                    }
                    break;
                case 4: //身份证背面
                    if (data != null) {
                        try {

                            File filePic = new File(mOutputUri.getPath());
                            if (tab_certification.getCurrentTab() == 0) {
                                addFileP.addFiles(token, filePic, Person_back);
                            } else {
                                addFileP.addFiles(token, filePic, Company_back);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case 5: //营业执照
                    if (data != null) {
                        try {

                            File filePic = new File(mOutputUri.getPath());
                            // The business license belongs only to the company form, so no tab
                            // check is made.
                            addFileP.addFiles(token, filePic, Company_business);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
            }
        }
    }

    @Override
    public void addFilesSuccess(String result, String type) {
        // Example: a result tagged person_back goes to personalCertificationFragment.showBackPic;
        // a tag that matches none of the five is dropped.
        if (TextUtils.equals(type, Person_face)) {
            personalCertificationFragment.showFacePic(result);
        } else if (TextUtils.equals(type, Person_back)) {
            personalCertificationFragment.showBackPic(result);
        } else if (TextUtils.equals(type, Company_face)) {
            companyCertificationFragment.showFacePic(result);
        } else if (TextUtils.equals(type, Company_back)) {
            companyCertificationFragment.showBackPic(result);
        } else if (TextUtils.equals(type, Company_business)) {
            companyCertificationFragment.showBusinessPic(result);
        }
    }
}
