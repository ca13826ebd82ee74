/*
 * "Me" tab screen that shows the stored user's nickname, masked phone number and circular avatar,
 * and opens the profile, service and settings screens. initData observes the app-wide unread
 * system-message list to show a dot on the system-message row. onResume re-reads the user info
 * from LoginUtils each time, so data saved while another screen was open shows on return.
 */
package com.selviro.ysframework.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppApplication;
import com.selviro.ysframework.app.AppConstant;
import com.selviro.ysframework.app.TitleBarFragment;
import com.selviro.ysframework.bean.UserInfoBean;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.ui.main.activity.HomeActivity;
import com.selviro.ysframework.ui.me.activity.ConsumableManageActivity;
import com.selviro.ysframework.ui.me.activity.HospitalHomeSearchActivity;
import com.selviro.ysframework.ui.me.activity.NearbyStoreActivity;
import com.selviro.ysframework.ui.me.activity.RecoveryAppointmentActivity;
import com.selviro.ysframework.ui.me.activity.SettingActivity;
import com.selviro.ysframework.ui.me.activity.SystemMessageActivity;
import com.selviro.ysframework.ui.me.activity.TeaseActivity;
import com.selviro.ysframework.ui.me.activity.UserInfoActivity;
import com.selviro.ysframework.widget.MeItemView;

/**
 * 我的界面
 *
 */
public final class MeFragment extends TitleBarFragment<HomeActivity> {

	/**
	 * Plain factory with no arguments.
	 */
	public static MeFragment newInstance() {
		return new MeFragment();
	}

	private ImageView iv_avatar;
	private TextView tv_name;
	private TextView tv_phone;
	/**
	 * Row for system messages; its dot follows the unread list.
	 */
	private MeItemView meSysMsgPoint;

	@Override
	public boolean isStatusBarEnabled() {
		// Returns the opposite of the base class setting.
		return !super.isStatusBarEnabled();
	}

	@Override
	protected boolean isStatusBarDarkFont() {
		// Asks for dark status-bar icons on this screen.
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.me_fragment;
	}

	@Override
	protected void initView() {
		iv_avatar = findViewById(R.id.iv_avatar);
		tv_name = findViewById(R.id.tv_name);
		tv_phone = findViewById(R.id.tv_phone);
		// The same row is also registered below as a click target for SystemMessageActivity.
		meSysMsgPoint = findViewById(R.id.tv_system_msg);
		setOnClickListener(
				R.id.iv_avatar,
				R.id.tv_name,
				R.id.tv_consumable_manage,
				R.id.tv_hospital_home,
				R.id.tv_nearby_store,
				R.id.tv_store_msg,
				R.id.tv_recovery_appointment,
				R.id.tv_tease,
				R.id.tv_system_msg,
				R.id.tv_setting);
	}

	@Override
	protected void initData() {
		// Observed with this fragment as lifecycle owner. A null or empty list hides the dot, and
		// one or more entries show it.
		AppApplication.sysMsgUnreadList.observe(this, list -> meSysMsgPoint.setShowPoint(list != null && !list.isEmpty()));
	}

	@Override
	public void onResume() {
		super.onResume();
		UserInfoBean userInfoBean = LoginUtils.readUserInfo();
		// MyUtils.checkNullStr falls back to the no_set string for the nickname.
		tv_name.setText(MyUtils.checkNullStr(userInfoBean.getUsernick(), R.string.no_set));
		tv_phone.setText(MyUtils.getHidePhone(userInfoBean.getPersonphone()));
		// The placeholder shows while loading and on error. CenterCrop runs before CircleCrop so
		// the image fills the square before it is rounded.
		Glide.with(getActivity())
				.load(userInfoBean.getUserimagename())
				.placeholder(R.mipmap.ic_avatar_placeholder)
				.error(R.mipmap.ic_avatar_placeholder)
				.transform(new MultiTransformation<>(
						new CenterCrop(),
						new CircleCrop()
				))
				.into(iv_avatar);

        // Guide keyed "guide_me_setting" on the settings row. It is requested on every resume, and
        // MyUtils decides whether it shows again.
        MyUtils.showGuideView(getActivity(), "guide_me_setting", findViewById(R.id.tv_setting), R.string.guide_me_setting, true, false, 0, 15, 15, 10, null);
    }

	@SingleClick
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// The avatar and the name both open the profile screen.
			case R.id.iv_avatar:
			case R.id.tv_name: // 个人信息
				startActivity(UserInfoActivity.class);
				break;
			case R.id.tv_consumable_manage: // 耗材管理
				// Opens only when MyUtils.checkConnect returns true.
				if (!MyUtils.checkConnect(getContext())) {
                    break;
                }
                startActivity(ConsumableManageActivity.class);
                break;
			case R.id.tv_hospital_home:
				// Starts the search screen with the argument 0.
				HospitalHomeSearchActivity.start(getContext(), 0);
				break;
			case R.id.tv_nearby_store: // 附近门店
				startActivity(NearbyStoreActivity.class);
				break;
			case R.id.tv_store_msg: // 门店消息
				// Calls AppConstant.checkNoSupportFunction and does not open a screen.
				AppConstant.checkNoSupportFunction();
				break;
			case R.id.tv_recovery_appointment: // 我的恢复预约
				startActivity(RecoveryAppointmentActivity.class);
				break;
			case R.id.tv_tease:
				startActivity(TeaseActivity.class);
				break;
			case R.id.tv_system_msg: // 系统消息
				startActivity(SystemMessageActivity.class);
				break;
			case R.id.tv_setting: // 设置
				startActivity(SettingActivity.class);
				break;
			default:
				break;
		}
	}
}
