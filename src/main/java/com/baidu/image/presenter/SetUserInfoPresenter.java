/*
 * Saves edits to the user's profile and mirrors successful changes into on-screen views and the
 * shown UserInfoProtocol. save merges the incoming UserInfoDefaults into the accumulated
 * userInfoModel and sends it with SetUserInfoOperation. On a code-0 response, onEvent calls
 * refreshViews to copy each set field into its view and into userInfo, then calls applyDefaults on
 * the model. A field counts as unset when it equals the string "default_string_for_check", the
 * number -2046, or a null location. Error responses only show a toast or write a log.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.framework.widget.BIToast;
import com.baidu.image.model.UserInfoDefaults;
import com.baidu.image.operation.SetUserInfoOperation;
import com.baidu.image.protocol.EProtocolCode;
import com.baidu.image.protocol.LocationProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.updateuserinfo.UpdateUserInfoResponse;
import com.baidu.image.view.UserViewHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 设置用户信息 SetUserInfoPresenter: 调用SetUserInfoOperation 设置用户基本信息
 * 
 */
public class SetUserInfoPresenter extends
		EventSubscriber<UpdateUserInfoResponse> {

	/**
	 * Target views; any of them may be null, and refreshViews skips fields whose view is missing.
	 */
	private UserViewHolder views;
	/**
	 * Accumulated update model; null until the first save, then reused and merged into by later
	 * saves.
	 */
	private UserInfoDefaults userInfoModel;
	/**
	 * Profile object updated in place with each field that refreshViews displays.
	 */
	private UserInfoProtocol userInfo;
	private Context context;

	/**
	 * SetUserInfoPresenter 构造函数
	 */
	public SetUserInfoPresenter(Context parent, UserViewHolder mViews,
			UserInfoProtocol userInfo) {
		this.context = parent;
		this.views = mViews;
		this.userInfo = userInfo;
	}

	@Override
	protected void onEvent(UpdateUserInfoResponse response) {
		// A null response or a nonzero code is a failure: a duplicate-user-name code is only
		// logged at debug level, while every other failure shows a network-error toast and is
		// logged to file.
		if (response == null || response.getCode() != 0) {
			if (response == null
					|| response.getCode() != EProtocolCode.UserNameDuplicate
							.getCode()) {
				BIToast.createResToast(context, R.string.toast_net_error,
						Toast.LENGTH_SHORT).show();
				Logger.errorToFile("SetUserInfoPresenter",
						"UpdateUserInfoResponse error!!!");
				return;
			} else {
				Logger.debug("SetUserInfoPresenter", "UserNameDuplicate error!!!");
				return;
			}

		} else {
			// Views are refreshed before applyDefaults, so refreshViews still sees the submitted
			// values.
			refreshViews();
			this.userInfoModel.applyDefaults();
		}
	}

	/**
	 * save 发起联网请求设置用户信息
	 * 
	 * @param model 模型
	 */
	public void save(UserInfoDefaults model) {
		// The operation sends the merged model, not the argument.
		mergeUserInfo(model);
		SetUserInfoOperation task = new SetUserInfoOperation(this.userInfoModel);
		task.bindRequester(this);
		task.execute();
	}

	/**
	 * mergeUserInfo 合并用户信息
	 * 
	 * @param model
	 *            设置模型
	 */
	private void mergeUserInfo(UserInfoDefaults model) {
		// isEmptyUpdate treats the model as empty when it is null or every field holds its unset
		// marker; then the argument replaces it. Otherwise each field of the argument that is not
		// unset overwrites the stored one, and unset fields leave earlier values in place.
		if (isEmptyUpdate()) {
			this.userInfoModel = model; // 如果从未设置过用户信息
		} else {
			// 逐项判断数据是否有变化
			if (!model.getUserInfo().getUid()
					.equals("default_string_for_check")) {
				this.userInfoModel.getUserInfo().setUid(
						model.getUserInfo().getUid());
			}
			if (!model.getUserInfo().getPortrait()
					.equals("default_string_for_check")) {
				this.userInfoModel.getUserInfo().setPortrait(
						model.getUserInfo().getPortrait());
			}
			if (!model.getUserInfo().getUserName()
					.equals("default_string_for_check")) {
				this.userInfoModel.getUserInfo().setUserName(
						model.getUserInfo().getUserName());
			}
			if (!model.getUserInfo().getBirthday()
					.equals("default_string_for_check")) {
				this.userInfoModel.getUserInfo().setBirthday(
						model.getUserInfo().getBirthday());
			}
			// For location the unset marker is null rather than the string.
			if (null != model.getUserInfo().getLocation()) {
				this.userInfoModel.getUserInfo().setLocation(
						model.getUserInfo().getLocation());
			}
			if (model.getUserInfo().getSex() != "default_string_for_check") {
				this.userInfoModel.getUserInfo().setSex(
						model.getUserInfo().getSex());
			}
			// -2046 marks an unset numeric field, for typeId and emotion alike.
			if (model.getUserInfo().getTypeId() != -2046) {
				this.userInfoModel.getUserInfo().setTypeId(
						model.getUserInfo().getTypeId());
			}
			if (model.getUserInfo().getEmotion() != -2046) {
				this.userInfoModel.getUserInfo().setEmotion(
						model.getUserInfo().getEmotion());
			}
			if (!model.getUserInfo().getTypeName()
					.equals("default_string_for_check")) {
				this.userInfoModel.getUserInfo().setTypeName(
						model.getUserInfo().getTypeName());
			}
			if (!model.getUserInfo().getSummary()
					.equals("default_string_for_check")) {
				this.userInfoModel.getUserInfo().setSummary(
						model.getUserInfo().getSummary());
			}
		}
	}

	/**
	 * isEmptyUpdate 是否为第一次设置用户信息
	 * 
	 * @return 是否是空（默认）用于比较
	 */
	private boolean isEmptyUpdate() {
		// 判断用户信息各项设置是否均为默认值
		return (null == this.userInfoModel
				|| (this.userInfoModel.getUserInfo().getPortrait()
						.equals("default_string_for_check")
						&& this.userInfoModel.getUserInfo().getUserName()
								.equals("default_string_for_check")
						&& this.userInfoModel.getUserInfo().getSex() == "default_string_for_check"
						&& this.userInfoModel.getUserInfo().getTypeId() == -2046
						&& this.userInfoModel.getUserInfo().getEmotion() == -2046
						&& this.userInfoModel.getUserInfo().getTypeName()
								.equals("default_string_for_check")
						&& this.userInfoModel.getUserInfo().getBirthday()
								.equals("default_string_for_check") && this.userInfoModel
						.getUserInfo().getLocation() == null && this.userInfoModel
						.getUserInfo().getSummary()
						.equals("default_string_for_check")));
	}

	private void refreshViews() {
		// Nothing is shown when the model has no set field or no view holder was given.
		if (isEmptyUpdate() || null == this.views) {
			return;
		}
		// 是否设置了头像
		if (!userInfoModel.getUserInfo().getPortrait()
				.equals("default_string_for_check")) {
			// A field is shown and copied into userInfo only when its view exists; with no avatar
			// view, userInfo keeps its old portrait.
			if (null != this.views.avatarView) {
				ImageLoader
						.display(userInfoModel.getUserInfo().getPortrait(),
								this.views.avatarView);
				this.userInfo
						.setPortrait(userInfoModel.getUserInfo().getPortrait());
			}
		}
		// 是否设置了昵称
		if (!userInfoModel.getUserInfo().getUserName()
				.equals("default_string_for_check")) {
			if (null != this.views.nameView) {
				this.views.nameView.setText(userInfoModel.getUserInfo()
						.getUserName());
				this.userInfo.setUserName(userInfoModel.getUserInfo()
						.getUserName());
			}
		}

		// 是否设置了性别：
		if (userInfoModel.getUserInfo().getSex() != "default_string_for_check") {
			if (null != this.views.subtitleView) {
				String sex = userInfoModel.getUserInfo().getSex();
				// The sex string is parsed with Integer.valueOf for the label lookup, so a
				// non-numeric value throws NumberFormatException.
				this.views.subtitleView.setText(BaiduImageApplication.getInstance()
						.getUserManager().getSexText(Integer.valueOf(sex)));
				this.userInfo.setSex(userInfoModel.getUserInfo().getSex());
			}
		}

		// 1.是否设置了生日
		if (userInfoModel.getUserInfo().getBirthday() != "default_string_for_check") {
			if (null != this.views.infoView) {
				// 获取生日
				String birthday = userInfoModel.getUserInfo().getBirthday();
				// An empty birthday skips the age label but is still copied into userInfo.
				if (!TextUtils.isEmpty(birthday)) {
					DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
					try {
						// The parse result is not kept; the age is read from the format's own
						// calendar, which parse sets. A failed parse prints the stack trace, and
						// the age is still computed.
						df.parse(birthday);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// 生日转年龄显示
					Calendar calendar = ((SimpleDateFormat) df).getCalendar();
					Calendar caltemp = Calendar.getInstance();
					caltemp.setTime(new Date());
					// Age is the difference of calendar years only, ignoring month and day: a
					// birth year 25 years before the current one shows 25 even before the
					// birthday, and a negative difference shows no label.
					int minus = caltemp.get(Calendar.YEAR)
							- calendar.get(Calendar.YEAR);
					if (minus >= 0) {
						this.views.infoView.setText(minus
								+ context.getResources().getString(
										R.string.update_user_info_age));
					}
				}
				this.userInfo.setBirthday(birthday);
			}
		}

		// 2.是否设置了位置
		if (userInfoModel.getUserInfo().getLocation() != null) {
			if (null != this.views.countView) {
				LocationProtocol location = userInfoModel.getUserInfo()
						.getLocation();
				// Only the city is shown, but the whole location is copied into userInfo.
				this.views.countView.setText(location.getCity());
				this.userInfo.setLocation(location);
			}
		}

		// 3.是否设置了情感
		if (userInfoModel.getUserInfo().getEmotion() != -2046) {
			if (null != this.views.dateView) {
				int emotion = userInfoModel.getUserInfo().getEmotion();
				// The label is derived from the whole user info, while only the emotion code is
				// copied.
				this.views.dateView.setText(BaiduImageApplication.getInstance().getUserManager()
						.getEmotionText(userInfoModel.getUserInfo()));
				this.userInfo.setEmotion(emotion);
			}
		}

		// 4.是否设置了个性签名
		if (!userInfoModel.getUserInfo().getSummary()
				.equals("default_string_for_check")) {
			if (null != this.views.remarkView) {
				this.views.remarkView.setText(userInfoModel.getUserInfo()
						.getSummary());
				this.userInfo.setSummary(userInfoModel.getUserInfo()
						.getSummary());
			}
		}
	}
}
