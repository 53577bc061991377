/*
 * Routes a picture action to the matching AnalyticsLogger call. Each call gets the picture id, the
 * caller's index, the picture owner's uid and the callback. A null pic does nothing, an action
 * type outside the seven handled ones does nothing, and the uid is "" when the picture has no user
 * info.
 */
package com.baidu.image.utils;

import com.baidu.image.activity.ImageDetailActivity;
import com.baidu.image.analytics.AnalyticsLogger;
import com.baidu.image.protocol.PicProtocol;

/**
 * Dispatch pic action events
 *
 */
public class PicActionDispatcher {

    public static void dispatchPicAction(final PicProtocol pic,
                                         final int index,
                                         final AnalyticsLogger.ActionType type,
                                         ImageDetailActivity.ImageDetailCallback callback) {
        if (pic != null) {
            final String uid;
            final String picId = pic.getPicId();
            // The empty default stands when getUserInfo is null.
            String tmpUid = "";
            if(pic.getUserInfo() != null) {
                tmpUid = pic.getUserInfo().getUid();
            }
            uid = tmpUid;

            // Download is the only type that goes to AnalyticsLogger.download; the other six go to
            // report* methods.
            if (type == AnalyticsLogger.ActionType.Download) {// 下载
                AnalyticsLogger.download(picId, index, uid, callback);

            } else if (type == AnalyticsLogger.ActionType.Favorite) { // 收藏
                AnalyticsLogger.reportFavorite(picId, index, uid, callback);

            } else if (type == AnalyticsLogger.ActionType.Unfavorite) { // 取消收藏
                AnalyticsLogger.reportUnfavorite(picId, index, uid, callback);
            } else if (type == AnalyticsLogger.ActionType.Like) { // 喜欢
                AnalyticsLogger.reportLike(picId, index, uid, callback);

            } else if (type == AnalyticsLogger.ActionType.Dislike) { // 不喜欢
                AnalyticsLogger.reportDislike(picId, index, uid, callback);

            } else if (type == AnalyticsLogger.ActionType.Share) { // 分享
                AnalyticsLogger.reportShare(picId, index, uid, callback);

            } else if (type == AnalyticsLogger.ActionType.Comment) { // 评论
                AnalyticsLogger.reportComment(picId, index, uid, callback);
            }
        }
    }
}
