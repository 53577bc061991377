/*
 * Hosts a PersonalFragment for one user's profile and lets a slide gesture close the page. start()
 * checks the user and passes it, with a slide flag, as extras. onCreate rebuilds the user from the
 * "user" parcelable or from a bare "userId" string, then places the fragment. Touch events pass
 * through SlideGestureHelper first, and finish() plays the helper's exit animation. The page name
 * is "personal" on the signed-in user's own profile and "visit" on anyone else's.
 */
package com.baidu.image.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.baidu.image.R;
import com.baidu.image.nav.UserManager;
import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.image.fragment.PersonalFragment;
import com.baidu.image.impl.SlideGestureHelper;
import com.baidu.image.protocol.UserInfoProtocol;

public class UserInfoActivity extends AppBaseActivity {
	private UserInfoProtocol userInfo;
	
	private PersonalFragment personalFragment;

	private SlideGestureHelper gestureHelper;

	/**
	 * Shortcut that opens the page with sliding turned off.
	 */
	public static void start(Context context, UserInfoProtocol user) {

		start(context, user, false);

	}

	public static void start(Context context, UserInfoProtocol user,
			boolean needSlide) {

		// A null user, an empty uid or a null context starts nothing.
		if (user == null || TextUtils.isEmpty(user.getUid()) || context == null) {
			return;
		}

		Intent intent = new Intent(context, UserInfoActivity.class);
		intent.putExtra("extra_key_whether_need_slide", needSlide);
		intent.putExtra("user",
				user);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		PerfTracer.begin();
		super.onCreate(savedInstanceState);
		PerfTracer.mark("start activity_user_info load");
		setContentView(R.layout.activity_user_info);

		PerfTracer.mark("end activity_user_info load");
		userInfo = getIntent().getParcelableExtra(
				"user");
		// When opened with only a "userId" string, a UserInfoProtocol holding just that uid is
		// built. With neither extra present, the page finishes at once.
		if (userInfo == null) {
			String userId = getIntent().getStringExtra("userId");
			if (userId == null) {
				finish();
				// Returning here skips the fragment and gesture setup.
				return;
			}
			userInfo = new UserInfoProtocol();
			userInfo.setUid(userId);
		}
		initFragment();
		gestureHelper = new SlideGestureHelper(this);
		PerfTracer.end();
	}

	@Override
	protected void onStart() {
		PerfTracer.begin();	
		super.onStart();
		// Refreshes on every start, including returns from other pages.
		if (personalFragment != null) {
			personalFragment.refreshWhenVisible();
		}
		PerfTracer.end();
	}

	/**
	 * The superclass is not called, so the default saving of view and fragment state is skipped as
	 * well.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// state is intentionally not saved
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// With sliding disabled, events go straight to normal dispatch.
		if (!gestureHelper.isSlideEnabled()) {
			return super.dispatchTouchEvent(ev);
		}

		int gesture = gestureHelper.handleSlideTouch(ev);

		int page = personalFragment.getCurrentPage();

		// Only gesture result 1 while the fragment is on page 0 finishes the page. The event is
		// still dispatched normally in every case.
		if (gesture == 1
				&& page == 0) {
			finish();
		}

		return super.dispatchTouchEvent(ev);
	}

	/*
	 * 初始化Fragment
	 */
	private void initFragment() {

		FragmentTransaction fragmentTransaction = this
				.getSupportFragmentManager().beginTransaction();
		// The fragment is refreshed before the transaction puts it in place.
		personalFragment = PersonalFragment.newInstance(userInfo);
		personalFragment.refreshWhenVisible();
		fragmentTransaction.replace(R.id.root_view, personalFragment);
		// Allowing state loss lets the commit go ahead even after the state has been saved, which
		// fits onSaveInstanceState saving nothing.
		fragmentTransaction.commitAllowingStateLoss();

	}

	@Override
	public String getPageName() {
		// Example: if userInfo's uid equals the current uid, the name is "personal"; any other uid
		// gives "visit".
		return userInfo.getUid().equals(UserManager.getInstance().getCurrentUid()) ? "personal"
				: "visit";
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish(), and is skipped when onCreate returned early before creating
		// the helper.
		if (gestureHelper != null) {
			gestureHelper.animateExit(this);
		}
	}
}
