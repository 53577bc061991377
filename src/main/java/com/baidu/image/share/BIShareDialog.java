/*
 * Bottom-anchored share dialog whose buttons each map to an integer channel id passed to a
 * ShareItemListener: 1 Weibo, 2 QQ, 3 Weixin, 4 the pyq button, 5 the share_z button, 6 copy link.
 * Every click dismisses the dialog first. Channel buttons then consult an optional
 * ShareAvailabilityChecker, and clicks on an unavailable channel are dropped. Channels 1 to 5 also
 * set the static share flag in SocialShareManager after notifying the listener. Each call to show
 * reports a statistics event.
 */
package com.baidu.image.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.baidu.image.R;
import com.baidu.image.framework.statistics.ImageStatisticsManager;

public class BIShareDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private ShareItemListener shareListener;
	/**
	 * Stays true unless the two-argument constructor passes false; false hides the copy-link
	 * button in onCreate.
	 */
	private boolean linkVisible = true;
	/**
	 * Null means every channel counts as available.
	 */
	private ShareAvailabilityChecker shareChecker;
	/**
	 * 设置分享对话框附近的按钮的点击事件的监听器。
	 * @param listener
	 */
	public void setShareListener(ShareItemListener listener) {
		this.shareListener = listener;
	}

	public void setShareChecker(ShareAvailabilityChecker checker){
		this.shareChecker = checker;
	}
	
	/**
	 * 分享对话框构造函数，设置分享对话框是否需要显示复制连接的按钮。
	 * @param context
	 * @param linkVisible 是否显示复制连接的按钮。
	 */
	public BIShareDialog(Context context, boolean linkVisible){
		super(context, R.style.transparentWindowStyle);
		this.context = context;
		this.linkVisible = linkVisible;
	}

	/**
	 * 分享对话框构造函数。
	 * <li>显示一切分享按钮
	 * @param context
	 */
	public BIShareDialog(Context context) {
		super(context, R.style.transparentWindowStyle);
		this.context = context;
	}
	
	public void show() {
		super.show();
		// Each show() call, including repeated ones, reports one showwindow event.
		ImageStatisticsManager.getInstance().reportPageEventSimple("showwindow", "show");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share);
		Window window = getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		// Places the window at x 0 and y equal to the display height, with full width and content
		// height; onWindowAttributesChanged then applies the edited attributes.
		wl.x = 0;
		wl.y = window.getWindowManager().getDefaultDisplay().getHeight();
		wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
		wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		onWindowAttributesChanged(wl);
		setCanceledOnTouchOutside(true);

		findViewById(R.id.share_weibo_ll).setOnClickListener(this);
		findViewById(R.id.share_qq_ll).setOnClickListener(this);
		findViewById(R.id.share_weixin_ll).setOnClickListener(this);
		findViewById(R.id.share_pyq_ll).setOnClickListener(this);
		findViewById(R.id.share_z_ll).setOnClickListener(this);
		findViewById(R.id.share_link_ll).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);

		// INVISIBLE rather than GONE, so the link button keeps its slot and the other buttons keep
		// their positions.
		if (!linkVisible) {
			findViewById(R.id.share_link_ll).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Dismissed before any dispatch, so btn_cancel and clicks on unavailable channels also
		// close the dialog.
		dismiss();

		// Without a listener, a click only closes the dialog.
		if (null != shareListener) {
			int id = v.getId();
			if (id == R.id.share_weibo_ll) {
				if (isWeiboAvailable()) {
					shareListener.onClick(1);
					SocialShareManager.setShareFlag();
				}
			} else if (id == R.id.share_qq_ll) {
				if (isQqAvailable()) {
					shareListener.onClick(2);
					SocialShareManager.setShareFlag();
				}
			} else if (id == R.id.share_weixin_ll) {
				if (isWeixinAvailable()) {
					shareListener.onClick(3);
					SocialShareManager.setShareFlag();
				}
			} else if (id == R.id.share_pyq_ll) {
				// Uses the Weixin check, the same one as share_weixin_ll.
				if (isWeixinAvailable()){
					shareListener.onClick(4);
					SocialShareManager.setShareFlag();
				}
			} else if (id == R.id.share_z_ll) {
				// Gated by the QQ check, as share_qq_ll is.
				if (isQqAvailable()) {
					shareListener.onClick(5);
					SocialShareManager.setShareFlag();
				}
			} else if (id == R.id.share_link_ll) {
				// The link button has no availability check and leaves the share flag unchanged.
				shareListener.onClick(6);
			}
		}
	}

	private boolean isWeixinAvailable(){
		// With no checker set, this check and the two below return true.
		return shareChecker !=null ? shareChecker.isWeixinAvailable() : true;
	}

	private boolean isQqAvailable(){
		return shareChecker !=null ? shareChecker.isQqAvailable() : true;
	}

	private boolean isWeiboAvailable(){
		return shareChecker !=null ? shareChecker.isWeiboAvailable() : true;
	}
	/**
	 * Receives the channel id, 1 to 6, chosen in onClick.
	 */
	public interface ShareItemListener{
		void onClick(int shareId);
	}

	/**
	 * Implementations decide per platform whether onClick forwards a channel; pyq shares the
	 * Weixin check and share_z shares the QQ check.
	 */
	public interface ShareAvailabilityChecker {
		boolean isWeixinAvailable();
		boolean isWeiboAvailable();
		boolean isQqAvailable();
	}
}
