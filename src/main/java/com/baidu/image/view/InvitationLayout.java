/*
 * Builds a vertical list of invitation rows from queued DrawableItem entries and routes a tap on a
 * row by its type. addItem only queues; refresh removes every child and inflates one row per item,
 * tagging each with an ItemHolder whose type is the item's count value. onClick reads that tag.
 * Types 1, 2 and 5 open address-book, Weibo or QR screens, with a login dialog when needed. Types
 * 3 and 4 share an invitation link on channels 2 and 3. Statistics events are recorded per type.
 */
package com.baidu.image.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.activity.BindWidgetActivity;
import com.baidu.image.activity.FriendsRelationActivity;
import com.baidu.image.activity.QRActivity;
import com.baidu.image.config.ShareHelper;
import com.baidu.image.config.stat.NameTagTwo;
import com.baidu.image.framework.statistics.StatisticsManager;
import com.baidu.image.framework.utils.FileUtils;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.model.DrawableItem;
import com.baidu.image.utils.UiUtils;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.utils.enums.BindWidgetAction;
import com.baidu.uaq.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友界面
 *
 */
public class InvitationLayout extends LinearLayout implements View.OnClickListener {

  /**
   * Queued entries; they show only after refresh, and stay queued across refreshes.
   */
  private List<DrawableItem> items = new ArrayList<DrawableItem>();
  private LayoutInflater inflater;

  public InvitationLayout(Context context) {
    super(context);
    initView();
  }

