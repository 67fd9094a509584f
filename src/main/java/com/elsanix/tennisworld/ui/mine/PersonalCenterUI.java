/*
 * Shows the user's name, avatar, badge dots and certification state, and routes taps to games,
 * comments, address, profile, orders, cart, collection, messages, service and settings. Each
 * onResume reads the token and version code again, asks PersonalCenterP for the current status,
 * and fills the name and avatar from the user cached in the application. The presenter then calls
 * setIndividualismStatus with fresh flags, or setIndividualismStatusFail, which shows the cached
 * certification state instead. setIndividualismStatus also writes the certification state into the
 * cached user and stores the new-version flag in preferences. Most entries open login when no user
 * is cached.
 */
package com.elsanix.tennisworld.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.login.UserBean;
import com.elsanix.tennisworld.beans.mine.PersonalCenterBean;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.activity.ShippingAddressUI;
import com.elsanix.tennisworld.utils.CustomDialogUtils;
import com.elsanix.tennisworld.utils.ImageGlideUtils;
import com.elsanix.tennisworld.utils.SPUtils;
import com.elsanix.tennisworld.utils.StatusBarUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

@ContentView(R.layout.personal_center_ui)
public class PersonalCenterUI extends BaseUI implements PersonalCenterP.PersonalCenterListener {

	@ViewInject(R.id.tv_comment)
	private TextView tv_comment;
	@ViewInject(R.id.tv_address)
	private TextView tv_address;
	@ViewInject(R.id.tv_service)
	private TextView tv_service;
	@ViewInject(R.id.tv_collect)
	private TextView tv_collect;
	@ViewInject(R.id.iv_headImg)
	private ImageView iv_headImg;
	@ViewInject(R.id.tv_nickname)
	private TextView tv_nickname;
	@ViewInject(R.id.rl_cart)
	private RelativeLayout rl_cart;
	@ViewInject(R.id.rl_order)
	private RelativeLayout rl_order;
	@ViewInject(R.id.rl_message)
	private RelativeLayout rl_message;
	@ViewInject(R.id.rl_setting)
	private RelativeLayout rl_setting;
	@ViewInject(R.id.iv_left)
	private ImageView iv_left;
	@ViewInject(R.id.iv_cart_red_dot)
	private ImageView iv_cart_red_dot;
	@ViewInject(R.id.iv_message_red_dot)
	private ImageView iv_message_red_dot;
	@ViewInject(R.id.iv_setting_red_dot)
	private ImageView iv_setting_red_dot;
	@ViewInject(R.id.iv_order_red_dot)
	private ImageView iv_order_red_dot;
	@ViewInject(R.id.iv_no_certification)
	ImageView iv_no_certification;
	@ViewInject(R.id.tv_no_certification)
	TextView tv_no_certification;
	@ViewInject(R.id.rl_game_publish)
	RelativeLayout rl_game_publish;
	@ViewInject(R.id.tv_game_joined)
	TextView tv_game_joined;
	private PersonalCenterP mPresenter;
	private String token;
	/**
	 * Stays "1" and is sent with every status request.
	 */
	private String type = "1";
	/**
	 * Preferences key where setIndividualismStatus stores true when controlsType is 1 and false
	 * when it is 2.
	 */
	public static final String NEW_VERSION = "new_version";
	private int shoppingType;//购物车
	private int messagesType;//我的消息
	private int controlsType;//设置
	private int orderType;//我的订单
	/**
	 * Set in onResume from the app's version code as a string and sent with the status request.
	 */
	private String versionNum = "";//判断是否有新版本
	private PersonalCenterBean.DataBean.IsAuthenticationBean isAuthentication;//认证状态

	@Override
	protected void back() {
		finish();
	}

	@Override
	public void onLoadOver() {

	}

	@Override
	protected void onCreate() {
		StatusBarUtils.transparencyBar(this);
	}

	@Override
	protected void setControlBasis() {
		// onResume calls mPresenter, so it must exist before the first resume.
		mPresenter = new PersonalCenterP(this, getActivity());
	}

