/*
 * Shows a follow button for one user as an optional add icon beside a text label, drawn in one of
 * three states: 0 not followed, 1 followed, 2 followed each other. setData takes the user, hides
 * the button when that user is the logged-in one, and sets the state. setState and setCancelable
 * repaint through updateView. A click goes to onClick, which may call execute on the
 * RequestDialogExecutor; the executor asks provideRequest for a PutFollowOperation built from the
 * current state. The response goes to FollowCallback unless setOperationListener replaces it, and
 * the caller's listener and statistics run after execute is called.
 */
package com.baidu.image.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.UserModel;
import com.baidu.image.operation.PutFollowOperation;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.putfollow.PutFollowResponse;
import com.baidu.image.utils.UiUtils;

/**
 * 一个TextView展示的关注item
 *
 */
public class FollowTextView extends LinearLayout implements View.OnClickListener,
    RequestDialogExecutor.RequestProvider {

  /**
   * Plus icon, shown only in state 0; its width and height are forced to iconSize when that is
   * non-zero.
   */
  private ImageView addIcon;

  private TextView textView;
  /**
   * 关注状态：0 未关注，1 已关注，2 互相关注
   */
  int state = 0;

  /**
   * Both come from the styleable. An iconSize of 0 keeps the layout's own icon size, and
   * iconMarginLeft becomes the text's left margin in state 0 only.
   */
  private int iconSize = 0;
  private int iconMarginLeft = 0;

  private Drawable followedBackground;
  private Drawable unfollowBackground;
  private Drawable addIconDrawable;

  private int grayTextColor;
  private int followedTextColor;
  private int notFollowTextColor;

  /**
   * When true, states 1 and 2 keep a tappable background and a click sends an unfollow request.
   * When false, those states are drawn flat in gray and a click sends nothing.
   */
  private boolean cancelable = false;

  /**
   * Target user; provideRequest returns null until setData stores a user with a non-empty uid.
   */
  UserInfoProtocol userInfo;
  RequestDialogExecutor<PutFollowResponse> requester;

  /**
   * Caller's listener, kept here because the view itself is registered as the real click listener;
   * onClick forwards to it.
   */
  private OnClickListener clickListener;
  private String actionPage;
  private String actionParam;

  /**
   * These stat fields are sent only when category and action are both non-empty; the label may be
   * null.
   */
  private String statCategory;
  private String statAction;
  private String statLabel;

  /**
   * A page of this type shows no toast after a follow succeeds.
   */
  public static final int defaultRequestCode = 1;
  int followPageType;
  StateListener stateListener;

  public interface StateListener {
    void onStateChanged(int state);
  }

  public FollowTextView(Context context) {
    this(context, null);
  }

  public FollowTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Every constructor ends here. Styleable indices 0 to 8 are read as state, icon size, icon
   * margin, cancelable, followed and unfollowed backgrounds, followed and unfollowed text colors,
   * and the add icon. A missing drawable falls back to a built-in resource, and the followed color
   * falls back to the common gray. The array is recycled before initView, which needs all these
   * fields.
   */
  public FollowTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
        R.styleable.FollowTextView, defStyle, 0);
    state = typedArray.getInteger(0, 0);
    iconSize = typedArray.getDimensionPixelSize(1, 0);
    iconMarginLeft = typedArray.getDimensionPixelSize(2, 0);
    cancelable = typedArray.getBoolean(3, false);
    followedBackground = typedArray.getDrawable(4);
    if(followedBackground == null) {
      followedBackground = getResources().getDrawable(R.drawable.follow_radius_selector);
    }
    unfollowBackground = typedArray.getDrawable(5);
    if(unfollowBackground == null){
      unfollowBackground = getResources().getDrawable(R.drawable.follow_radius_red_selector);
    }
    addIconDrawable = typedArray.getDrawable(8);
    if(addIconDrawable == null) {
      addIconDrawable = getResources().getDrawable(R.drawable.icon_follow_add);
    }
    grayTextColor = getResources().getColor(R.color.common_gray_text);
    followedTextColor = typedArray.getColor(6,
        grayTextColor);
    notFollowTextColor = typedArray.getColor(7,
        getResources().getColor(R.color.not_follow_text));
    typedArray.recycle();
    initView();
  }

  /**
   * Does not register with the superclass: initView already made this view its own listener, so a
   * caller's listener only runs through onClick, after the follow request.
   */
  @Override
  public void setOnClickListener(OnClickListener onClickListener) {
    this.clickListener = onClickListener;
  }

  /**
   * 加载界面
   */
  private void initView() {
    LayoutInflater inflater = (LayoutInflater) getContext().
        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflates into this layout (attach is true), so the text and icon become direct children
    // whose LinearLayout params are changed here and in updateView.
    View root = inflater.inflate(R.layout.item_follow_layout, this, true);
    textView = (TextView)root.findViewById(R.id.tv_follow_text);
    addIcon = (ImageView) root.findViewById(R.id.iv_add_follow);
    if(iconSize != 0) {
      LayoutParams layoutParams = (LayoutParams)addIcon.getLayoutParams();
      layoutParams.height = iconSize;
      layoutParams.width = iconSize;
    }
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER);
    updateView();
    super.setOnClickListener(this);
    // The executor gets this view as its RequestProvider, so each execute asks provideRequest for
    // the operation; FollowCallback is the default handler of its result.
    requester = new RequestDialogExecutor<PutFollowResponse>(getContext(), this);
    requester.setEventHandler(new FollowCallback(this));
  }

  @Override
  public BaseOperation provideRequest() {
    BaseOperation operation = null;
    if (userInfo != null) {
      // The flag is the opposite of the current state: state 0 sends "1" to follow, and states 1
      // and 2 send "0" to unfollow.
      String follow = (state == 0) ? "1"
          : "0";
      UserModel loginUser = BaiduImageApplication.getInstance().getUserManager().getUserModel();
      // With no logged-in user there is no request to make, so null is returned, just as with no
      // target user.
      if (loginUser == null) {
        return null;
      }
      operation = new PutFollowOperation(
          loginUser.userInfo.getUid(), userInfo.getUid(), follow);
    }

    return operation;
  }

  public void setActivityContext(Context activityContext) {
  }

  public void setFollowPageType(int followPageType) {
    this.followPageType = followPageType;
  }

  /**
   * 设置操作列表的监听器
   *
   * @param operationListener
   */
  public void setOperationListener(RequestDialogExecutor.ResponseCallback operationListener) {
    // Replaces the FollowCallback installed in initView, so the default response handling no
    // longer runs.
    requester.setEventHandler(operationListener);
  }

  /**
   * 设置关注状态
   *
   * @param state 状态
   */
  public void setState(int state) {
    // Values outside 0 to 2, and the current state, are ignored without a repaint.
    if (this.state != state) {
      switch (state) {
        case 0:
        case 1:
        case 2:
          this.state = state;
          updateView();
          break;
      }
    }
  }

  /**
   * 设置用户信息数据
   *
   * @param userInfo 用户信息协议
   */
  public void setData(UserInfoProtocol userInfo) {
    // A null user or an empty uid leaves the previous user and state untouched.
    if (userInfo == null || TextUtils.isEmpty(userInfo.getUid())) {
      return;
    }
    String loginUserUid = BaiduImageApplication.getInstance().getUserManager().getCurrentUid();
    // On the logged-in user's own entry the button is hidden; any other user brings back a hidden
    // button.
    if (userInfo.getUid().equals(loginUserUid)) {
      setVisibility(GONE);
    } else if(getVisibility() == View.GONE) {
      setVisibility(VISIBLE);
    }
    // setState runs before userInfo is stored and skips unchanged values, so the updateView call
    // after it repaints in every case.
    setState(userInfo.getMyFollow());
    this.userInfo = userInfo;
    updateView();
  }

  /**
   * 设置状态值
   *
   * @param cancelable 是否可以取消
   */
  public void setCancelable(boolean cancelable) {
    if (this.cancelable != cancelable) {
      this.cancelable = cancelable;
      // In state 0 the look doesn't depend on cancelable, so only states 1 and 2 repaint.
      if (this.state != 0) {
        updateView();
      }
    }
  }

  /**
   * 更细整个视图
   */
  private void updateView() {

    // These are the text's LinearLayout params; only state 0 gives the text a left margin, to
    // space it from the icon.
    LayoutParams params = (LayoutParams) textView.getLayoutParams();
    switch (state) {
      case 0:
        textView.setTextColor(notFollowTextColor);
        setBackgroundDrawable(unfollowBackground);
        addIcon.setVisibility(VISIBLE);
        addIcon.setImageDrawable(addIconDrawable);
        params.setMargins(iconMarginLeft, 0, 0, 0);
        textView.setText(R.string.str_follow);
        break;
      case 1:
        // Not cancelable: the background is cleared with resource 0 and the text turns gray,
        // matching onClick, which sends no request in this case.
        if (!cancelable) {
          setBackgroundResource(0);
          textView.setTextColor(grayTextColor);
        } else {
          setBackgroundDrawable(followedBackground);
          textView.setTextColor(followedTextColor);
        }
        addIcon.setVisibility(GONE);
        textView.setText(getContext().getString(R.string.str_followed));
        params.setMargins(0,0,0,0);
        break;
      case 2:
        textView.setTextColor(followedTextColor);
        if (!cancelable) {
          setBackgroundResource(0);
          textView.setTextColor(grayTextColor);
        } else {
          setBackgroundDrawable(followedBackground);
          textView.setTextColor(followedTextColor);
        }
        addIcon.setVisibility(GONE);
        textView.setText(getContext().getString(R.string.str_followed_each_other));
        params.setMargins(0,0,0,0);
        break;
    }
  }

  /**
   * 设置统计参数
   *
   * @param page actionPage
   * @param param actionParam
   */
  public void setPageParams(String page, String param) {
    this.actionPage = page;
    this.actionParam = param;
  }

  /**
   * The feed source goes out as the label of the click's event.
   */
  public void setFr(String fr) {
    // Overwrites the label set by setStatParams; whichever is called last wins.
    this.statLabel = fr;
  }

  public void setStatParams(String statCategory, String statAction, String statLabel) {
    this.statCategory = statCategory;
    this.statAction = statAction;
    this.statLabel = statLabel;
  }

  /**
   * 显示提示框
   *
   * @param msg 提示信息
   */
  final void showToast(String msg) {
    UiUtils.makeToast(getContext(), msg, true);
  }

  /**
   * 点击事件监听器
   *
   * @param view
   */
  @Override
  public void onClick(View view) {
    // A forbidden user gets no request, no forwarded click and no statistics.
    if(BaiduImageApplication.getInstance().getUserManager().isForbidden()) {
      return;
    }
    // When followed and not cancelable, no request is sent, but the forwarded click and the
    // statistics below still run.
    if (state == 0 || cancelable) {
      // 关注或取消关注
      requester.execute();
    }
    if (clickListener != null) {
      clickListener.onClick(view);
    }
    if (!TextUtils.isEmpty(actionPage) && !TextUtils.isEmpty(actionParam)) {
      StatUtil.onEvent(getContext(),actionPage,actionParam);
    }
    if (!TextUtils.isEmpty(statCategory) && !TextUtils.isEmpty(statAction)) {
      StatisticsManager.getInstance().recordEventAtPosition(statCategory,statAction,statLabel);
    }
  }
}
