/*
 * Turns push-notification payloads and incoming URIs into navigation inside the app, using one
 * shared MainActivity as the context for every Intent, statistic event and tab switch. A
 * notification click unwraps a parcelable from the Intent, parses its JSON into a PushMessageModel
 * and hands it to jumpByPushMessage, which picks a target by the numeric behiveType.
 * handleUriIntent does the same for the app's own URI scheme, using its own set of type codes.
 * Both paths reuse the private helpers for user pages, activity pages and tag searches. The
 * controller is a process-wide singleton: setActivity must be called before any jump method, and
 * release clears both the activity and the singleton.
 */
package com.baidu.image.controller;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.image.R;
import com.baidu.image.activity.ActiveActivity;
import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.activity.MainActivity;
import com.baidu.image.activity.NoticeListActivity;
import com.baidu.image.activity.SearchResultActivity;
import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.activity.foundsubsidiary.HotBeautifulPicActivity;
import com.baidu.image.activity.foundsubsidiary.HotCategoryActivity;
import com.baidu.image.activity.foundsubsidiary.HotPersonActivity;
import com.baidu.image.activity.foundsubsidiary.HotSearchActivity;
import com.baidu.image.activity.foundsubsidiary.VipActivity;
import com.baidu.image.activity.yy.OperateWebActivity;
import com.baidu.image.analytics.AnalyticsLogger;
import com.baidu.image.config.stat.NameTagFour;
import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.framework.widget.BIToast;
import com.baidu.image.model.PushNoticeModel;
import com.baidu.image.model.TagModel;
import com.baidu.image.protocol.PushMessageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面跳转控制类。 根据推送的消息体或者intent携带的指令，决定跳转到哪个页面。
 *
 */
public class PageSkipController {

    /**
     * Lazily created by getInstance and reset to null by release, so the first getInstance after a
     * release builds a fresh controller with no activity.
     */
    private static PageSkipController instance = null;

    /**
     * Synchronized so two threads making the first call at once cannot create two controllers.
     */
    public static synchronized PageSkipController getInstance() {
        if (null == instance) {
            instance = new PageSkipController();
        }
        return instance;
    }

    /**
     * Every jump method dereferences this activity, so it has to be set through setActivity before
     * any of them runs.
     */
    private MainActivity activity;

