/*
 * Shares a campaign picked from the share dialog. When a share target index arrives, it builds a
 * title and a body from string resources followed by the protocol's name and description. It then
 * passes them, with the protocol's jump URL, the target index and the content's publish time, to
 * the owning activity's share manager.
 */
package com.baidu.image.activity;

import com.baidu.image.R;
import com.baidu.image.impl.QqShareListener;
import com.baidu.image.model.ArticleInfo;
import com.baidu.image.protocol.ActiveProtocol;
import com.baidu.image.share.BIShareDialog;

class ActiveShareItemListener implements BIShareDialog.ShareItemListener {

  final ActiveShareClickListener outerListener;
  final ArticleInfo              content;
  final ActiveProtocol           protocol;

  ActiveShareItemListener(ActiveShareClickListener activesharelistener, ArticleInfo articleinfo,
      ActiveProtocol activeprotocol) {

    outerListener = activesharelistener;
    content = articleinfo;
    protocol = activeprotocol;
  }

  @Override
  public void onClick(int i) {

    String s = content.getPublishTime();
    // A new QQ listener is set before shareByType, so a QQ callback from this share has a
    // receiver.
    outerListener.activity.shareManager.setQqListener(new QqShareListener());
    outerListener.activity.shareManager.shareByType(outerListener.activity.getResources().getString(R.string.active_share_title)
        + protocol.getActiveName(), outerListener.activity.getResources().getString(R.string.active_share_content) + protocol.getActiveDesc(),
        protocol.getJumpUrl(), i, s);
  }
}
