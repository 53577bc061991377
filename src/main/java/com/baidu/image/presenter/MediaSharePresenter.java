/*
 * Builds and sends a share for one picture or video once ShareImageOperation reports back. share()
 * stores the model, share type and image/video flag in fields and starts the operation with this
 * object as receiver. onReceiveEvent hands the ShareModel to handleShareResult, which reads those
 * same fields, so each share() call replaces the state that a pending result will use. The
 * ShareModel's title and content are used as the icon and thumbnail URLs, the page link comes from
 * EServerApi, and the text comes from string resources or the picture's description. setDetailData
 * supplies extra text and a page type for video shares.
 */
package com.baidu.image.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.image.R;
import com.baidu.image.framework.cache.DataCache;
import com.baidu.image.framework.event.EventReceiver;
import com.baidu.image.impl.ShareImplementation;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.model.ShareModel;
import com.baidu.image.operation.ShareImageOperation;
import com.baidu.image.protocol.EServerApi;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsedetail.PicDetailData;
import com.baidu.image.share.SocialShareManager;
import com.baidu.image.nav.UserManager;
import com.baidu.image.utils.CollectionUtils;
import com.baidu.image.utils.UiUtils;

import java.util.Random;

/**
 * Sends one image or video share for an AtlasPicModel. The result arrives, on a background thread,
 * as a ShareModel event from ShareImageOperation and is routed to a share channel, or to the
 * clipboard for share type 6; toasts go to the main thread.
 */
public class MediaSharePresenter extends EventReceiver {
	
	private SocialShareManager shareManager;
	
	private Context context;

	private int shareType;
	
	private AtlasPicModel picModel;
	
	private boolean isImageShare = true;
	
	private String format;
	
	private PicDetailData detailData;
	
	/**
	 * Creates one SocialShareManager for this context and gives it a ShareImplementation callback;
	 * every share from this presenter goes through it.
	 */
	public MediaSharePresenter(Context context) {
		this.context = context;
		shareManager = SocialShareManager.create(context);
		shareManager.setCallback(new ShareImplementation());
	}
	
	public void setDetailData(PicDetailData detailData) {
		this.detailData = detailData;
	}
	
	/**
	 * Any format other than ".jpg", including null, turns off JPEG compression of the fetched
	 * image; cacheKey is passed straight to the operation, which is also told to save to the
	 * cache.
	 */
	public void share(AtlasPicModel model, String cacheKey, int shareType, String format, boolean isImageShare) {
		this.picModel = model;
		this.shareType = shareType;
		this.isImageShare = isImageShare;
		// share type 6 only copies the link, so no loading dialog is shown
		if (shareType != 6) {
			UiUtils.showProgressDialog(context);
		}
		ShareImageOperation mMediaShareOperation = new ShareImageOperation(picModel, cacheKey);
		mMediaShareOperation.setSaveToCache(true);
		this.format = format;
		if (!".jpg".equals(format)) {
			mMediaShareOperation.setCompressToJpg(false);
		}
		mMediaShareOperation.setEventReceiver(this);
		mMediaShareOperation.execute();
	}

	@Override
	protected void onReceiveEvent(Object object) {
		ShareModel shareModel = (ShareModel)object;
		handleShareResult(shareModel);
	}

