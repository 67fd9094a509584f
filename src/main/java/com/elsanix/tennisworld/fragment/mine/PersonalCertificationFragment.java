/*
 * Collects a personal certification form (real name, ID number, bank card, bank name, Alipay
 * account and two ID photos) and hands it to CertificationP through the CertificationFace getters
 * when the commit button is pressed. Tapping either ID image sets the AddImageUtils type (3 for
 * the front image, 4 for the back) and opens a camera-or-album popup. showFacePic and showBackPic
 * then store the returned path and display the picture. Getters for fields that only a company
 * form would have return empty strings. On success, the host activity is told and the cached user
 * is marked as authenticated.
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

public class PersonalCertificationFragment extends BaseFragment implements CertificationP.CertificationFace {

    @ViewInject(R.id.et_real_name)
    EditText et_real_name;

    @ViewInject(R.id.et_id_number)
    EditText et_id_number;

    @ViewInject(R.id.iv_id_face)
    ImageView iv_id_face;

    @ViewInject(R.id.iv_id_back)
    ImageView iv_id_back;

    @ViewInject(R.id.et_bankcard_number)
    EditText et_bankcard_number;

    @ViewInject(R.id.et_bank_name)
    EditText et_bank_name;

    @ViewInject(R.id.et_alipay_account)
    EditText et_alipay_account;

    @ViewInject(R.id.iv_certification_tip)
    ImageView iv_certification_tip;

    /**
     * Photo source popup, created anew on each tap of an ID image.
     */
    private PopIco popIco;
    private String idCardFace = "";   // 身份证正面地址
    private String idCardBack = "";   // 身份证背面地址
    private CertificationP certificationP;

    @Override
    protected void loadViewLayout(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        view = layoutInflater.inflate(R.layout.personal_certification_fm, viewGroup, false);
    }

    @Override
    protected void setControlBasis() {
        // The real name is capped at 10 with a tip string from resources; the bank name is capped
        // at 50 with an empty tip.
        et_real_name.setFilters(new InputFilter[]{new MaxTextLengthFilter(10, getResources().getString(R.string.et_length_10_tip))});
        et_bank_name.setFilters(new InputFilter[]{new MaxTextLengthFilter(50, "")});
    }

    @Override
    protected void prepareData() {
        // certificationP exists only after prepareData, so the commit click depends on prepareData
        // having run first.
        certificationP = new CertificationP(this, getActivity());
    }

    @OnClick({R.id.iv_id_face, R.id.iv_id_back, R.id.iv_certification_tip, R.id.bt_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_id_face:
                // The type is set before the popup opens, so it is already in place when the
                // camera or album request starts.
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
                // Sends the stored token with "1"; the presenter then reads the form through the
                // getters below.
                certificationP.toCertification(MyApplication.getToken(), "1");
                break;
        }
    }

    private void addPic() {
        // The popup is anchored on the front image for both sides.
        popIco = new PopIco(iv_id_face, getActivity());
        popIco.showAsDropDown();
        popIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_pop_ico_camera:
                        AddImageUtils.requestCamera(getContext());
                        break;

                    case R.id.tv_pop_ico_photo:
                        AddImageUtils.requestPhotoAlbum(getContext());
                        break;
                }
            }
        });
    }

    public void showFacePic(String data) {
        // Keeps the raw path for getIdCardFace, while the picture shown goes through
        // ToolUtils.getPicLoad first.
        idCardFace = data;
        ImageGlideUtils.GlideCommonImg(getContext(), ToolUtils.getPicLoad(getContext(), data),
                iv_id_face, ImageGlideUtils.bigPicConfig);
    }

    public void showBackPic(String data) {
        idCardBack = data;
        ImageGlideUtils.GlideCommonImg(getContext(), ToolUtils.getPicLoad(getContext(), data),
                iv_id_back, ImageGlideUtils.bigPicConfig);
    }

    /**
     * The text getters trim surrounding whitespace before the presenter reads the values.
     */
    @Override
    public String getRealName() {
        return et_real_name.getText().toString().trim();
    }

    @Override
    public String getIdCardNo() {
        return et_id_number.getText().toString().trim();
    }

    /**
     * This form has no phone, company name, licence number or business picture, so those getters
     * return "".
     */
    @Override
    public String getTel() {
        return "";
    }

    @Override
    public String getCreditCardNumbers() {
        return et_bankcard_number.getText().toString().trim();
    }

    @Override
    public String getCompanyName() {
        return "";
    }

    @Override
    public String getLicenseNumber() {
        return "";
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
        return "";
    }

    @Override
    public String getAlipayAccount() {
        return et_alipay_account.getText().toString().trim();
    }

    @Override
    public String getDepositBank() {
        // Returns the trimmed bank name, and an empty field yields "".
        String mBankName = et_bank_name.getText().toString().trim();
        if ( TextUtils.isEmpty(mBankName)) {
            mBankName = "";
        }
        return mBankName;
    }

    /**
     * Casts the host to CertificationUI, so this fragment must sit inside that activity. It then
     * sets the cached user's authentication flag to "1" and stores the bean back so later reads
     * see the change.
     */
    @Override
    public void certificationSuccess() {
        ((CertificationUI) getActivity()).commitSuccess();
        UserBean.DataBean bean = MyApplication.getUserBean();
        bean.getDatas().setIsAuthentication("1");
        MyApplication.setUserBean(bean);
    }
}
