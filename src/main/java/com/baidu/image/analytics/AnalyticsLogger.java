/*
 * Builds analytics records for page displays and user actions and queues them for a background
 * upload. Each public report method returns at once unless EnvConfig.currentEnv is ONLINE.
 * Otherwise it fills a HashMap with event fields and a keyServerUrl marker that names a
 * ReportType, then passes the map to enqueueLog. enqueueLog adds user, device, network and time
 * fields, puts the map on the shared bounded reportQueue, and starts a RankLogReportOperation when
 * that class's static sent flag is clear; the operation drains the queue and sends each map.
 * currentQuery is shared state set by setSearchQuery and read by the search-related reports, and
 * any exception while building a record is logged and the event is dropped.
 */
package com.baidu.image.analytics;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.activity.MainActivity;
import com.baidu.image.config2.EnvConfig;
import com.baidu.image.framework.network.NetworkType;
import com.baidu.image.framework.utils.DeviceInfoUtils;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.framework.utils.NetworkUtil;
import com.baidu.image.framework.utils.ScreenUtils;
import com.baidu.image.model.TagModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class AnalyticsLogger {

    /**
     * The constant's name() is stored under keyServerUrl, and RankLogReportOperation uses it to
     * pick the request type: ReportDisplay goes to a display request, while any other value, or no
     * value at all, goes to an action request.
     */
    public enum ReportType {
        ReportDisplay, ReportAction
    }

    /**
     * code is the number sent under "page", and pageName is a suffix matched against activity
     * names. SearchRecommend and SearchMiddle share code 2, so the uploaded page value cannot tell
     * those two apart.
     */
    public enum PageType {
        HomeRecommend(1, "MainActivity"), SearchRecommend(2, "SearchResultActivity"),
        SearchMiddle(2, "SearchActivity"), Detail(3, "DetailActivity"),
        Other(4, "other");

        private int code = 0;
        private String pageName;
        PageType(int code, String name){
            this.code = code;
            this.pageName = name;
        }

        public int getCode() {
            return code;
        }

        public String getPageName() {
            return pageName;
        }

        /**
         * Scans the constants in declaration order and returns the first whose pageName is a
         * suffix of name, so "x.SearchResultActivity" gives SearchRecommend (code 2). A null name,
         * or a name that matches nothing, falls through to Other (code 4).
         */
        public static PageType fromActivityName(String name) {
            PageType[] types = PageType.values();
            for(PageType type: types) {
                if(name == null || !name.endsWith(type.getPageName())) {
                    continue;
                }
                return type;
            }

            return Other;
        }

    }

    /**
     * value is sent as "action". Search is shared by typed searches, tag clicks, tag deletions and
     * category-tag clicks, and only t_type tells those apart.
     */
    public enum ActionType {
        Search(1), Like(2), Favorite(3), Comment(4), Download(5), Share(6), Dislike(7),
        Unfavorite(8), NotificationClick(9), CategoryClick(10);
        private int value = 0;
        ActionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

    public enum ActionKind {
        // 输入类型：(1:search输入框, 2:点击联想标签, 3:点击 x 删除联想标签)
        Input(1), ClickTag(2), DeleteTag(3),
        /**
         * Sent as t_type by reportClickCategoryTag.
         */
        ClickCategoryTag(4);

        private int value = 0;
        ActionKind(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum TagSource {
        // 1: 推荐标签页, 2:分类搜索, 3:图片详情页, 4:搜索历史记录, 5: 热榜, 6: 其他（搜索页）
        RecommendTag(1), RsTag(2), DetailTag(3), SearchHistory(4), HotRankList(5), OtherTag(6);

        private int value = 0;
        TagSource(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    // 参数
    public static String keyPid = "pid";
    public static String keyQuery = "query";
    public static String keyTag = "tag";
    public static String keyObjUrl = "objurl";
    public static String keyPn = "pn";
    public static String keyPage = "page";
    public static String keySeq = "seq";
    public static String keyAlbumId = "albumId";
    public static String keyGuid = "guid";
    public static String keyNotice = "notice";
    public static String keyScreen = "screen";
    public static String keyModel = "model";
    public static String keyNet = "net";
    public static String keyDevType = "devType";
    public static String keyOpTime = "optime";
    public static String keyUid = "uid";
    public static String keyAppVersion = "appversion";
    /**
     * Holds a ReportType name rather than a URL; encodeParams removes this entry before sending,
     * so it is never part of the uploaded text.
     */
    public static String keyServerUrl = "serverUrl";

    public static String keyAction = "action";
    public static String keyTType = "t_type";
    public static String keyTPos = "t_pos";
    public static String keyTPn = "t_pn";
    public static String keyTTags = "t_tags";
    public static String keyCategory = "category";
    public static String keyCCategories = "c_categories";

    // 当前查询词记录
    private static String currentQuery;

    /**
     * The stored value stays until the next call replaces it, null included. It is later attached
     * as "query" by reportSearchRecommendDisplay and by the detail-page reports when they come
     * from the search page.
     */
    public static void setSearchQuery(String query) {
        currentQuery = query;
    }

    /**
     * 首页猜你喜欢滑动展示
     */
    public static void reportHomeRecommendDisplay(String pid, int pn) {
        // Every report method starts with this guard, so in any non-ONLINE environment nothing is
        // queued and no upload operation is started.
        if (EnvConfig.currentEnv != EnvConfig.EnvType.ONLINE) {
            return;
        }
        try {
            long time = System.currentTimeMillis();
            PageType page = PageType.HomeRecommend;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put(keyPn, pn);
            params.put(keyPage, page.getCode());
            // Routes the record to ReportDisplayLogRequest in RankLogReportOperation.doWork.
            params.put(keyServerUrl, ReportType.ReportDisplay.name());
            enqueueLog(params, time);
        } catch (Exception e) {
            Logger.errorWithStack("AnalyseLog", e);
        }
    }

    /**
     * 搜索页猜你喜欢滑动展示
     */
    public static void reportSearchRecommendDisplay(String individualQuery, int pn) {
        if (EnvConfig.currentEnv != EnvConfig.EnvType.ONLINE) {
            return;
        }
        try {
            long time = System.currentTimeMillis();
            PageType page = PageType.SearchRecommend;
            Map<String, Object> params = new HashMap<String, Object>();
            // The query sent is currentQuery as last set by setSearchQuery, not a method argument.
            params.put(keyQuery, currentQuery);
            params.put(keyPn, pn);
            params.put(keyPage, page.getCode());
            params.put(keyServerUrl, ReportType.ReportDisplay.name());
            enqueueLog(params, time);
        } catch (Exception e) {
            Logger.errorWithStack("AnalyseLog", e);
        }
    }

    /**
     * 详情页展示
     */
    public static void reportDetailView(String pid, String tag,
            String objurl, int pn, String albumId, int seq, String guid, ImageDetailActivity.SourcePage callback) {
        if (EnvConfig.currentEnv != EnvConfig.EnvType.ONLINE) {
            return;
        }
        try {
            long time = System.currentTimeMillis();
            PageType page = PageType.Detail;
            Map<String, Object> params = new HashMap<String, Object>();
            // "query" is added only when the detail page was opened from the search page;
            // otherwise the record has no query key at all.
            if (callback == ImageDetailActivity.SourcePage.SearchPage) {
                params.put(keyQuery, currentQuery);
            }
            params.put(keyPid, pid);
            params.put(keyTag, tag);
            params.put(keyObjUrl, objurl);
            params.put(keyPn, pn);
            params.put(keyAlbumId, albumId);
            params.put(keySeq, seq);
            params.put(keyGuid, guid);
            params.put(keyPage, page.getCode());
            params.put(keyServerUrl, ReportType.ReportDisplay.name());
            enqueueLog(params, time);
        } catch (Exception e) {
            Logger.errorWithStack("AnalyseLog", e);
        }
    }


    /**
     * 手动输入进行搜索
     */
    public static void reportSearch(String query) {
        if (EnvConfig.currentEnv != EnvConfig.EnvType.ONLINE) {
            return;
        }
        try {
            long time = System.currentTimeMillis();
            ActionType action = ActionType.Search;
            Map<String, Object> params = new HashMap<String, Object>();
            // The typed query is sent with t_type Input (1) and page code 2.
            params.put(keyQuery, query);
            params.put(keyAction, action.getValue());
            params.put(keyTType, ActionKind.Input.getValue());
            params.put(keyPage, PageType.SearchRecommend.getCode());
            params.put(keyServerUrl, ReportType.ReportAction.name());
            enqueueLog(params, time);
        } catch (Exception e) {
            Logger.errorWithStack("AnalyseLog", e);
        }
    }

    /**
     * 删除 tag
     */
    public static void reportDeleteTag(String tagid, String query) {
        if (EnvConfig.currentEnv != EnvConfig.EnvType.ONLINE) {
            return;
        }
        try {
            long time = System.currentTimeMillis();
            ActionType action = ActionType.Search;
            Map<String, Object> params = new HashMap<String, Object>();
            // The tagid argument is sent unchanged as t_tags, unlike the click reports, which
            // build t_tags with joinTagIds.
            params.put(keyTTags, tagid);
            params.put(keyQuery, query);
            params.put(keyAction, action.getValue());
            params.put(keyTType, ActionKind.DeleteTag.getValue());
            params.put(keyPage, PageType.SearchRecommend.getCode());
            params.put(keyServerUrl, ReportType.ReportAction.name());
            enqueueLog(params, time);
        } catch (Exception e) {
            Logger.errorWithStack("AnalyseLog", e);
        }
    }

    /**
     * The record has no "page" key. A null list throws inside the try block, so the event is
     * logged and dropped rather than queued.
     */
    public static void reportCategoryClick(String categoryName, List<String> list) {
        if (EnvConfig.currentEnv != EnvConfig.EnvType.ONLINE) {
            return;
        }
        try {
            long time = System.currentTimeMillis();
            ActionType action = ActionType.CategoryClick;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put(keyAction, action.getValue());
            params.put(keyCategory, categoryName);
            // Sub-categories are stored as a String[] value, which encodeParams later turns into
            // text with String.valueOf.
            params.put(keyCCategories, list.toArray(new String[0]));
            params.put(keyServerUrl, ReportType.ReportAction.name());
            enqueueLog(params, time);
        } catch (Exception e) {
            Logger.errorWithStack("AnalyseLog", e);
        }
    }

    /**
     * 分类-> 点击搜索
     */
    public static void reportClickCategoryTag(String categoryName, String query,
                                              TagSource tagSource, int tPn, List<TagModel> tTags) {
        if (EnvConfig.currentEnv != EnvConfig.EnvType.ONLINE) {
            return;
        }
        try {
            long time = System.currentTimeMillis();
            ActionType action = ActionType.Search;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put(keyCategory, categoryName);
            params.put(keyQuery, query);
            params.put(keyAction, action.getValue());
            params.put(keyTType, ActionKind.ClickCategoryTag.getValue());
            // t_pos carries the TagSource value, for example DetailTag sends 3.
            params.put(keyTPos, tagSource.getValue());
            params.put(keyTPn, tPn);
            // A null tTags gives an empty t_tags string.
            params.put(keyTTags, joinTagIds(tTags));
            // The page is resolved at report time from whatever name MainActivity.currentPageName
            // holds, so the same call can report different page codes depending on which page last
            // set that field.
            PageType page = PageType.fromActivityName(MainActivity.currentPageName);
            params.put(keyPage, page.getCode());
            params.put(keyServerUrl, ReportType.ReportAction.name());
            enqueueLog(params, time);
        } catch (Exception e) {
            Logger.errorWithStack("AnalyseLog", e);
        }
    }

    /**
     * 点击 tag
     */
    public static void reportClickTag(String query, TagSource tagSource,
                                      int tPn, List<TagModel> tTags) {
        if (EnvConfig.currentEnv != EnvConfig.EnvType.ONLINE) {
            return;
        }
        try {
            long time = System.currentTimeMillis();
            ActionType action = ActionType.Search;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put(keyQuery, query);
            params.put(keyAction, action.getValue());
            params.put(keyTType, ActionKind.ClickTag.getValue());
            params.put(keyTPos, tagSource.getValue());
            params.put(keyTPn, tPn);
            // Tag words are joined with a trailing comma, for example two tags "a" and "b" give
            // "a,b,".
            params.put(keyTTags, joinTagIds(tTags));
            PageType page = PageType.fromActivityName(MainActivity.currentPageName);
            params.put(keyPage, page.getCode());
            params.put(keyServerUrl, ReportType.ReportAction.name());
            enqueueLog(params, time);
        } catch (Exception e) {
            Logger.errorWithStack("AnalyseLog", e);
        }
    }

    /**
     * 点赞
     */
    public static void reportLike(String pid, int pn, String guid, ImageDetailActivity.ImageDetailCallback callback) {
        if (EnvConfig.currentEnv != EnvConfig.EnvType.ONLINE) {
            return;
        }
        try {
            long time = System.currentTimeMillis();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put(keyPid, pid);
            params.put(keyAction, ActionType.Like.getValue());
            params.put(keyPn, pn);
            // The query is attached only when callback is SearchPage. reportDislike,
            // reportFavorite, reportUnfavorite, reportComment, download and reportShare follow the
            // same pattern and differ only in the ActionType they send.
            if (ImageDetailActivity.ImageDetailCallback.SearchPage == callback) {
                params.put(keyQuery, currentQuery);
            }
            params.put(keyGuid, guid);
            // Page is fixed to Detail (code 3) whatever screen the caller is on.
            params.put(keyPage, PageType.Detail.getCode());
            params.put(keyServerUrl, ReportType.ReportAction.name());
            enqueueLog(params, time);
        } catch (Exception e) {
            Logger.errorWithStack("AnalyseLog", e);
        }
    }

    /**
     * 取消点赞
     */
    public static void reportDislike(String pid, int pn, String guid, ImageDetailActivity.ImageDetailCallback callback) {
        if (EnvConfig.currentEnv != EnvConfig.EnvType.ONLINE) {
            return;
        }
        try {
            long time = System.currentTimeMillis();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put(keyPid, pid);
            params.put(keyAction, ActionType.Dislike.getValue());
            params.put(keyPn, pn);
            if (ImageDetailActivity.ImageDetailCallback.SearchPage == callback) {
                params.put(keyQuery, currentQuery);
            }
            params.put(keyGuid, guid);
            params.put(keyPage, PageType.Detail.getCode());
            params.put(keyServerUrl, ReportType.ReportAction.name());
            enqueueLog(params, time);
        } catch (Exception e) {
            Logger.errorWithStack("AnalyseLog", e);
        }
    }

    /**
     * 收藏
     */
    public static void reportFavorite(String pid, int pn, String guid, ImageDetailActivity.ImageDetailCallback callback) {
        if (EnvConfig.currentEnv != EnvConfig.EnvType.ONLINE) {
            return;
        }
        try {
            long time = System.currentTimeMillis();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put(keyPid, pid);
            params.put(keyAction, ActionType.Favorite.getValue());
            params.put(keyPn, pn);
            if (ImageDetailActivity.ImageDetailCallback.SearchPage == callback) {
                params.put(keyQuery, currentQuery);
            }
            params.put(keyGuid, guid);
            params.put(keyPage, PageType.Detail.getCode());
            params.put(keyServerUrl, ReportType.ReportAction.name());
            enqueueLog(params, time);
        } catch (Exception e) {
            Logger.errorWithStack("AnalyseLog", e);
        }
    }

    /**
     * 取消收藏
     */
    public static void reportUnfavorite(String pid, int pn, String guid, ImageDetailActivity.ImageDetailCallback callback) {
        if (EnvConfig.currentEnv != EnvConfig.EnvType.ONLINE) {
            return;
        }
        try {
            long time = System.currentTimeMillis();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put(keyPid, pid);
            params.put(keyAction, ActionType.Unfavorite.getValue());
            params.put(keyPn, pn);
            if (ImageDetailActivity.ImageDetailCallback.SearchPage == callback) {
                params.put(keyQuery, currentQuery);
            }
            params.put(keyGuid, guid);
            params.put(keyPage, PageType.Detail.getCode());
            params.put(keyServerUrl, ReportType.ReportAction.name());
            enqueueLog(params, time);
        } catch (Exception e) {
            Logger.errorWithStack("AnalyseLog", e);
        }
    }

    /**
     * 评论
     */
    public static void reportComment(String pid, int pn, String guid, ImageDetailActivity.ImageDetailCallback callback) {
        if (EnvConfig.currentEnv != EnvConfig.EnvType.ONLINE) {
            return;
        }
        try {
            long time = System.currentTimeMillis();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put(keyPid, pid);
            params.put(keyAction, ActionType.Comment.getValue());
            params.put(keyPn, pn);
            if (ImageDetailActivity.ImageDetailCallback.SearchPage == callback) {
                params.put(keyQuery, currentQuery);
            }
            params.put(keyGuid, guid);
            params.put(keyPage, PageType.Detail.getCode());
            params.put(keyServerUrl, ReportType.ReportAction.name());
            enqueueLog(params, time);
        } catch (Exception e) {
            Logger.errorWithStack("AnalyseLog", e);
        }
    }

    /**
     * 下载
     */
    public static void download(String pid, int pn, String guid, ImageDetailActivity.ImageDetailCallback callback) {
        if (EnvConfig.currentEnv != EnvConfig.EnvType.ONLINE) {
            return;
        }
        try {
            long time = System.currentTimeMillis();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put(keyPid, pid);
            // Sends ActionType.Download (5) with the same fields as the other detail-page actions.
            params.put(keyAction, ActionType.Download.getValue());
            params.put(keyPn, pn);
            if (ImageDetailActivity.ImageDetailCallback.SearchPage == callback) {
                params.put(keyQuery, currentQuery);
            }
            params.put(keyGuid, guid);
            params.put(keyPage, PageType.Detail.getCode());
            params.put(keyServerUrl, ReportType.ReportAction.name());
            enqueueLog(params, time);
        } catch (Exception e) {
            Logger.errorWithStack("AnalyseLog", e);
        }
    }

    /**
     * 分享
     */
    public static void reportShare(String pid, int pn, String guid, ImageDetailActivity.ImageDetailCallback callback) {
        if (EnvConfig.currentEnv != EnvConfig.EnvType.ONLINE) {
            return;
        }
        try {
            long time = System.currentTimeMillis();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put(keyPid, pid);
            params.put(keyAction, ActionType.Share.getValue());
            params.put(keyPn, pn);
            if (ImageDetailActivity.ImageDetailCallback.SearchPage == callback) {
                params.put(keyQuery, currentQuery);
            }
            params.put(keyGuid, guid);
            params.put(keyPage, PageType.Detail.getCode());
            params.put(keyServerUrl, ReportType.ReportAction.name());
            enqueueLog(params, time);
        } catch (Exception e) {
            Logger.errorWithStack("AnalyseLog", e);
        }
    }

    /**
     * 推送
     */
    public static void reportNotificationClick(String noticeid) {
        if (EnvConfig.currentEnv != EnvConfig.EnvType.ONLINE) {
            return;
        }
        try {
            long time = System.currentTimeMillis();
            Map<String, Object> params = new HashMap<String, Object>();
            // No keyServerUrl and no page are set, so doWork sends this record through its
            // non-display branch as an action request.
            params.put(keyNotice, noticeid);
            params.put(keyAction, ActionType.NotificationClick.getValue());
            enqueueLog(params, time);
        } catch (Exception e) {
            Logger.errorWithStack("AnalyseLog", e);
        }
    }

    // tag1,tag2,tag3,
    private static String joinTagIds(List<TagModel> tagList) {
        // Appends each tag's getWord() followed by a comma. A null list gives "". A null element
        // throws, and the calling report method's catch logs it and drops the event.
        StringBuilder values = new StringBuilder();
        if (tagList != null) {
            String value = null;
            for (TagModel tagId : tagList) {
                value = tagId.getWord();
                values.append(value).append(",");
            }
        }
        return values.toString();
    }

    private static void enqueueLog(Map<String, Object> params, long time){
        // Uses the current uid from the application's user manager when the record is queued, not
        // when it is sent.
        params.put(keyUid, BaiduImageApplication.getInstance().getUserManager().getCurrentUid());
        params.put(keyScreen,ScreenUtils.getScreenWidth() + ","
                + ScreenUtils.getScreenHeight());
        params.put(keyModel, DeviceInfoUtils.getDeviceInfo());
        // net is 0 on wifi and 1 on any other network type.
        params.put(keyNet, NetworkUtil.getNetworkType() == NetworkType.wifi ? 0 : 1);
        params.put(keyDevType, 0);
        // optime is whole seconds from the clock at this call, for example 12345678 ms gives
        // 12345.
        params.put(keyOpTime, System.currentTimeMillis() / 1000);
        params.put(keyAppVersion, "1.5");
        try {
            // Once 150 records are waiting, new ones are discarded silently. Since the queue holds
            // 200, put normally finds room and does not block.
            if (reportQueue.size() < 150) {
                reportQueue.put(params);
            }
        } catch (InterruptedException e) {
            // On interrupt the stack trace is only printed and the record is not queued.
            e.printStackTrace();
        }

        // Only one upload operation runs at a time: sent is set before execute and cleared in
        // RankLogReportOperation.onFinished. A record queued after a running operation's last poll
        // stays queued until a later enqueueLog call starts a new operation.
        if (!RankLogReportOperation.sent) {
            RankLogReportOperation.sent = true;
            new RankLogReportOperation().execute();
        }
    }

    /**
     * Bounded to 200 entries. enqueueLog is the only producer shown and
     * RankLogReportOperation.doWork the consumer, and each map is handed over whole and then
     * changed by encodeParams on the sending side.
     */
    public static LinkedBlockingQueue<Map<String, Object>> reportQueue
            = new LinkedBlockingQueue<Map<String, Object>>(200);

}