	@Override
	protected void prepareData() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The token and version are read again on each resume, so a login made on another screen
		// is used by the next request.
		token = MyApplication.getToken();
		versionNum = ToolUtils.getVersionCode(this) + "";
		// The request is sent even with no cached user; its callback arrives later and may
		// overwrite the certification views set below.
		mPresenter.getIndividualismStatus(token,type,versionNum);
		if (application.getUserBean() != null) {
			String nickname = application.getUserBean().getDatas().getNikeName();
			String headImg = application.getUserBean().getDatas().getUserIcon();
			// An empty nickname falls back to the mobile number.
			if (TextUtils.isEmpty(nickname)) {
				tv_nickname.setText(application.getUserBean().getDatas().getMobile());
			} else {
				tv_nickname.setText(nickname);
			}
			// An empty avatar path shows the default circle image; otherwise the path goes through
			// ToolUtils.getPicLoad before loading.
			if (TextUtils.isEmpty(headImg)) {
				ImageGlideUtils.GlideCircleImg(getBaseContext(), R.mipmap.unify_circle_head, iv_headImg);
			} else {
				ImageGlideUtils.GlideCircleImg(getBaseContext(), ToolUtils.getPicLoad(this, headImg), iv_headImg);
			}
			// The certification views are shown only for a cached user; their content is filled by
			// showCertificationState when the status call returns.
			iv_no_certification.setVisibility(View.VISIBLE);
			tv_no_certification.setVisibility(View.VISIBLE);
		} else {
			tv_nickname.setText("未登录");
			ImageGlideUtils.GlideCircleImg(getBaseContext(), R.mipmap.unify_circle_head, iv_headImg);
			iv_no_certification.setVisibility(View.GONE);
			tv_no_certification.setVisibility(View.GONE);
		}
	}

	@OnClick({R.id.tv_comment, R.id.tv_address, R.id.ll_person_info, R.id.rl_order,
			R.id.iv_headImg, R.id.rl_cart, R.id.tv_collect, R.id.rl_message, R.id.tv_service,
			R.id.rl_setting,R.id.tv_game_joined,R.id.rl_game_publish})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_game_joined:
				// Joined games need a self rating in the profile; without one, a dialog offers to
				// open PersonalInformationUI.
				if (application.getUserBean() != null) {
					if (TextUtils.isEmpty(application.getUserBean().getDatas().getRatingBySelf())) {
						CustomDialogUtils.getInstance().createCustomDialog(this, "请到个人信息里完善参赛资料", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								startActivity(new Intent(PersonalCenterUI.this,PersonalInformationUI.class));
							}
						});
					} else {
						MineJoinedGameUI.start(this);
					}
				} else {
					ToolUtils.startLogin(this);
				}
				break;
			case R.id.rl_game_publish:
				if (application.getUserBean() != null) {
					MinePublishGameUI.start(this);
				} else {
					ToolUtils.startLogin(this);
				}
				break;
			case R.id.tv_comment:
				if (application.getUserBean() != null) {
					MineCommentUI.start(this);
				} else {
					ToolUtils.startLogin(this);
				}
				break;
			case R.id.tv_address:
				if (application.getUserBean() != null) {
					Intent intent = new Intent(this, ShippingAddressUI.class);
					intent.putExtra("tag", "2");
					startActivity(intent);
				} else {
					ToolUtils.startLogin(this);
				}
				break;
			// With a cached user, tapping the avatar does nothing here; the profile opens from
			// ll_person_info instead.
			case R.id.iv_headImg:
				if (application.getUserBean() == null) {
					ToolUtils.startLogin(this);
				}
				break;
			case R.id.ll_person_info:
				if (application.getUserBean() != null) {
					startActivity(new Intent(getActivity(), PersonalInformationUI.class));
				} else {
					ToolUtils.startLogin(this);
				}
				break;
			case R.id.rl_order:
				if (application.getUserBean() != null) {
					startActivity(new Intent(getActivity(), MyOrderUI.class));
				} else {
					ToolUtils.startLogin(this);
				}
				break;
			case R.id.rl_cart:
				if (application.getUserBean() != null) {
					MineShoppingUI.start(this);
				} else {
					ToolUtils.startLogin(this);
				}
				break;
			case R.id.tv_collect:
				if (application.getUserBean() != null) {
					MineCollectionUI.start(this);
				} else {
					ToolUtils.startLogin(this);
				}
				break;
			case R.id.rl_message:
				if (application.getUserBean() != null) {
					startActivity(new Intent(getActivity(), MessageUI.class));
				} else {
					ToolUtils.startLogin(this);
				}
				break;
			// Customer service needs no login. The dialog shows the contact_service number, and
			// its button opens the dialer with a tel: URI, which only pre-fills the number.
			case R.id.tv_service:
				final String phoneNumber = getResources().getString(R.string.contact_service);
				CustomDialogUtils.getInstance().createCustomDialog(this, phoneNumber, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				});

				break;
			case R.id.rl_setting:
				// Settings opens without a login check, using request code 1; its result is
				// handled in onActivityResult.
				startActivityForResult(new Intent(getActivity(), SettingUI.class), 1);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked, so any screen started for a result that returns 1 also
		// closes this screen.
		if (resultCode == 1) {
			finish();
		}
	}

	@Override
	public void setIndividualismStatus(PersonalCenterBean.DataBean result) {
		// Expects all four lists and the authentication bean to be present in the response.
		shoppingType = result.getShoppingList().getShoppingType();
		messagesType = result.getMessagesList().getMessagesType();
		controlsType = result.getControlsList().getControlsType();
		orderType = result.getOrdersList().getOrderType();
		isAuthentication = result.getIsAuthentication();
		// Each flag uses 1 to show the dot and 2 to hide it; any other value leaves the dot as it
		// was.
		if (shoppingType == 1) {
			iv_cart_red_dot.setVisibility(View.VISIBLE);
		} else if (shoppingType == 2) {
			iv_cart_red_dot.setVisibility(View.GONE);
		}
		if (messagesType == 1) {
			iv_message_red_dot.setVisibility(View.VISIBLE);
		} else if (messagesType == 2) {
			iv_message_red_dot.setVisibility(View.GONE);
		}
		// For settings, the same flag is also stored in preferences under NEW_VERSION.
		if (controlsType == 1) {
			iv_setting_red_dot.setVisibility(View.VISIBLE);
			SPUtils.put(this, NEW_VERSION, true);
		} else if (controlsType == 2) {
			iv_setting_red_dot.setVisibility(View.GONE);
			SPUtils.put(this, NEW_VERSION, false);
		}
		if (orderType == 1) {
			iv_order_red_dot.setVisibility(View.VISIBLE);
		} else if (orderType == 2) {
			iv_order_red_dot.setVisibility(View.GONE);
		}
		// The status is turned into a string, for example 2 becomes "2", to match the string cases
		// in showCertificationState.
		String state = isAuthentication.getAuthenticationStatus() + "";
		UserBean.DataBean userBean = MyApplication.getUserBean();
		// Writes the fresh state into the cached user, so setIndividualismStatusFail can show it
		// if a later request fails.
		if (userBean != null) {
			userBean.getDatas().setIsAuthentication(state);
			MyApplication.setUserBean(userBean);
		}
		showCertificationState(state);
	}

	@Override
	public void setIndividualismStatusFail() {
		// Falls back to the last state saved in the cached user; with no cached user, the views
		// keep whatever they showed before.
		UserBean.DataBean userBean = MyApplication.getUserBean();
		if (userBean != null) {
			String isAuthentication = userBean.getDatas().getIsAuthentication();
			showCertificationState(isAuthentication);
		}
	}

	/**
	 * 显示认证状态
	 *
	 * @param state 认证状态 未认证  审核中  审核失败  审核通过
	 */
	public void showCertificationState(String state) {
		// "0" shows the gray not-certified text. "1" and "2" both use the fail icon in red, with
		// different text. "3" and "4" both show certified in green. Null or any other value leaves
		// the views unchanged.
		if (TextUtils.equals(state, "0")) {
			iv_no_certification.setImageResource(R.mipmap.certification_no);
			tv_no_certification.setText(getResources().getString(R.string.no_certification));
			tv_no_certification.setTextColor(getResources().getColor(R.color.gray_9));
		} else if (TextUtils.equals(state, "1")) {
			iv_no_certification.setImageResource(R.mipmap.certification_fail);
			tv_no_certification.setText(getResources().getString(R.string.review_ing));
			tv_no_certification.setTextColor(getResources().getColor(R.color.red_f50));
		} else if (TextUtils.equals(state, "2")) {
			iv_no_certification.setImageResource(R.mipmap.certification_fail);
			tv_no_certification.setText(getResources().getString(R.string.no_pass));
			tv_no_certification.setTextColor(getResources().getColor(R.color.red_f50));
		} else if (TextUtils.equals(state, "3")||TextUtils.equals(state, "4")) {
			iv_no_certification.setImageResource(R.mipmap.certification_pass);
			tv_no_certification.setText(getResources().getString(R.string.yes_certification));
			tv_no_certification.setTextColor(getResources().getColor(R.color.green_37));
		}
	}
}