    /**
     * Private so that instances only come from getInstance.
     */
    private PageSkipController() {

    }

    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }

    /**
     *
     * @Description: PageSkipController是否有MainActivity
     *
     */
    public boolean hasActivity() {
        // True only while a non-null activity is set, so callers can check this before dispatching
        // a jump.
        if (null == activity) {
            return false;
        } else {
            return true;
        }

    }

    /**
     *
     * @param intent
     * @return void
     * @Description: 跳转推送消息的指定消息聊天界面
     */
    public void jumpToChatNews(Intent intent) {
        // Records the click under the CHAT_NEWS label in both statistics channels, then switches
        // MainActivity to its follow tab.
        StatUtil.onEvent(activity, NameTagFour.simpleName, "CHAT_NEWS");
        AnalyticsLogger.reportNotificationClick("CHAT_NEWS");
        activity.selectFollowTab();
    }

    /**
     * 通知栏点击跳转
     *
     * @param intent
     */
    public void handlePushNotificationClick(Intent intent) {
        // The push payload arrives as JSON inside the parcelable model stored under this key.
        PushNoticeModel notification = (PushNoticeModel) intent
                .getParcelableExtra("intent.extra.push.notification.click.model");

        String json = notification.getPushMessageJson();
        PushMessageModel messageModel = null;
        // Empty JSON or a parse failure leaves messageModel null, and jumpByPushMessage then does
        // nothing for a null model; a parse failure is only logged.
        if (!TextUtils.isEmpty(json)) {
            try {
                messageModel = GsonUtil.fromJson(json, PushMessageModel.class);
            } catch (Exception e) {
                Logger.errorWithStack(TAG, e);
            }
        }
        jumpByPushMessage(messageModel);
    }

    /**
     * 处理PushMessage跳转
     *
     * @param messageModel
     */
    public void jumpByPushMessage(PushMessageModel messageModel) {
        // A null model or an empty type means no navigation at all.
        if (null != messageModel
                && !TextUtils.isEmpty(messageModel.getBehiveType())) {
            String type = messageModel.getBehiveType();
            int behiveType;
            try {
                // A non-numeric type such as "abc" is logged and the method returns; a numeric
                // type with no case below, such as 7, falls through the switch without doing
                // anything.
                behiveType = Integer.valueOf(type);
            } catch (Exception e) {
                Logger.errorWithStack(TAG, e);
                return;
            }

            // Every case first records its label with both StatUtil and AnalyticsLogger, then
            // navigates; types 11 to 13 only switch MainActivity tabs, while the other types start
            // activities.
            switch (behiveType) {
                case 6:// 跳转活动
                    StatUtil.onEvent(activity, NameTagFour.simpleName,
                            "JUMP_ACTIVE");
                    AnalyticsLogger.reportNotificationClick("JUMP_ACTIVE");
                    // For this type the activity id comes from the activeId field, not from the
                    // content text.
                    jumpToActive(messageModel.getActiveId());
                    break;
                // 发现二级页
                case 13:
                    StatUtil.onEvent(activity, NameTagFour.simpleName, "FOUND");
                    AnalyticsLogger.reportNotificationClick("FOUND");
                    activity.selectFoundTab();
                    break;
                case 12:
                    StatUtil.onEvent(activity, NameTagFour.simpleName,
                            "HOME_FOLLOW");
                    AnalyticsLogger.reportNotificationClick("HOME_FOLLOW");
                    activity.selectFollowTab();
                    break;
                case 11:
                    StatUtil.onEvent(activity, NameTagFour.simpleName,
                            "HOME_RECOMMEND");
                    AnalyticsLogger.reportNotificationClick("HOME_RECOMMEND");
                    activity.showHomeHotFragment();
                    break;
                case 14:// 跳转极客页面
                {
                    StatUtil.onEvent(activity, NameTagFour.simpleName,
                            "FOUND_GEEKER");
                    AnalyticsLogger.reportNotificationClick("FOUND_GEEKER");
                    // Trimming makes whitespace-only text count as empty, so no page opens;
                    // otherwise the trimmed text goes to VipActivity as queryTag.
                    String contentText = messageModel.getContentText() == null ? null
                            : messageModel.getContentText().trim();
                    if (!TextUtils.isEmpty(contentText)) {
                        Intent vipFriendIntent = new Intent(activity,
                                VipActivity.class);
                        vipFriendIntent.putExtra("queryTag",
                                contentText);
                        activity.startActivity(vipFriendIntent);
                    }
                }
                    break;

                case 15:// 跳转热门类型页面
                {
                    StatUtil.onEvent(activity, NameTagFour.simpleName,
                            "FOUND_HOT_TYPE");
                    AnalyticsLogger.reportNotificationClick("FOUND_HOT_TYPE");
                    String contentText = messageModel.getContentText() == null ? null
                            : messageModel.getContentText().trim();
                    if (!TextUtils.isEmpty(contentText)) {
                        // 格式: cgid,cg
                        String[] cgs = contentText.split(",");// 用,号分开
                        if (cgs.length > 1) {
                            Intent hotCategoryIntent = new Intent(activity,
                                    HotCategoryActivity.class);
                            hotCategoryIntent.putExtra("cgid",
                                    Integer.valueOf(cgs[0]));
                            hotCategoryIntent.putExtra("cg", cgs[1]);
                            activity.startActivity(hotCategoryIntent);
                        }
                    }
                }
                    break;

                case 16:// 跳转热门明星页面
                {
                    StatUtil.onEvent(activity, NameTagFour.simpleName,
                            "FOUND_CELEBRITY");
                    AnalyticsLogger.reportNotificationClick("FOUND_CELEBRITY");
                    // 判断时间
                    String expiry_date = messageModel.getExpiryDate();
                    if (!TextUtils.isEmpty(expiry_date)) {
                        // The expiry is compared as epoch milliseconds; an expired push only shows
                        // a toast, and the hot-person page opens either way.
                        if (Long.valueOf(expiry_date) < System
                                .currentTimeMillis()) {
                            BIToast.createResToast(activity,
                                    R.string.notice_out_of_expiration_time, 0)
                                    .show();
                        }
                    }
                    Intent hotPersonIntent = new Intent(activity,
                            HotPersonActivity.class);
                    activity.startActivity(hotPersonIntent);
                }
                    break;

                case 17:// 跳转热门美图页面
                {
                    StatUtil.onEvent(activity, NameTagFour.simpleName,
                            "FOUND_PRETTY_PIC");
                    AnalyticsLogger.reportNotificationClick("FOUND_PRETTY_PIC");
                    String expiry_date = messageModel.getExpiryDate();
                    if (!TextUtils.isEmpty(expiry_date)) {
                        // Same expiry check as type 16: a toast appears when the time has passed,
                        // and the page opens regardless.
                        if (Long.valueOf(expiry_date) < System
                                .currentTimeMillis()) {
                            BIToast.createResToast(activity,
                                    R.string.notice_out_of_expiration_time, 0)
                                    .show();
                        }
                    }
                    Intent hotBeautifulPicIntent = new Intent(activity,
                            HotBeautifulPicActivity.class);
                    activity.startActivity(hotBeautifulPicIntent);

                }
                    break;

                case 18:// 跳转热门搜索页面
                {
                    // 判断时间
                    StatUtil.onEvent(activity, NameTagFour.simpleName,
                            "FOUND_HOT_QUERY");
                    AnalyticsLogger.reportNotificationClick("FOUND_HOT_QUERY");
                    String expiry_date = messageModel.getExpiryDate();
                    if (!TextUtils.isEmpty(expiry_date)) {
                        // Same expiry check as types 16 and 17, with the toast followed by the
                        // hot-search page in every case.
                        if (Long.valueOf(expiry_date) < System
                                .currentTimeMillis()) {
                            BIToast.createResToast(activity,
                                    R.string.notice_out_of_expiration_time, 0)
                                    .show();
                        }
                    }
                    Intent hotSearchIntent = new Intent(activity,
                            HotSearchActivity.class);
                    activity.startActivity(hotSearchIntent);
                }
                    break;

                case 19:
                    // 跳转搜索结果页面
                {
                    // 搜索热门
                    StatUtil.onEvent(activity, NameTagFour.simpleName,
                            "SEARCH_RECOMMEND");
                    AnalyticsLogger.reportNotificationClick("SEARCH_RECOMMEND");
                    // The content text is a comma-separated tag list; this type searches in mode
                    // 0, while type 20 uses mode 1.
                    String contentText = messageModel.getContentText();
                    if (!TextUtils.isEmpty(contentText)) {
                        ArrayList<TagModel> tags = parseTags(contentText);
                        jumpToSearchResult(tags, 0);
                    }
                }
                    break;

                case 20:
                    // 跳转 个人相关编辑搜索页面
                {
                    StatUtil.onEvent(activity, NameTagFour.simpleName,
                            "SEARCH_NEW");
                    AnalyticsLogger.reportNotificationClick("SEARCH_NEW");
                    // Same tag parsing as type 19, but the result page receives 1 as its
                    // personal-tag flag.
                    String contentText = messageModel.getContentText();
                    if (!TextUtils.isEmpty(contentText)) {
                        ArrayList<TagModel> tags = parseTags(contentText);
                        jumpToSearchResult(tags, 1);
                    }
                }
                    break;

                case 21:// 跳转到个人中心
                    StatUtil.onEvent(activity, NameTagFour.simpleName,
                            "PERSONAL_CENTER");
                    AnalyticsLogger.reportNotificationClick("PERSONAL_CENTER");
                    // Here the content text carries the user id; jumpToUserInfo opens nothing for
                    // an empty one.
                    String bid = messageModel.getContentText();
                    jumpToUserInfo(bid);
                    break;

                case 22:// 跳转运营活动页
                {
                    StatUtil.onEvent(activity, NameTagFour.simpleName,
                            "ACTIVE_WEB");
                    AnalyticsLogger.reportNotificationClick("ACTIVE_WEB");
                    String activeId = messageModel.getActiveId();
                    String webUrl = messageModel.getContentText();
                    // Both the activity id and the page URL taken from the content text must be
                    // present, otherwise nothing opens.
                    if (!TextUtils.isEmpty(activeId)
                            && !TextUtils.isEmpty(webUrl)) {
                        OperateWebActivity.start(activity, activeId, webUrl);
                    }

                }
                    break;

                case 23:// 跳转图片详情页面
                {
                    StatUtil.onEvent(activity, NameTagFour.simpleName,
                            "PIC_DETAIL");
                    AnalyticsLogger.reportNotificationClick("PIC_DETAIL");
                    String activeId = messageModel.getActiveId();// 活动id
                    String topicId = messageModel.getAlbumId();// 专辑id
                    String picId = messageModel.getPid();// pid
                    String picUrl = messageModel.getContentText();// 图片url

                    // All four values must be non-empty; the detail page then receives the
                    // activity id, picture id and URL, tagged with the Notification source name.
                    if (!TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(picId) && !TextUtils.isEmpty(activeId) && !TextUtils.isEmpty(picUrl)) {
                    	
                    	ImageDetailActivity.start(activity, activeId,picId, picUrl,
                                ImageDetailActivity.ImageDetailCallback.Notification.name());
                    }
                }
                    break;

                case 24:// 跳转新闻页面
                {
                    StatUtil.onEvent(activity, NameTagFour.simpleName, "NEWS");
                    AnalyticsLogger.reportNotificationClick("NEWS");
                    int newsType;
                    try {
                        // infoType must parse to a value from 1 to 4. The break statements inside
                        // this try leave the whole switch, so an out-of-range value such as 5, or
                        // a parse failure, opens no list.
                        newsType = Integer.valueOf(messageModel.getInfoType());
                        if (newsType < 1 || newsType > 4) {
                            break;
                        }
                    } catch (Exception e) {
                        Logger.errorWithStack(TAG, e);
                        break;
                    }
                    Intent notice = new Intent(activity,
                            NoticeListActivity.class);
                    notice.putExtra("notice_group_type",
                            newsType);
                    activity.startActivity(notice);
                }
                    break;

            }
        }
    }

    /**
     * @param bid
     * @return void
     * @Description: 跳转个人中心
     */
    private void jumpToUserInfo(String bid) {
        // A null or empty id opens nothing; otherwise the id is passed to the user page as userId.
        if (!TextUtils.isEmpty(bid)) {
            Intent userinfo = new Intent(activity, UserInfoActivity.class);
            userinfo.putExtra("userId", bid);
            activity.startActivity(userinfo);
        }
    }

    /**
     * @param contentText
     * @return void
     * @Description: 跳转活动
     */
    private void jumpToActive(String contentText) {
        // Shared by push type 6 and URI code 102; an empty or null id is ignored.
        if (!TextUtils.isEmpty(contentText)) {
            Intent i = new Intent(activity, ActiveActivity.class);
            i.putExtra("activeId", contentText);
            activity.startActivity(i);
        }
    }

    /**
     * @param contentText
     * @return ArrayList<TagModel>
     * @Description: 将逗号分隔的字符串解析为标签列表
     */
    private ArrayList<TagModel> parseTags(String contentText) {
        ArrayList<TagModel> tags = null;
        if (!TextUtils.isEmpty(contentText)) {
            // The whole string is trimmed, but each piece is not: " a, b " gives "a" and " b".
            // String.split drops trailing empty pieces, so "a,b," yields two tags while ",a"
            // yields an empty first tag.
            contentText = contentText.trim();
            String[] strs = contentText.split(",");// 用,号分开
            tags = new ArrayList<TagModel>();
            for (int i = 0; i < strs.length; i++) {
                TagModel tag = new TagModel();
                tag.setWord(strs[i]);
                tags.add(tag);
            }
        }

        // Null is returned for null or empty input, which jumpToSearchResult treats as nothing to
        // search.
        return tags;
    }

    /**
     * @param keywords
     * @param queryByPersonalTag
     * @return void
     * @Description: 进入搜索结果页
     */
    private void jumpToSearchResult(ArrayList<TagModel> keywords,
                                    int queryByPersonalTag) {
        // A null or empty list opens nothing.
        if (null != keywords && keywords.size() > 0) {
            Intent i = new Intent(activity, SearchResultActivity.class);
            // queryByPersonalTag is 0 for push type 19 and for URI searches, and 1 for push type
            // 20.
            i.putParcelableArrayListExtra("extraSearchTag", keywords);
            i.putExtra(
                    "extraSearchQueryByPersonalTag",
                    queryByPersonalTag);
            activity.startActivity(i);
        }
    }

    /**
     * @param intent
     * @return void
     * @Description: 处理外部Uri跳转
     */
    public void handleUriIntent(Intent intent) {
        // Without data on the intent there is nothing to route.
        if (intent.getData() != null) {
            Uri uri = logIntentUri(intent);
            if (null != uri) {// 只处理自己的scheme
                // Only URIs with this scheme are acted on; their behiveType query parameter uses
                // codes 100 to 103, which are separate from the push types.
                if (uri.getScheme().equals("baiduimagewisecall")) {
                    String behiveType = uri
                            .getQueryParameter("behiveType");
                    // Code 101 reads the query parameter as a comma-separated tag list; for
                    // example, query=a,b searches the tags a and b in mode 0.
                    if ("101".equals(behiveType)) {
                        String keyword = uri
                                .getQueryParameter("query");
                        if (!TextUtils.isEmpty(keyword)) {
                            ArrayList<TagModel> keywords = parseTags(keyword);
                            jumpToSearchResult(keywords, 0);
                        }
                    } else if ("102".equals(behiveType)) {
                        // Codes 102 and 103 reuse the same helpers as push types 6 and 21, which
                        // ignore missing or empty parameters.
                        String activeId = uri
                                .getQueryParameter("activeId");
                        jumpToActive(activeId);
                    } else if ("103".equals(behiveType)) {
                        String bid = uri
                                .getQueryParameter("guid");
                        jumpToUserInfo(bid);
                    } else if ("100".equals(behiveType)) {
                        // 暂不处理
                    }
                }
            }
        }
    }

    /**
     * 打印Intent携带的Uri详情
     *
     * @param intent
     * @return
     */
    private Uri logIntentUri(Intent intent) {
        // Returns the intent's data unchanged after writing its parts to the log file, so the
        // caller's null check depends only on getData.
        Uri uri = intent.getData();
        StringBuffer sb = new StringBuffer();
        sb.append("url: " + uri.toString());
        sb.append("\nscheme: " + uri.getScheme());
        sb.append("\nhost: " + uri.getHost());
        sb.append("\npath: ");
        List<String> pathSegments = uri.getPathSegments();
        // A null segment list leaves the logged path empty.
        for (int index = 0; pathSegments != null
                && index < pathSegments.size(); index++) {
            sb.append("/" + pathSegments.get(index));
        }
        sb.append("\nquery: ?" + uri.getQuery());
        Logger.errorToFile(TAG, sb.toString());
        return uri;
    }

    private static final String TAG = "PageSkipController";

    /**
     * Clearing the static instance as well means a later getInstance starts over, and hasActivity
     * stays false until setActivity is called again.
     */
    public void release() {
        activity = null;
        instance = null;
    }
}
