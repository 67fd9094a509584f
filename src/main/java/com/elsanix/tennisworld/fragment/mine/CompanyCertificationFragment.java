/*
 * Collects a company's certification details and submits them through CertificationP. The details
 * are names, ID and licence numbers, bank and Alipay accounts, and three photos. Tapping one of
 * the three images sets an image type in AddImageUtils and opens an album/camera popup. The chosen
 * file path comes back through one of the public show methods, which store the path and display it
 * via ImageGlideUtils. On commit the presenter reads the form through the CertificationFace
 * getters, and certificationSuccess then notifies the host activity and marks the cached user as
 * authenticated.
 */
package com.elsanix.tennisworld.fragment.mine;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.login.UserBean;
import com.elsanix.tennisworld.pop.PopCertificationTip;
import com.elsanix.tennisworld.pop.PopIco;
import com.elsanix.tennisworld.ui.BaseFragment;
import com.elsanix.tennisworld.ui.mine.CertificationP;
import com.elsanix.tennisworld.ui.mine.CertificationUI;
import com.elsanix.tennisworld.utils.AddImageUtils;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.MaxTextLengthFilter;
import com.elsanix.tennisworld.utils.ToolUtils;

/**
 * 企业认证fm
 */
public class CompanyCertificationFragment extends BaseFragment implements CertificationP.CertificationFace {

    @ViewInject(R.id.iv_id_face)
    ImageView iv_id_face;
    @ViewInject(R.id.iv_id_back)
    ImageView iv_id_back;
    @ViewInject(R.id.iv_certification_tip)
    ImageView iv_certification_tip;
    @ViewInject(R.id.iv_business)
    ImageView iv_business;
    @ViewInject(R.id.et_real_name)
    EditText et_real_name;
    @ViewInject(R.id.et_company_name)
    EditText et_company_name;
    @ViewInject(R.id.et_business_number)
    EditText et_business_number;
    @ViewInject(R.id.et_id_number)
    EditText et_id_number;
    @ViewInject(R.id.et_bankcard_number)
    EditText et_bankcard_number;
    @ViewInject(R.id.et_bank_name)
    EditText et_bank_name;

    @ViewInject(R.id.et_alipay_account)
    EditText et_alipay_account;


    /**
     * Replaced by a new popup on each image tap.
     */
    private PopIco popIco;
    /**
     * Local paths of the chosen photos; each stays empty until its show method runs, and the
     * getters return it unchanged.
     */
    private String idCardFace = "";
    private String idCardBack = "";
    private String businessPic = "";

    private CertificationP certificationP;


    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.company_certification_fm, container, false);
    }

    @Override
    protected void setControlBasis() {
        // Real name is capped at 20 through MaxTextLengthFilter with a tip string, and bank name
        // at 50 with an empty message; the other fields have no filter.
        et_real_name.setFilters(new InputFilter[]{new MaxTextLengthFilter(20, getResources().getString(R.string.et_length_20_tip))});
        et_bank_name.setFilters(new InputFilter[]{new MaxTextLengthFilter(50, "")});
    }

    @Override
    protected void prepareData() {
        // The presenter exists only after prepareData has run, and a commit tap dereferences it.
        certificationP = new CertificationP(this, getActivity());
    }

    @OnClick({R.id.iv_id_face, R.id.iv_id_back, R.id.iv_business, R.id.bt_commit, R.id.iv_certification_tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_business:
                // The values 5, 3 and 4 are set through a static call before addPic and mark
                // whether the pick is for the business, face or back image.
                AddImageUtils.setType(5);
                addPic();
                break;
            case R.id.iv_id_face:
                AddImageUtils.setType(3);
                addPic();
                break;
            case R.id.iv_id_back:
                AddImageUtils.setType(4);
                addPic();
                break;
            case R.id.iv_certification_tip:
                PopCertificationTip popCertificationTip = new PopCertificationTip(iv_certification_tip, getContext());
                popCertificationTip.showAsDropDown();
                break;
            case R.id.bt_commit:
                // The fixed second argument "2" goes with this company form; the presenter pulls
                // every field through the getters below.
                certificationP.toCertification(MyApplication.getToken(), "2");
                break;
        }
    }


    private void addPic() {
        // The popup is anchored to iv_id_face whichever image was tapped; its album and camera
        // entries hand off to AddImageUtils.
        popIco = new PopIco(iv_id_face, getActivity());
        popIco.showAsDropDown();
        popIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_pop_ico_photo:
                        AddImageUtils.requestPhotoAlbum(getContext());
                        break;
                    case R.id.tv_pop_ico_camera:
                        AddImageUtils.requestCamera(getContext());
                        break;
                }
            }
        });
    }

    /**
     * Public so the pick result can be delivered from outside. Storing the path here is what makes
     * getBusinessPic return it at commit; showFacePic and showBackPic do the same for their
     * images.
     */
    public void showBusinessPic(String filePath) {
        businessPic = filePath;
        ImageGlideUtils.GlideCommonImg(getContext(), ToolUtils.getPicLoad(getContext(), filePath), iv_business, ImageGlideUtils.bigPicConfig);
    }

    public void showFacePic(String filePath) {
        idCardFace = filePath;
        ImageGlideUtils.GlideCommonImg(getContext(), ToolUtils.getPicLoad(getContext(), filePath), iv_id_face, ImageGlideUtils.bigPicConfig);
    }

    public void showBackPic(String filePath) {
        idCardBack = filePath;
        ImageGlideUtils.GlideCommonImg(getContext(), ToolUtils.getPicLoad(getContext(), filePath), iv_id_back, ImageGlideUtils.bigPicConfig);
    }


    @Override
    public String getRealName() {
        return et_real_name.getText().toString().trim();
    }


    @Override
    public String getIdCardNo() {
        return et_id_number.getText().toString().trim();
    }

    @Override
    public String getTel() {
        // The company form has no phone field, so an empty string is supplied.
        return "";
    }

    @Override
    public String getCreditCardNumbers() {
        return et_bankcard_number.getText().toString().trim();
    }

    @Override
    public String getCompanyName() {
        return et_company_name.getText().toString().trim();
    }

    @Override
    public String getLicenseNumber() {
        return et_business_number.getText().toString().trim();
    }

    @Override
    public String getIdCardFace() {
        return idCardFace;
    }

    @Override
    public String getIdCardBack() {
        return idCardBack;
    }

    @Override
    public String getBusinessPic() {
        return businessPic;
    }

    @Override
    public String getAlipayAccount() {
        return et_alipay_account.getText().toString().trim();
    }

    @Override
    public String getDepositBank() {
        String bank = et_bank_name.getText().toString().trim();
        if (TextUtils.isEmpty(bank)) bank = "";
        return bank;
    }

    /**
     * Requires the host activity to be a CertificationUI, since it casts without a check. The
     * cached user bean is then marked authenticated with "1" and stored back, so later reads of
     * the application's user see the change.
     */
    @Override
    public void certificationSuccess() {
        ((CertificationUI) getActivity()).commitSuccess();
        UserBean.DataBean userBean = application.getUserBean();
        userBean.getDatas().setIsAuthentication("1");
        application.setUserBean(userBean);
    }
}
