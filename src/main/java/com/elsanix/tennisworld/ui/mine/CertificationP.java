/*
 * Validates a real-name certification form and submits it to the server, for either personal (type
 * "1") or company (type "2") certification. The form is read field by field from a
 * CertificationFace. toCertification checks the fields in a fixed order and stops at the first
 * failure with a single toast. Only when every check passes does it build licenseUrl, a
 * comma-joined list of image URLs, and send the request behind a progress dialog. On success the
 * face's certificationSuccess is called; an expired-token error opens the login screen instead.
 */
package com.elsanix.tennisworld.ui.mine;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.PhoneUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import okhttp3.Call;

/**
 * 认证presenter
 */

public class CertificationP extends PresenterBase {
    /**
     * These values match the literals compared inside toCertification.
     */
    public static final String TYPE_PERSONAL = "1";
    public static final String TYPE_COMPANY = "2";
    private CertificationFace certificationFace;
    /**
     * Kept between calls and reassigned only for types "1" and "2". Any other type sends whatever
     * value it last held, or "" on first use.
     */
    private String licenseUrl="";

    public CertificationP(CertificationFace certificationFace, FragmentActivity activity) {
        this.certificationFace = certificationFace;
        setActivity(activity);
    }

    /**
     * Check order: real name, ID number present, ID number passes PhoneUtils.isIdCardNO, then at
     * least one of card number or Alipay account.
     */
    public void toCertification(String token, final String type) {
        if (TextUtils.isEmpty(certificationFace.getRealName())) {
            makeText(getActivity().getResources().getString(R.string.certification_realname));
        } else if (TextUtils.isEmpty(certificationFace.getIdCardNo())) {
            makeText(getActivity().getResources().getString(R.string.certification_idcard));
        }else if (!PhoneUtils.isIdCardNO(certificationFace.getIdCardNo())){
            makeText(getActivity().getResources().getString(R.string.certification_idcard_error));
        } else if (TextUtils.isEmpty(certificationFace.getCreditCardNumbers()) && TextUtils.isEmpty(certificationFace.getAlipayAccount())) {
            makeText(getActivity().getResources().getString(R.string.certification_creditCard_payaccount));
        } else {
            // Company checks run first and return early. Their licenseUrl joins business picture,
            // ID face and ID back, e.g. "b.jpg", "f.jpg", "k.jpg" become "b.jpg,f.jpg,k.jpg".
            if (TextUtils.equals(type, "2")) { //企业认证
                if (TextUtils.isEmpty(certificationFace.getCompanyName())) {
                    makeText(getActivity().getResources().getString(R.string.certification_companyName));
                    return;
                }
                if (TextUtils.isEmpty(certificationFace.getLicenseNumber())) {
                    makeText(getActivity().getResources().getString(R.string.certification_licenseNumber));
                    return;
                }
                if (TextUtils.isEmpty(certificationFace.getBusinessPic())) {
                    makeText(getActivity().getResources().getString(R.string.certification_business_pic));
                    return;
                }
                licenseUrl=certificationFace.getBusinessPic().concat(",").concat(certificationFace.getIdCardFace()).concat(",").concat(certificationFace.getIdCardBack());
            }
            // ID card face and back are required for both types.
            if (TextUtils.isEmpty(certificationFace.getIdCardFace())) {
                makeText(getActivity().getResources().getString(R.string.certification_idcard_face));
            } else if (TextUtils.isEmpty(certificationFace.getIdCardBack())) {
                makeText(getActivity().getResources().getString(R.string.certification_idcard_back));
            } else {
                // Personal licenseUrl joins only the two ID images, e.g. "f.jpg,k.jpg".
                if (TextUtils.equals(type, "1")) { //个人认证
                   licenseUrl=certificationFace.getIdCardFace().concat(",").concat(certificationFace.getIdCardBack());
                }
                String realName = certificationFace.getRealName();
                String idCardNo = certificationFace.getIdCardNo();
                // Tel, company name, license number and deposit bank are not validated and are
                // sent as the face returns them.
                String tel = certificationFace.getTel();
                String creditCardNumbers = certificationFace.getCreditCardNumbers();
                String companyName = certificationFace.getCompanyName();
                String licenseNumber = certificationFace.getLicenseNumber();
                String alipayAccount = certificationFace.getAlipayAccount();
                String depositBank = certificationFace.getDepositBank();
                Utils.getUtils().showProgressDialog(getActivity(), null);
                NetworkUtils.getNetworkUtils().toCertification(token, type, realName, idCardNo, tel, creditCardNumbers, companyName,
                        licenseNumber, licenseUrl, alipayAccount, depositBank, new DataCallback<NetBaseBean>() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Utils.getUtils().dismissDialog();
                                makeText(activity.getResources().getString(R.string.network_error));
                            }

                            @Override
                            public void onSuccess(NetBaseBean data, int id) {
                                Utils.getUtils().dismissDialog();
                                certificationFace.certificationSuccess();
                            }

                            @Override
                            public void onStatusError(String errorCode, String errorMsg) {
                                Utils.getUtils().dismissDialog();
                                // An error text equal to token_out means the session expired, so
                                // login opens instead of a toast.
                                if (TextUtils.equals(errorMsg, activity.getResources().getString(R.string.token_out))) {
                                    ToolUtils.startLogin(activity);
                                } else {
                                    makeText(errorMsg);
                                }
                            }
                        });
            }
        }
    }

    public interface CertificationFace {
        String getRealName();

        String getTel();

        String getIdCardNo();

        String getCreditCardNumbers();

        String getAlipayAccount();

        String getCompanyName();

        String getIdCardBack();

        String getIdCardFace();

        String getLicenseNumber();

        String getDepositBank();

        String getBusinessPic();

        void certificationSuccess();
    }
}