  public InvitationLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public InvitationLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  private void initView() {
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER);
    inflater = LayoutInflater.from(getContext());
  }

  public void addItem(DrawableItem listItem) {
    items.add(listItem);
  }

  /**
   * Scans from the last row, so with duplicate types the last matching row wins, and returns null
   * when none matches. Every child must carry an ItemHolder tag, as the rows from rebuildItems do.
   */
  public View findItemByType(int type) {
    int count = getChildCount();
    if (count > 0) {
      for (int i = count - 1; i >= 0; i--) {
        View view = getChildAt(i);
        ItemHolder holder = (ItemHolder) view.getTag();
        if (holder.type == type) {
          return view;
        }
      }
    }
    return null;
  }

  public void refresh() {
    rebuildItems();
  }

  private void rebuildItems() {
    int count = getChildCount();
    if (count > 0) {
      // Children are removed from the end so the remaining indices stay valid.
      for (int i = count - 1; i >= 0; i--) {
        removeViewAt(i);
      }
    }
    int size = items.size();
    for(int i = 0; i < size; i++) {
      DrawableItem item = items.get(i);
      // Inflated with attachToRoot false to get the row's own layout params; the row is then
      // configured and added by addView below.
      View view = inflater.inflate(R.layout.activity_invotation_listitem, this,false);
      ItemHolder holder = new ItemHolder();
      holder.icon = (ImageView) view.findViewById(R.id.invotation_icon);
      holder.titleText = (TextView) view.findViewById(R.id.invotation_text);
      holder.numText = (TextView) view.findViewById(R.id.invotation_num);

      holder.icon.setImageDrawable(item.getIcon());
      holder.titleText.setText(item.getLabel());
      // The row's type is the item's count value, which onClick and findItemByType switch on.
      holder.type = item.getCount();

      view.setOnClickListener(this);
      view.setTag(holder);
      addView(view);

      View vDivider = view.findViewById(R.id.v_divider);
      RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vDivider.getLayoutParams();
      // The last row's divider loses its margins; the other rows keep the margins from the layout.
      if(i == size - 1){
        lp.setMargins(0,0,0,0);
      }
    }
  }

  private String getStringRes(int id) {
    return getContext().getString(id);
  }

  /**
   * item的点击事件监听器
   *
   * @param view 点击的view
   */
  @Override
  public void onClick(View view) {
    // The default channel 2 is kept only by type 3, type 4 sets 3, and every other branch sets -1.
    int channel = 2;// -1表示不分享
    ItemHolder holder = (ItemHolder) view.getTag();

    switch (holder.type) {
      case 1:
        // Not logged in: the login dialog shows and the branch ends before any statistics are
        // recorded.
        if (!isLoggedIn()) {
          UiUtils.createLoginDialog(getContext()).show();
          channel = -1;
          break;
        }
        String phone = BaiduImageApplication.getCurrentUser().getMobile();
        StatUtil.onEvent(getContext(), NameTagTwo.simpleName, "contactbookRecommend");
        StatisticsManager.getInstance().recordEvent("findfriend",
            "addressbook");

        // With no mobile number bound, the bind widget opens to bind one and gets the session's
        // bduss; otherwise the address-book relation list opens directly.
        if (TextUtils.isEmpty(phone)) {
          Intent intent = new Intent(getContext(), BindWidgetActivity.class);
          intent.putExtra("EXTRA_BIND_WIDGET_ACTION",
              BindWidgetAction.BIND_MOBILE);
          intent.putExtra("EXTRA_BDUSS",
              SapiAccountManager.getInstance().getSession("bduss"));
          getContext().startActivity(intent);
        } else {
          FriendsRelationActivity.start(getContext(), 1);
        }
        channel = -1;
        break;
      case 2:
          // Unlike types 1 and 5, statistics are recorded here whether or not the user is logged
          // in.
          if (!isLoggedIn()) {
            UiUtils.createLoginDialog(getContext()).show();
          } else {
            FriendsRelationActivity.start(getContext(), 2);
          }
          StatUtil.onEvent(getContext(), NameTagTwo.simpleName, "weiboRecommend");
          StatisticsManager.getInstance().recordEvent("findfriend",
              "weiboclick");
          channel = -1;
        break;
      case 3:
        StatUtil.onEvent(getContext(), NameTagTwo.simpleName, "qqInvitation");
        StatisticsManager.getInstance().recordEvent("findfriend",
            "qqclick");
        break;
      case 4:
        channel = 3;
        StatUtil.onEvent(getContext(), NameTagTwo.simpleName, "wechatInvitation");
        StatisticsManager.getInstance().recordEvent("findfriend",
            "weixinclick");
        break;
      case 5:
        if (!isLoggedIn()) {
          UiUtils.createLoginDialog(getContext()).show();
          channel = -1;
          break;
        }
        StatUtil.onEvent(getContext(), NameTagTwo.simpleName, "scanQRcode");
        StatisticsManager.getInstance().recordEvent("findfriend",
            "qrcodeclick");
        // 扫一扫
        Intent intent = new Intent(getContext(), QRActivity.class);
        getContext().startActivity(intent);
        channel = -1;
        break;
      default:
        // 不支持
        Logger.errorToFile("InvitationLayout", "Not support invitation type");
        channel = -1;
        break;
    }
    // Sharing decodes the bundled share icon from the classpath, writes it out as share.png, and
    // passes the saved path to ShareHelper with the title, content and link strings.
    if (channel != -1) {
      InputStream iconStream = getClass().getResourceAsStream("/assets/share_icon.png");
      Bitmap bitmap;
      try {
        bitmap = BitmapFactoryInstrumentation.decodeStream(iconStream);
      } finally {
        if (iconStream != null) {
          try {
            iconStream.close();
          } catch (IOException e) {
            // ignore
          }
        }
      }
      String shareIcon = FileUtils.saveBitmapPng(bitmap, "share.png");
      ShareHelper.getInstance(getContext()).shareLink(
          getStringRes(R.string.activity_invotation_share_title),
          getStringRes(R.string.activity_invotation_share_content),
          getStringRes(R.string.share_single_link), shareIcon, channel);
    }
  }

  /**
   * 是否已经登录
   *
   * @return 登录返回真
   */
  private boolean isLoggedIn() {
    return BaiduImageApplication.getInstance().getUserManager().isLoggedIn();
  }

  /**
   * Per-row holder kept as the row's tag; its type drives onClick and findItemByType.
   */
  public static class ItemHolder {
    public ImageView icon;
    public TextView titleText;
    public TextView numText;
    public int type;
  }
}
