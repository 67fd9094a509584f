/*
 * Login screen offering phone-and-password login, three social logins, and links to registration
 * and password reset. Password login and social results go to a LoginP presenter together with the
 * device id, and the presenter answers through setLogin or setThirdLogin. Social login runs
 * through the social SDK: quickLogin asks for the platform's user profile, onActivityResult
 * forwards the authorization result, and umAuthListener copies the profile into fields that
 * setThirdLogin later hands to VerifyPhoneUI.
 */
package com.elsanix.tennisworld.ui.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.login.UserBean;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.TabUI;
import com.elsanix.tennisworld.utils.UniqueDeviceID;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

/**
 * 登陆页面
 */
@ContentView(R.layout.login_ui)
public class LoginUI extends BaseUI implements LoginP.LoginFace{

    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_password)
    private EditText et_password;
    @ViewInject(R.id.tv_register)
    private TextView tv_register;
    @ViewInject(R.id.tv_login)
    private TextView tv_login;
    @ViewInject(R.id.tv_forget)
    private TextView tv_forget;
    @ViewInject(R.id.tv_weixin)
    private TextView tv_weixin;//微信
    @ViewInject(R.id.tv_qq)
    private TextView tv_qq;//qq
    @ViewInject(R.id.tv_weibo)
    private TextView tv_weibo;//微博登陆

    private LoginP mPresenter;
    /**
     * Device id sent with both kinds of login. It is set in setControlBasis and read again on
     * every onResume.
     */
    private String uniqueDeviceID = "";//唯一标识
    private UMShareAPI mShareAPI;

    /**
     * Profile values from the last successful social authorization, kept so setThirdLogin can pass
     * them on. type holds "1", "2" or "3" for WEIXIN, QQ or SINA.
     */
    private String unionid;
    private String headIcon;
    private String nikeName;
    private String sex;
    private String type;
    private String userId;


    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.login_ui));
        uniqueDeviceID = UniqueDeviceID.getUniqueDeviceID();

    }

    @Override
    protected void prepareData() {
        mPresenter = new LoginP(this, getActivity());
    }


    public static void start(Context context) {
        Intent starter = new Intent(context, LoginUI.class);
        // Needed because context may be a non-activity context, such as an application or service,
        // from which Android only starts activities in a new task.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public void onLoadOver() {

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each resume, so the id sent at login is the value current now rather than
        // the one captured at creation.
        uniqueDeviceID=UniqueDeviceID.getUniqueDeviceID();
    }

    @OnClick({R.id.tv_register, R.id.tv_login, R.id.tv_forget, R.id.tv_weixin,R.id.tv_qq, R.id.tv_weibo,R.id.ll_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_register://注册
                startActivity(new Intent(getActivity(), RegisterUI.class));
                break;
            case R.id.tv_login://普通登陆
                mPresenter.getLoginbind(uniqueDeviceID);
                break;
            case R.id.tv_forget://忘记密码
                startActivity(new Intent(getActivity(), ForgetPasswordUI.class));
                break;
            case R.id.tv_weixin://微信登陆
                quickLogin(SHARE_MEDIA.WEIXIN);

                break;
            case R.id.tv_qq://qq登陆
                quickLogin(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_weibo://微博登陆
                quickLogin(SHARE_MEDIA.SINA);
                break;
            case R.id.ll_left:
                // ll_left opens the tab screen without finishing this one.
                startActivity(new Intent(getActivity(), TabUI.class));
                break;
        }
    }

    @Override
    public String getLoginPhone() {
        return et_phone.getText().toString().trim();
    }

    @Override
    public String getLoginPwd() {
        return et_password.getText().toString().trim();
    }

    @Override
    public void setLogin(UserBean.DataBean result) {
        // The user bean is stored before the alias is set, because userId is read back
        // from MyApplication. finish() only schedules closing, so the lines after it still run.
        result.getDatas();
        MyApplication.setUserBean(result);//保存用户信息
        finish();
        userId = MyApplication.getUserBean().getDatas().getUserId();
        // The push alias is the user id. The callback ignores the result code.
        JPushInterface.setAlias(getActivity(),userId,new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });
    }
    public void quickLogin(SHARE_MEDIA share_media) {
        mShareAPI = UMShareAPI.get(this);//友盟第三方登录
        // umAuthListener receives the outcome, and its onComplete starts the third-party login
        // with the presenter.
        mShareAPI.getPlatformInfo(this, share_media, umAuthListener);//第一个参数为活动页面，第二个是选择的平台qq、weixin、weibo，第三个是回调的监听器

        UMShareConfig config = new UMShareConfig();//友盟的配置项
        // The config asks for authorization before user info is fetched, and it is set on the
        // shared API instance.
        config.isNeedAuthOnGetUserInfo(true);//获取用户信息时需要授权
        UMShareAPI.get(this).setShareConfig(config);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The social SDK learns the result of the platform's authorization screen only through
        // this forwarding, and only then calls umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);//交给友盟处理授权结果
    }

    /**
     * 实例化友盟第三方登录的监听器
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        //授权开始
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
        //授权完成
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String,String> data) {
            // Each platform maps its own id key into unionid: unionid for WEIXIN, openid for QQ,
            // id for SINA. A platform not listed leaves the fields from an earlier login.
            switch (platform){

                case WEIXIN:
                    unionid = data.get("unionid");//对应友盟返回数据中的unionid
                    headIcon = data.get("profile_image_url");//对应友盟返回数据中的profile_image_url
                    nikeName = data.get("screen_name");//对应友盟返回数据中的screen_name
                    // A gender equal to the literal gives "1"; any other value, including a
                    // missing one, gives "2".
                    sex = "男".equals(data.get("gender")) ? "1" : "2";//对应友盟返回数据中的gender
                    type = "1";
                    break;
                case QQ:
                    unionid = data.get("openid");//对应友盟返回数据中的openid
                    headIcon = data.get("profile_image_url");//对应友盟返回数据中的profile_image_url
                    nikeName = data.get("screen_name");//对应友盟返回数据中的screen_name
                    sex = "男".equals(data.get("gender")) ? "1" : "2";//对应友盟返回数据中的gender
                    type = "2";
                    break;
                case SINA:
                    unionid = data.get("id");//对应友盟返回数据中的id
                    headIcon = data.get("profile_image_url");//对应友盟返回数据中的profile_image_url
                    nikeName = data.get("screen_name");//对应友盟返回数据中的screen_name
                    sex = "男".equals(data.get("gender")) ? "1" : "2";//对应友盟返回数据中的gender
                    type = "3";
                    break;
            }
            // Runs for every platform after the fields are set, since setThirdLogin reads them
            // later.
            mPresenter.thirdLogin(unionid,uniqueDeviceID);
          }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void setThirdLogin(UserBean.DataBean result) {
            // Type 1 sends the stored social profile to VerifyPhoneUI. Type 2 stores the returned
            // user and opens the tab screen. Any other type does neither.
            if (result.getType()==1){
                VerifyPhoneUI.start(this,unionid,nikeName,sex,headIcon,type);
            }else if (result.getType()==2){
                MyApplication.setUserBean(result);
                startActivity(new Intent(getActivity(), TabUI.class));
            }
        // Runs for every result type, so this screen closes even when neither branch matched.
        finish();
    }
}