	/**
	 * A null model, or a model with no title, counts as failure and only shows the share-fail
	 * toast. The progress dialog is dismissed first in every case, including share type 6, where
	 * share() never opened one.
	 */
	protected void handleShareResult(ShareModel model) {
		UiUtils.dismissDialog();
		if(model != null && model.getTitle() != null) {
			String pageLink = null;
			// A picture with an owner links by the owner's uid and the picture id; a picture
			// without an owner puts the id, size, object URL and source URL into the link instead.
			if (picModel.getPicProtocol().getUserInfo() != null) {
				pageLink = EServerApi.getImageDetailUrl(UserManager.getInstance().getUserInfo().getUid(), picModel.getPicProtocol().getUserInfo().getUid(), 
						picModel.getPicProtocol().getPicId());
			} else {
				pageLink = EServerApi.getImageDetailUrl(UserManager.getInstance().getUserInfo().getUid(), picModel.getPicProtocol().getPicId(),
						picModel.getPicProtocol().getWidth(), picModel.getPicProtocol().getHeight(), 
						picModel.getPicProtocol().getObjUrl(), picModel.getPicProtocol().getFromUrl());
			}
			if (isImageShare) {
				if (shareType == 6) {
					copyLink(pageLink);
				} else {
					if (shareType == 1) {
						// Share type 1 uses the share host from EServerApi instead of the detail
						// link, and its text is always the fixed weibo string rather than the
						// description.
						pageLink = EServerApi.getShareHostFromServer();
					}
					String title = context.getResources().getString(R.string.share_title);
					String content = picModel.getPicProtocol().getDesc();
					if (shareType == 1) {
						content = context.getString(R.string.default_share_weibo_txt);
					} else if (TextUtils.isEmpty(content)) {
						content = context.getString(R.string.default_share_image_txt);
					}
					String iconUrl = model.getTitle();
					String thumImageUrl = model.getContent();
					shareManager.dispatchShare(title, content, iconUrl, thumImageUrl, pageLink, shareType);
				}
			} else {
				// A video share needs both the owner and the video; if either is missing, only the
				// video-fail toast is shown.
				if (picModel.getPicProtocol().getUserInfo() != null && picModel.getPicProtocol() != null &&picModel.getPicProtocol().getVideo() != null) {
					if (detailData != null) {
						DataCache<Integer> pageType = new DataCache<Integer>();
						pageType.put("share.data.type", Integer.valueOf(detailData.getExtra()));
					}
					String title = null;
					Random random = new Random(); 
					String[] txts = context.getResources().getStringArray(R.array.share_txt_array);
					String titleSuffix = context.getString(R.string.share_weibo_title_suffix);
					String txt = "";
					
					PicProtocol itemData = picModel.getPicProtocol();
					UserInfoProtocol userInfo = picModel.getPicProtocol().getUserInfo();
					if (userInfo != null) {
						String fUid = userInfo.getUid();
						String uid = UserManager.getInstance().getUserInfo().getUid();
						// An owner uid equal to the current user's uid marks the user's own video.
						// The self title depends on the share type, with types 2, 3 and 5 sharing
						// one string, and type 6 gets no title because it only copies the link.
						if (!TextUtils.isEmpty(userInfo.getUid()) && fUid.equals(uid)) {
							// Each text is equally likely. An empty array throws
							// IllegalArgumentException.
							int index = random.nextInt(txts.length);
							txt = txts[index];
							if (shareType == 2 || shareType == 5 || shareType == 3) {
								title = context.getString(R.string.share_self_content) + txt;
							} else if (shareType == 4) {
								title = context.getString(R.string.share_weibo_self_title) + txt;
							} else if (shareType == 1) {
								title = itemData.getDesc() + context.getString(R.string.share_weibo_self_title)
										+ txt + titleSuffix;
							}
						} else {
							// For someone else's video, the detail data's share content, if there
							// is any, is appended after a comma. Without detail data, txt stays
							// empty and the title is the plain string for the share type, which
							// includes the owner's name for types other than 2, 3 and 5.
							if (detailData != null) {
								if (TextUtils.isEmpty(detailData.getShareContent())) {
									txt = "";
								} else {
									txt = "，" + detailData.getShareContent();
								}
							}
							if (shareType == 2 || shareType == 5 || shareType == 3) {
								title = context.getString(R.string.share_other_tencent_title);
							} else {
								title = context.getString(R.string.share_other_title, picModel.getPicProtocol().getUserInfo().getUserName());
							}
							
							if (!CollectionUtils.isEmpty(txt)) {
								title = title + txt;
							}
						}
						
						String videoId = picModel.getPicProtocol().getVideo().getVideoId();
						String pageLink2 = null;
						// The video link is built from the current user's uid, the owner's uid and
						// the video id; video shares never use the pageLink built above.
						pageLink2 = EServerApi.getVideoLink(uid, userInfo.getUid(), videoId);
						if (shareType == 1) {
							String content = TextUtils.isEmpty(picModel.getPicProtocol().getDesc()) ? "" : picModel.getPicProtocol().getDesc();
							String resultTitle = null;
							// For weibo the message is rebuilt from the description. An own video
							// with description D becomes D + self title + random text + suffix,
							// and an empty description makes the title serve as the description
							// too.
							if (fUid.equals(uid)) {
								resultTitle = content + context.getString(R.string.share_weibo_self_title) + txt + titleSuffix;
							} else {
								resultTitle = content + title + titleSuffix;
							}
							String resultDesc = TextUtils.isEmpty(content) ? title : content;
							String iconUrl = model.getTitle();
							String thumImageUrl = model.getContent();
							shareManager.shareWeiboMessage(resultTitle, resultDesc, iconUrl, thumImageUrl, pageLink2, true);
						} else if (shareType == 6) {
							copyLink(pageLink2);
						} else {
							// Other channels use the description, or a string naming the owner
							// when it is empty, and pass the ShareModel's title and content as the
							// two image arguments.
							String desc = TextUtils.isEmpty(picModel.getPicProtocol().getDesc()) ? context.getString(R.string.share_other_content, picModel.getPicProtocol().getUserInfo().getUserName()) : picModel.getPicProtocol().getDesc();
							shareManager.dispatchShareWithFallback(title, desc, pageLink2, shareType, model.getTitle(), model.getContent());
						}
					}
				} else {
					UiUtils.postShowToast(R.string.video_share_fail);
				}
			}
		} else {
			UiUtils.postShowToast(R.string.share_fail_txt);
		}
	}
	
	private void copyLink(String link) {
		// An empty or null link copies nothing and shows no toast.
		if (!TextUtils.isEmpty(link)) {
			ClipboardManager manager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("clip_link_name", link);
			manager.setPrimaryClip(clip);
			UiUtils.postShowToast(context.getResources().getString(R.string.copy_success));
		}
	}
}
