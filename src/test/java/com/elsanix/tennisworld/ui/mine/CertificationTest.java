/*
 * A Robolectric test of certification. With the seeded user marked uncertified, it reaches the
 * certification screen through the centre's publish-game screen. It then submits the company form
 * once per missing field, checking each refusal toast, and finally uploads three pictures and
 * submits. The cert field holds the screen under test; form and picture read it, so it must be set
 * before they run. After success the store holds one record and the centre reads 审核中 on resume,
 * and a second, personal submit is refused without adding a record.
 */
package com.elsanix.tennisworld.ui.mine;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.TestServer;
import com.elsanix.tennisworld.fragment.mine.CompanyCertificationFragment;
import com.elsanix.tennisworld.fragment.mine.PersonalCertificationFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import stubserver.StubServer;

import static com.elsanix.tennisworld.ui.mine.CentreSteps.centreFromTheStart;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.logIn;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.open;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.pickPicture;
import static com.elsanix.tennisworld.ui.mine.CentreSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CertificationTest {
    private StubServer server;
    /**
     * The certification screen opened last; it is replaced when the test reopens the screen for
     * the personal form.
     */
    private CertificationUI cert;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.settle();
    }

    /**
     * Returns the view of the first fragment of that class in cert's fragment manager, and throws
     * if no such fragment is there yet.
     */
    private View form(Class<? extends Fragment> type) {
        for (Fragment f : cert.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type + " not shown");
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * Taps the picture slot to bring up the picture popup, then has pickPicture take or choose a
     * picture, crop it and hand it back to cert for upload.
     */
    private void picture(View form, int slot, boolean camera) throws IOException {
        form.findViewById(slot).performClick();
        pickPicture(cert, camera);
    }

    /**
     * Taps commit, lets the server answer and returns the latest toast, or null when the submit
     * left none.
     */
    private static String submit(View form) {
        ShadowToast.reset();
        form.findViewById(R.id.bt_commit).performClick();
        TestServer.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void eachMissingFieldIsRefusedThenTheRecordIsUnderReviewAndASecondSubmitRefused() throws Exception {
        // isAuthentication 0 makes the centre show 未认证 before anything is submitted.
        server.store.userById("1").put("isAuthentication", "0");
        logIn("13800000001", "abc12345");
        ActivityController<PersonalCenterUI> controller = centreFromTheStart();
        PersonalCenterUI centre = controller.get();
        assertEquals("未认证", text(centre, R.id.tv_no_certification));
        centre.findViewById(R.id.rl_game_publish).performClick();
        MinePublishGameUI publish = open(centre, MinePublishGameUI.class);
        publish.findViewById(R.id.tv_button).performClick();
        cert = open(publish, CertificationUI.class);

        ViewGroup tabs = (ViewGroup) ((ViewGroup) cert.findViewById(R.id.tab_certification)).getChildAt(0);
        // The strip's second tab shows the company form.
        tabs.getChildAt(1).performClick();
        View company = form(CompanyCertificationFragment.class);
        assertEquals("请输入真实姓名", submit(company));
        type(company, R.id.et_real_name, "王芳");
        assertEquals("请输入身份证号", submit(company));
        // Seventeen characters are refused as an ID number; adding an eighteenth character, X,
        // makes the next submit move on to the bank card check.
        type(company, R.id.et_id_number, "11010519491231002");
        assertEquals("请输入正确的身份证号", submit(company));
        type(company, R.id.et_id_number, "11010519491231002X");
        assertEquals("请输入银行卡号或支付宝账号", submit(company));
        type(company, R.id.et_bankcard_number, "6222020200112233445");
        assertEquals("请输入企业名称", submit(company));
        type(company, R.id.et_company_name, "星辰网球俱乐部");
        assertEquals("请输入营业执照注册号", submit(company));
        type(company, R.id.et_business_number, "91110105MA01ABCD1X");
        assertEquals("请上传营业执照照片", submit(company));
        picture(company, R.id.iv_business, false);
        assertEquals("请上传身份证正面照片", submit(company));
        picture(company, R.id.iv_id_face, true);
        assertEquals("请上传身份证背面照片", submit(company));
        picture(company, R.id.iv_id_back, false);
        // With every field and all three pictures given, the submit leaves no toast and the pass
        // panel shows.
        assertNull(submit(company));
        assertEquals(View.VISIBLE, cert.findViewById(R.id.ll_certification_pass).getVisibility());
        JSONObject record = server.store.list("mine", "certifications").getJSONObject(0);
        // The record is of type 2, and each comma-separated URL in licenseUrl must be an upload
        // the server received.
        assertEquals("2", record.getString("type"));
        for (String url : record.getString("licenseUrl").split(",")) {
            assertEquals(true, server.store.uploads.containsKey(url));
        }
        // Pausing and resuming the centre makes it read its status again.
        controller.pause().resume();
        TestServer.settle();
        assertEquals("审核中", text(centre, R.id.tv_no_certification));

        // Reopens the screen with "0" for the personal form and fills it completely, so the
        // refusal can only come from the record already under review.
        CertificationUI.start(centre, "0");
        cert = open(centre, CertificationUI.class);
        View personal = form(PersonalCertificationFragment.class);
        type(personal, R.id.et_real_name, "王芳");
        type(personal, R.id.et_id_number, "11010519491231002X");
        type(personal, R.id.et_alipay_account, "wangfang@example.com");
        picture(personal, R.id.iv_id_face, true);
        picture(personal, R.id.iv_id_back, false);
        assertEquals("认证审核中，请勿重复提交", submit(personal));
        assertEquals(1, server.store.list("mine", "certifications").size());
    }
}
