/*
 * Catalogues the server endpoints the app calls as enum constants. Each constant pairs a request
 * class and a response class with a URL, a request style, a cache flag and a timeout. Most URLs
 * are built once, when the enum class initialises, by appending a path to the base host that
 * getHost picks from EnvConfig.currentEnv; a few point straight at a fixed Host such as SUG or the
 * log-report hosts. getUrl and the static link builders pass URLs through the application's URL
 * replacer, so rewriting happens on each read rather than at initialisation. The builders assemble
 * page and share links from the replaced host, a path, and device-type, app-version and uid query
 * parameters.
 */
package com.baidu.image.protocol;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.analytics.AnalyticsLogger;
import com.baidu.image.config2.EnvConfig;
import com.baidu.image.protocol.ChatBlockUser.ChatBlockUserRequest;
import com.baidu.image.protocol.ChatBlockUser.ChatBlockUserResponse;
import com.baidu.image.protocol.active.BrowseActiveRequest;
import com.baidu.image.protocol.active.BrowseActiveResponse;
import com.baidu.image.protocol.activejoin.BrowseActiveJoinUserRequest;
import com.baidu.image.protocol.activejoin.BrowseActiveJoinUserResponse;
import com.baidu.image.protocol.activepic.BrowseActivePicRequest;
import com.baidu.image.protocol.activepic.BrowseActivePicResponse;
import com.baidu.image.protocol.appdns.AppDnsRequest;
import com.baidu.image.protocol.appdns.AppDnsResponse;
import com.baidu.image.protocol.browsecommentforpic.ActiveBrunRequest;
import com.baidu.image.protocol.ActiveBrunResponse;
import com.baidu.image.protocol.browsecommentforpic.BrowseCommentForPicRequest;
import com.baidu.image.protocol.browsecommentforpic.BrowseCommentForPicResponse;
import com.baidu.image.protocol.browsedetail.BrowseDetailRequest;
import com.baidu.image.protocol.browsedetail.BrowseDetailResponse;
import com.baidu.image.protocol.browsehomefollow.BrowseHomeFollowRequest;
import com.baidu.image.protocol.browsehomefollow.BrowseHomeFollowResponse;
import com.baidu.image.protocol.browsehomerecommend.BrowseHomeChannelRequest;
import com.baidu.image.protocol.browsehomerecommend.BrowseHomeChannelResponse;
import com.baidu.image.protocol.browsehomerecommend.BrowseHomeRecommendRequest;
import com.baidu.image.protocol.browsehomerecommend.BrowseHomeRecommendResponse;
import com.baidu.image.protocol.browsepersonalfans.BrowsePersonalFansRequest;
import com.baidu.image.protocol.browsepersonalfans.BrowsePersonalFansResponse;
import com.baidu.image.protocol.browsepersonalfavorite.BrowsePersonalFavoriteRequest;
import com.baidu.image.protocol.browsepersonalfavorite.BrowsePersonalFavoriteResponse;
import com.baidu.image.protocol.browsepersonalfollows.BrowsePersonalFollowsRequest;
import com.baidu.image.protocol.browsepersonalfollows.BrowsePersonalFollowsResponse;
import com.baidu.image.protocol.browsepersonalpublish.BrowsePersonalPublishRequest;
import com.baidu.image.protocol.browsepersonalpublish.BrowsePersonalPublishResponse;
import com.baidu.image.protocol.browsesearchnewest.BrowseSearchNewestRequest;
import com.baidu.image.protocol.browsesearchnewest.BrowseSearchNewestResponse;
import com.baidu.image.protocol.browsesearchrecommend.BrowseSearchRecommendRequest;
import com.baidu.image.protocol.browsesearchrecommend.BrowseSearchRecommendResponse;
import com.baidu.image.protocol.browsesubscribegroup.BrowseSubscribeGroupRequest;
import com.baidu.image.protocol.browsesubscribegroup.BrowseSubscribeGroupResponse;
import com.baidu.image.protocol.browseuserinfo.BrowseGetUserinfoRequest;
import com.baidu.image.protocol.browseuserinfo.BrowseGetUserinfoResponse;
import com.baidu.image.protocol.browseuserinfo.BrowseUserinfoRequest;
import com.baidu.image.protocol.browseuserinfo.BrowseUserinfoResponse;
import com.baidu.image.protocol.choice.BrowserChoiceRequest;
import com.baidu.image.protocol.choice.BrowserChoiceResponse;
import com.baidu.image.protocol.contactinfo.ContactInfoRequest;
import com.baidu.image.protocol.contactinfo.ContactInfoResponse;
import com.baidu.image.protocol.debughost.DebugHostRequest;
import com.baidu.image.protocol.debughost.DebugHostResponse;
import com.baidu.image.protocol.deletecollect.DeleteCollectRequest;
import com.baidu.image.protocol.deletecollect.DeleteCollectResponse;
import com.baidu.image.protocol.deletecomment.DeleteCommentRequest;
import com.baidu.image.protocol.deletecomment.DeleteCommentResponse;
import com.baidu.image.protocol.discoverfriends.DiscoverFriendsRequest;
import com.baidu.image.protocol.discoverfriends.DiscoverFriendsResponse;
import com.baidu.image.protocol.excellentpic.BrowseFoundExcellentPicRequest;
import com.baidu.image.protocol.excellentpic.BrowseFoundExcellentPicResponse;
import com.baidu.image.protocol.filter.FriendFilterRequest;
import com.baidu.image.protocol.filter.FriendFilterResponse;
import com.baidu.image.protocol.firstshow.FirstShowRequest;
import com.baidu.image.protocol.FirstShowResponse;
import com.baidu.image.protocol.found.BrowseFoundRequest;
import com.baidu.image.protocol.found.BrowseFoundResponse;
import com.baidu.image.protocol.foundcategory.HotCategoryRequest;
import com.baidu.image.protocol.foundcategory.HotCategoryResponse;
import com.baidu.image.protocol.foundsubsidiaryvip.BrowseFoundSubsidiaryVipRequest;
import com.baidu.image.protocol.foundsubsidiaryvip.BrowseFoundSubsidiaryVipResponse;
import com.baidu.image.protocol.foundtop.FoundTopRequest;
import com.baidu.image.protocol.foundtop.FoundTopResponse;
import com.baidu.image.protocol.getconfig.BrowseGetConfigRequest;
import com.baidu.image.protocol.getconfig.BrowseGetConfigResponse;
import com.baidu.image.protocol.getdiscoverfriends.GetDiscoverFriendsRequest;
import com.baidu.image.protocol.getdiscoverfriends.GetDiscoverFriendsResponse;
import com.baidu.image.protocol.getnoticeinfo.GetNoticeInfoRequest;
import com.baidu.image.protocol.getnoticeinfo.GetNoticeInfoResponse;
import com.baidu.image.protocol.getphonebookfriends.GetPhonebookFriendsRequest;
import com.baidu.image.protocol.getphonebookfriends.GetPhonebookFriendsResponse;
import com.baidu.image.protocol.hotusers.HotUsersProtocolRequest;
import com.baidu.image.protocol.hotusers.HotUsersProtocolResponse;
import com.baidu.image.protocol.imagestatistics.ReportImageStatisticsRequest;
import com.baidu.image.protocol.imagestatistics.ReportImageStatisticsResponse;
import com.baidu.image.protocol.logreport.ReportActionLogRequest;
import com.baidu.image.protocol.logreport.ReportActionLogResponse;
import com.baidu.image.protocol.logreport.ReportDisplayLogRequest;
import com.baidu.image.protocol.logreport.ReportDisplayLogResponse;
import com.baidu.image.protocol.operationpage.OperationPageRequest;
import com.baidu.image.protocol.operationpage.OperationPageResponse;
import com.baidu.image.protocol.picoperation.DeletePicsRequest;
import com.baidu.image.protocol.picoperation.DeletePicsResponse;
import com.baidu.image.protocol.picturelike.GetPictureWhoLikeProtocolRequest;
import com.baidu.image.protocol.picturelike.GetPictureWhoLikeProtocolResponse;
import com.baidu.image.protocol.pullnotice.PullNoticeRequest;
import com.baidu.image.protocol.pullnotice.PullNoticeResponse;
import com.baidu.image.protocol.pullnoticeex.PullNoticeExRequest;
import com.baidu.image.protocol.pullnoticeex.PullNoticeExResponse;
import com.baidu.image.protocol.pullnoticenum.PullNoticeNumRequest;
import com.baidu.image.protocol.pullnoticenum.PullNoticeNumResponse;
import com.baidu.image.protocol.putcollect.PutCollectRequest;
import com.baidu.image.protocol.putcollect.PutCollectResponse;
import com.baidu.image.protocol.putfollow.PutFollowRequest;
import com.baidu.image.protocol.putfollow.PutFollowResponse;
import com.baidu.image.protocol.putpiccomment.PutPicCommentRequest;
import com.baidu.image.protocol.putpiccomment.PutPicCommentResponse;
import com.baidu.image.protocol.putsubscribe.SubscribeRequest;
import com.baidu.image.protocol.putsubscribe.SubscribeResponse;
import com.baidu.image.protocol.putups.PutUpsRequest;
import com.baidu.image.protocol.putups.PutUpsResponse;
import com.baidu.image.protocol.qr.QRCodeProtocolResponse;
import com.baidu.image.protocol.qr.QRCodeRequest;
import com.baidu.image.protocol.queryusers.QueryUsersProtocolRequest;
import com.baidu.image.protocol.queryusers.QueryUsersProtocolResponse;
import com.baidu.image.protocol.reportcomplaint.ReportComplaintRequest;
import com.baidu.image.protocol.reportcomplaint.ReportComplaintResponse;
import com.baidu.image.protocol.sticker.GetStickerRequest;
import com.baidu.image.protocol.sticker.GetStickerResponse;
import com.baidu.image.protocol.subscribe.GetSubscribeRequest;
import com.baidu.image.protocol.subscribe.GetSubscribeResponse;
import com.baidu.image.protocol.sug.SugRequest;
import com.baidu.image.protocol.sug.SugResponse;
import com.baidu.image.protocol.sugsearch.SugSearchRequest;
import com.baidu.image.protocol.sugsearch.SugSearchResponse;
import com.baidu.image.protocol.tagpicture.TagPictureRequest;
import com.baidu.image.protocol.tagpicture.TagPictureResponse;
import com.baidu.image.protocol.todayhotranking.BrowseTodayHotRankingRequest;
import com.baidu.image.protocol.todayhotranking.BrowseTodayHotRankingResponse;
import com.baidu.image.protocol.update.UpdateProtocolRequest;
import com.baidu.image.protocol.update.UpdateProtocolResponse;
import com.baidu.image.protocol.updatemobile.UpdateMobileRequest;
import com.baidu.image.protocol.updatemobile.UpdateMobileResponse;
import com.baidu.image.protocol.updatenoticeinfo.UpdateNoticeInfoRequest;
import com.baidu.image.protocol.updatenoticeinfo.UpdateNoticeInfoResponse;
import com.baidu.image.protocol.updatepushinfo.UpdatePushInfoRequest;
import com.baidu.image.protocol.updatepushinfo.UpdatePushInfoResponse;
import com.baidu.image.protocol.updateuserinfo.UpdateUserInfoRequest;
import com.baidu.image.protocol.updateuserinfo.UpdateUserInfoResponse;
import com.baidu.image.protocol.uploadaddress.UploadAddressRequest;
import com.baidu.image.protocol.uploadaddress.UploadAddressResponse;
import com.baidu.image.protocol.uploadpicturue.UploadPictureRequest;
import com.baidu.image.protocol.uploadpicturue.UploadPictureResponse;
import com.baidu.image.protocol.ad.AdShowRequest;
import com.baidu.image.protocol.ad.AdShowResponse;
import com.baidu.image.protocol.browseOperative.BrowseGiftPopRequest;
import com.baidu.image.protocol.browsedetail.BrowseDetailBatchRequest;
import com.baidu.image.protocol.browsedetail.BrowseDetailBatchResponse;
import com.baidu.image.protocol.checkins.CheckinsRequest;
import com.baidu.image.protocol.checkins.CheckinsResponse;
import com.baidu.image.protocol.danmu.DanMuListRequest;
import com.baidu.image.protocol.danmu.DanMuListResponse;
import com.baidu.image.protocol.deletefans.DeleteFansRequest;
import com.baidu.image.protocol.deletefans.DeleteFansResponse;
import com.baidu.image.protocol.depositcreateorder.DepositCreateOrderRequest;
import com.baidu.image.protocol.depositcreateorder.DepositCreateOrderResponse;
import com.baidu.image.protocol.depositlistgoods.DepositListGoodsRequest;
import com.baidu.image.protocol.depositlistgoods.DepositListGoodsResponse;
import com.baidu.image.protocol.giftcontribution.GiftContributionListRequeset;
import com.baidu.image.protocol.giftcontribution.GiftContributionListResponse;
import com.baidu.image.protocol.home.BrowserHomeHotRequest;
import com.baidu.image.protocol.home.BrowserHomeHotResponse;
import com.baidu.image.protocol.home.BrowserHomeTagRequest;
import com.baidu.image.protocol.home.taglist.BrowserHomeTagListResponse;
import com.baidu.image.protocol.homenew.BrowseHomeNewRequest;
import com.baidu.image.protocol.indexfollownotice.IndexFollowNoticeRequest;
import com.baidu.image.protocol.indexfollownotice.IndexFollowNoticeResponse;
import com.baidu.image.protocol.log.CheckUserLogSwitchRequest;
import com.baidu.image.protocol.log.CheckUserLogSwitchResponse;
import com.baidu.image.protocol.log.UploadUserLogRequest;
import com.baidu.image.protocol.log.UploadUserLogResponse;
import com.baidu.image.protocol.mywealth.BrowseMyWealthRequest;
import com.baidu.image.protocol.mywealth.BrowseMyWealthResponse;
import com.baidu.image.protocol.norecommend.NoRecommendRequest;
import com.baidu.image.protocol.norecommend.NoRecommendResponse;
import com.baidu.image.protocol.quickcomment.GetQuickCommentsRequest;
import com.baidu.image.protocol.quickcomment.GetQuickCommentsResponse;
import com.baidu.image.protocol.realtimelog.RealtimeLogRequest;
import com.baidu.image.protocol.sendgift.BrowseSendGiftRequest;
import com.baidu.image.protocol.sendgift.BrowseSendGiftResponse;
import com.baidu.image.protocol.share.BrowserShareHostRequest;
import com.baidu.image.protocol.share.BrowserShareHostResponse;
import com.baidu.image.protocol.share.ShareResultRequest;
import com.baidu.image.protocol.share.ShareResultResponse;
import com.baidu.image.protocol.taglist.BrowserHomeTagListRequest;
import com.baidu.image.protocol.uploadpicturue.UploadVideoLinkRequest;
import com.baidu.image.protocol.uploadpicturue.UploadVideoLinkResponse;
import com.baidu.image.protocol.uploadvideo.UploadChunkFinishRequest;
import com.baidu.image.protocol.uploadvideo.UploadChunkFinishResponse;
import com.baidu.image.protocol.uploadvideo.UploadChunkRequest;
import com.baidu.image.protocol.uploadvideo.UploadChunkResponse;

/**
 * Each constant's arguments follow constructor order: request class, response class, endpoint URL,
 * request style, cache flag, timeout. The URL concatenation runs during enum class initialisation,
 * so getHost and EnvConfig.currentEnv must already be usable then. A later change to the
 * environment does not alter the stored URLs; only the replacer applied in getUrl can redirect
 * them afterwards.
 */
public enum EServerApi {

    BrowseDetail(BrowseDetailRequest.class, BrowseDetailResponse.class,
            getHost().getUrl() + "app/detail", RequestType.POST, false, 30000),

    BrowsePicComment(BrowseCommentForPicRequest.class, BrowseCommentForPicResponse.class,
            getHost().getUrl() + "app/getcommentforpic", RequestType.POST, false, 30000),

    /**
     * One of seven constants built with the cache flag true, alongside BrowseHomeFollow, Channel,
     * IndexActiveInfo, Indexactivity, BrowseHomeHot and BrowseHomeTagList. All others pass false,
     * and isCache simply reports the flag.
     */
    BrowseHomeRecommend(BrowseHomeRecommendRequest.class, BrowseHomeRecommendResponse.class,
            getHost().getUrl() + "app/index",
            RequestType.POST, true, 10000),

    BrowseHomeFollow(BrowseHomeFollowRequest.class, BrowseHomeFollowResponse.class,
            getHost().getUrl() + "app/followdata",
            RequestType.POST, true, 10000),

    BrowseSearchNewest(BrowseSearchNewestRequest.class, BrowseSearchNewestResponse.class,
            getHost().getUrl() + "app/newdata",
            RequestType.POST, false, 10000),

    BrowseSearchRecommend(BrowseSearchRecommendRequest.class, BrowseSearchRecommendResponse.class,
            getHost().getUrl() + "app/search",
            RequestType.POST, false, 10000),

    BrowsePersonalFans(BrowsePersonalFansRequest.class, BrowsePersonalFansResponse.class,
            getHost().getUrl() + "app/getfans", RequestType.POST, false, 30000),

    BrowsePersonalFollows(BrowsePersonalFollowsRequest.class, BrowsePersonalFollowsResponse.class,
            getHost().getUrl() + "app/getfollows",
            RequestType.POST, false, 30000),

    BrowsePersonalPublish(BrowsePersonalPublishRequest.class, BrowsePersonalPublishResponse.class,
            getHost().getUrl() + "app/getuserpic",
            RequestType.POST, false, 30000),

    BrowsePersonalUserInfo(BrowseGetUserinfoRequest.class, BrowseGetUserinfoResponse.class,
            getHost().getUrl() + "app/getuserinfo",
            RequestType.POST, false, 30000),

    BrowseUserInfo(BrowseUserinfoRequest.class, BrowseUserinfoResponse.class,
            getHost().getUrl() + "app/userinfo", RequestType.POST, false, 30000),

    BrowseFoundExcellentPic(BrowseFoundExcellentPicRequest.class, BrowseFoundExcellentPicResponse.class,
            getHost().getUrl() + "app/excellentpic", RequestType.POST, false, 30000),

    BrowseFound(BrowseFoundRequest.class, BrowseFoundResponse.class,
            getHost().getUrl() + "app/discover",
            RequestType.POST, false, 30000),

    BrowseFoundVip(BrowseFoundSubsidiaryVipRequest.class, BrowseFoundSubsidiaryVipResponse.class,
            getHost().getUrl() + "app/getvip",
            RequestType.POST, false, 30000),
    BrowseActive(BrowseActiveRequest.class, BrowseActiveResponse.class,
            getHost().getUrl() + "app/getactive", RequestType.POST, false, 30000),

    BrowseActivePic(BrowseActivePicRequest.class, BrowseActivePicResponse.class,
            getHost().getUrl() + "app/getactivepic",
            RequestType.POST, false, 30000),

    BrowseActiveJoinUser(BrowseActiveJoinUserRequest.class, BrowseActiveJoinUserResponse.class,
            getHost().getUrl() + "app/getuserwhojoinactive", RequestType.POST, false, 30000),

    BrowsePersonalFavorite(BrowsePersonalFavoriteRequest.class, BrowsePersonalFavoriteResponse.class,
            getHost().getUrl() + "app/getcollection",
            RequestType.POST, false, 30000),

    Update(UpdateProtocolRequest.class, UpdateProtocolResponse.class,
            getHost().getUrl() + "app/checkversion", RequestType.POST, false, 30000),

    /**
     * Five upload constants carry the largest timeout value in the list, 60000, which is double
     * the common 30000: this one, UploadUserLog, UploadVideoLink, UploadChunk and
     * UploadChunkFinish.
     */
    UploadPicture(UploadPictureRequest.class, UploadPictureResponse.class,
            getHost().getUrl() + "app/uploadfile", RequestType.POST, false, 60000),

    picturlike(GetPictureWhoLikeProtocolRequest.class, GetPictureWhoLikeProtocolResponse.class,
            getHost().getUrl() + "app/getuserwholikepic",
            RequestType.POST, false, 30000),

    putups(PutUpsRequest.class, PutUpsResponse.class, getHost().getUrl() + "app/putups",
            RequestType.POST, false, 30000),

    putcomment(PutPicCommentRequest.class, PutPicCommentResponse.class,
            getHost().getUrl() + "app/comment",
            RequestType.POST, false, 30000),

    putfollow(PutFollowRequest.class, PutFollowResponse.class, getHost().getUrl()
            + "app/follow", RequestType.POST, false, 30000),

    putcollect(PutCollectRequest.class, PutCollectResponse.class, getHost().getUrl()
            + "app/collect", RequestType.POST, false, 30000),

    deletecollect(DeleteCollectRequest.class, DeleteCollectResponse.class, getHost().getUrl()
            + "app/deletecollect", RequestType.POST, false, 30000),

    reportcomplaint(ReportComplaintRequest.class, ReportComplaintResponse.class,
            getHost().getUrl() + "app/report",
            RequestType.POST, false, 30000),

    /**
     * Built from Host.SUG directly rather than from getHost, so its URL is the same in every
     * environment. Nothing is appended to the host, and it has the smallest timeout in the list,
     * 5000.
     */
    SugSearch(SugSearchRequest.class, SugSearchResponse.class, Host.SUG.getUrl(), RequestType.GET, false, 5000),

    UpdateUserInfo(UpdateUserInfoRequest.class, UpdateUserInfoResponse.class, getHost().getUrl()
            + "app/updateuserinfo", RequestType.POST, false, 30000),

    GETSUBSCRIBEGROUP(BrowseSubscribeGroupRequest.class, BrowseSubscribeGroupResponse.class, getHost()
            .getUrl() + "app/getsubscribegroup", RequestType.POST, false, 30000),

    GetConfig(BrowseGetConfigRequest.class, BrowseGetConfigResponse.class,
            getHost().getUrl() + "app/getconfig", RequestType.POST, false, 30000),

    StickerConfig(GetStickerRequest.class, GetStickerResponse.class, getHost().getUrl()
            + "app/facebag", RequestType.POST, false, 30000),

    PullNotice(PullNoticeRequest.class, PullNoticeResponse.class, getHost().getUrl()
            + "app/pullinfo", RequestType.POST, false, 30000),

    PullNoticeNum(PullNoticeNumRequest.class, PullNoticeNumResponse.class, getHost().getUrl()
            + "app/getinfonum", RequestType.POST, false, 30000),

    PullNoticeEx(PullNoticeExRequest.class, PullNoticeExResponse.class,
            getHost().getUrl() + "app/pullinfoex", RequestType.POST, false, 30000),

    TagPicture(TagPictureRequest.class, TagPictureResponse.class,
            getHost().getUrl() + "app/spam", RequestType.POST, false, 30000),

    TodayHotRanking(BrowseTodayHotRankingRequest.class, BrowseTodayHotRankingResponse.class,
            getHost().getUrl() + "search/hotword", RequestType.POST, false, 30000),

    UpdatePushInfo(UpdatePushInfoRequest.class, UpdatePushInfoResponse.class,
            getHost().getUrl() + "app/updatepush", RequestType.POST, false, 30000),

    DeletePics(DeletePicsRequest.class, DeletePicsResponse.class,
            getHost().getUrl() + "app/deletepic", RequestType.POST, false, 30000),

    DeleteComment(DeleteCommentRequest.class, DeleteCommentResponse.class,
            getHost().getUrl() + "app/delcomment", RequestType.POST, false, 30000),

    /**
     * Log reports go to fixed Host entries as GET requests, independent of the selected
     * environment. ReportAction and ReportImageStatistics share the LogReport21gif URL, so those
     * two differ only by their request and response classes.
     */
    ReportDisplay(ReportDisplayLogRequest.class,
            ReportDisplayLogResponse.class, Host.LogReport20gif.getUrl(), RequestType.GET,
            false, 10000),

    ReportAction(ReportActionLogRequest.class,
            ReportActionLogResponse.class, Host.LogReport21gif.getUrl(), RequestType.GET,
            false, 10000),

    /**
     * Unlike SugSearch, this suggestion endpoint sits under the environment host, though it also
     * uses GET.
     */
    Sug(SugRequest.class, SugResponse.class, getHost().getUrl() + "app/sug", RequestType.GET,
            false, 10000),

    QueryUsers(QueryUsersProtocolRequest.class, QueryUsersProtocolResponse.class, getHost()
            .getUrl() + "app/queryusers", RequestType.POST, false, 10000),

    HotUsers(HotUsersProtocolRequest.class, HotUsersProtocolResponse.class, getHost().getUrl()
            + "app/hotusers", RequestType.POST, false, 10000),

    DiscoverFriends(DiscoverFriendsRequest.class, DiscoverFriendsResponse.class, getHost().getUrl()
            + "app/discoverfriends", RequestType.POST, false, 10000),

    GetDiscoverFriends(GetDiscoverFriendsRequest.class, GetDiscoverFriendsResponse.class,
            getHost().getUrl() + "app/getdiscoverfriends", RequestType.POST, false, 10000),

    GetPhonebookFriends(GetPhonebookFriendsRequest.class, GetPhonebookFriendsResponse.class,
            getHost().getUrl() + "app/getphonebookfriends", RequestType.POST, false, 10000),

    /**
     * The only constant using RequestType.JSON; every other constant is POST or GET.
     */
    UploadAddress(UploadAddressRequest.class, UploadAddressResponse.class, getHost().getUrl()
            + "app/uploadaddress", RequestType.JSON, false, 30000),
    UploadMobile(UpdateMobileRequest.class, UpdateMobileResponse.class, getHost().getUrl()
            + "app/updatemobile", RequestType.POST, false, 10000),

    QueryHotCategory(HotCategoryRequest.class, HotCategoryResponse.class, getHost().getUrl()
            + "app/boutique", RequestType.POST, false, 10000),

    GetTopList(FoundTopRequest.class, FoundTopResponse.class, getHost().getUrl()
            + "app/gettoplist", RequestType.POST, false, 10000),

    FriendFilter(FriendFilterRequest.class, FriendFilterResponse.class,
            getHost().getUrl() + "app/friendfilter", RequestType.POST, false, 30000),

    GetSubscribe(GetSubscribeRequest.class, GetSubscribeResponse.class, getHost().getUrl()
            + "app/getsubscribe", RequestType.POST, false, 10000),

    Subscribe(SubscribeRequest.class, SubscribeResponse.class, getHost().getUrl()
            + "app/subscribe", RequestType.POST, false, 30000),

    GetQRCode(QRCodeRequest.class, QRCodeProtocolResponse.class,
            getHost().getUrl() + "app/qrcode", RequestType.POST, false, 10000),

    OperationPage(OperationPageRequest.class, OperationPageResponse.class,
            getHost().getUrl() + "app/operationpage", RequestType.POST, false, 10000),

    ContactInfo(ContactInfoRequest.class, ContactInfoResponse.class,
            getHost().getUrl() + "app/getcontactinfo", RequestType.POST, false, 30000),

    ChatBlockUser(ChatBlockUserRequest.class, ChatBlockUserResponse.class,
            getHost().getUrl() + "app/defriend", RequestType.POST, false, 30000),

    SpecialChoice(BrowserChoiceRequest.class, BrowserChoiceResponse.class, 
            getHost().getUrl() + "app/choice", RequestType.POST, false, 30000),

    /**
     * Channel is one of the cached home-feed endpoints, yet it keeps the longer 30000 timeout
     * rather than the 10000 used by the other home feeds.
     */
    Channel(BrowseHomeChannelRequest.class, BrowseHomeChannelResponse.class, getHost().getUrl()
            + "app/channel", RequestType.POST, true, 30000),

    FirstShow(FirstShowRequest.class, FirstShowResponse.class,
            getHost().getUrl() + "app/firstshow", RequestType.POST, false, 30000),

    IndexActiveInfo(ActiveBrunRequest.class, ActiveBrunResponse.class, getHost().getUrl()
            + "app/indexactivityinfo", RequestType.POST, true, 30000),

    /**
     * Built from Host.DebugHostConfig, which is fixed regardless of environment, with a file name
     * appended instead of an app/ path.
     */
    DebugHost(DebugHostRequest.class, DebugHostResponse.class, Host.DebugHostConfig.getUrl() + "appdebughost.php",
            RequestType.POST, false, 30000),

    /**
     * Passes null for both classes, so getRequestClass and getResponseClass return null for this
     * constant; code that reflects on those classes has to allow for it. getActiveBurnUrl builds a
     * link to the same app/indexactivity path, with query parameters added.
     */
    Indexactivity(null, null, getHost().getUrl() + "app/indexactivity", RequestType.GET,
            true, 30000),

    GetNoticeInfo(GetNoticeInfoRequest.class, GetNoticeInfoResponse.class, getHost().getUrl()
            + "app/getinfoconf", RequestType.POST, false, 30000),

    /**
     * 获取appDns
     */
    AppDns(AppDnsRequest.class, AppDnsResponse.class, getHost().getUrl()
            + "app/appdns", RequestType.POST, false, 30000),

    UpdateNoticeInfo(UpdateNoticeInfoRequest.class, UpdateNoticeInfoResponse.class, getHost().getUrl()
            + "app/updateinfoconf", RequestType.POST, false, 30000),

    ReportImageStatistics(ReportImageStatisticsRequest.class,
            ReportImageStatisticsResponse.class, Host.LogReport21gif.getUrl(), RequestType.GET,
            false, 10000),

    AdShow(AdShowRequest.class, AdShowResponse.class, getHost().getUrl()
            + "app/adshow", RequestType.POST, false, 30000),

    BrowseGiftPop(BrowseGiftPopRequest.class, BrowseGiftPopResponse.class, getHost().getUrl()
            + "app/giftpop", RequestType.POST, false, 30000),

    BrowseDetailBatch(BrowseDetailBatchRequest.class, BrowseDetailBatchResponse.class,
            getHost().getUrl() + "app/detailbatch", RequestType.POST, false, 30000),

    Checkins(CheckinsRequest.class, CheckinsResponse.class, getHost().getUrl()
            + "app/checkins", RequestType.POST, false, 30000),

    DanMuList(DanMuListRequest.class, DanMuListResponse.class, getHost().getUrl()
            + "app/danmaku", RequestType.POST, false, 30000),

    DeleteFans(DeleteFansRequest.class, DeleteFansResponse.class, getHost().getUrl()
            + "app/deletefans", RequestType.POST, false, 30000),

    DepositCreateOrder(DepositCreateOrderRequest.class, DepositCreateOrderResponse.class,
            getHost().getUrl() + "app/depositcreateorder", RequestType.POST, false, 30000),

    DepositListGoods(DepositListGoodsRequest.class, DepositListGoodsResponse.class,
            getHost().getUrl() + "app/depositlistgoods", RequestType.POST, false, 30000),

    GiftContributionList(GiftContributionListRequeset.class, GiftContributionListResponse.class,
            getHost().getUrl() + "app/giftcontributionlist", RequestType.POST, false, 30000),

    BrowseHomeHot(BrowserHomeHotRequest.class, BrowserHomeHotResponse.class, getHost().getUrl()
            + "app/hot", RequestType.POST, true, 10000),

    /**
     * BrowseHomeTag and BrowseHomeNew reuse BrowserHomeHotResponse from BrowseHomeHot, so all
     * three endpoints are parsed into the same response type. Changing that class affects all
     * three.
     */
    BrowseHomeTag(BrowserHomeTagRequest.class, BrowserHomeHotResponse.class, getHost().getUrl()
            + "app/tagdata", RequestType.POST, false, 10000),

    BrowseHomeTagList(BrowserHomeTagListRequest.class, BrowserHomeTagListResponse.class,
            getHost().getUrl() + "app/taglist", RequestType.POST, true, 10000),

    BrowseHomeNew(BrowseHomeNewRequest.class, BrowserHomeHotResponse.class, getHost().getUrl()
            + "app/newest", RequestType.POST, false, 10000),

    IndexFollowNotice(IndexFollowNoticeRequest.class, IndexFollowNoticeResponse.class,
            getHost().getUrl() + "app/indexfollownotice", RequestType.POST, false, 30000),

    CheckUserLogSwitch(CheckUserLogSwitchRequest.class, CheckUserLogSwitchResponse.class,
            getHost().getUrl() + "app/checklogswitch", RequestType.POST, false, 30000),

    UploadUserLog(UploadUserLogRequest.class, UploadUserLogResponse.class, getHost().getUrl()
            + "app/uploadlog", RequestType.POST, false, 60000),

    BrowseMyWealth(BrowseMyWealthRequest.class, BrowseMyWealthResponse.class, getHost().getUrl()
            + "app/mywealth", RequestType.POST, false, 30000),

    /**
     * Object.class as the response type means no dedicated response model is declared for this
     * endpoint.
     */
    RealtimeLog(RealtimeLogRequest.class, Object.class, getHost().getUrl()
            + "app/realtimelog", RequestType.POST, false, 10000),

    BrowseSendGift(BrowseSendGiftRequest.class, BrowseSendGiftResponse.class, getHost().getUrl()
            + "app/sendgift", RequestType.POST, false, 30000),

    BrowseShareHost(BrowserShareHostRequest.class, BrowserShareHostResponse.class,
            getHost().getUrl() + "app/sharehost", RequestType.POST, false, 30000),

    ShareResult(ShareResultRequest.class, ShareResultResponse.class, getHost().getUrl()
            + "app/shareresult", RequestType.POST, false, 30000),

    UploadVideoLink(UploadVideoLinkRequest.class, UploadVideoLinkResponse.class,
            getHost().getUrl() + "app/uploadvideolink", RequestType.POST, false, 60000),

    UploadChunk(UploadChunkRequest.class, UploadChunkResponse.class, getHost().getUrl()
            + "app/uploadchunk", RequestType.POST, false, 60000),

    UploadChunkFinish(UploadChunkFinishRequest.class, UploadChunkFinishResponse.class,
            getHost().getUrl() + "app/uploadchunkfinish", RequestType.POST, false, 60000),

    NoRecommend(NoRecommendRequest.class, NoRecommendResponse.class, getHost().getUrl()
            + "app/norecommend", RequestType.POST, false, 30000),

    /**
     * This semicolon closes the constant list; the fields and methods that every constant shares
     * follow.
     */
    GetQuickComments(GetQuickCommentsRequest.class, GetQuickCommentsResponse.class,
            getHost().getUrl() + "app/getquickcomments", RequestType.POST, false, 30000);


    /**
     * Set only by the constructor and not final. The getters below return these values unchanged,
     * except url, which getUrl rewrites on every read.
     */
    Class requestClass;
    Class responseClass;
    String url;
    RequestType requestType;
    /**
     * Reported by isCache; what caching means is decided by the code that reads the flag.
     */
    boolean isCache;
    /**
     * Across this list the value is one of 5000, 10000, 30000 or 60000, passed per constant and
     * returned unchanged by getTimeout.
     */
    int timeout;

    /**
     * Enum constructors run once per constant during class initialisation, in declaration order.
     * Each url therefore already holds the concatenated host plus path before any constant can be
     * used.
     */
    private EServerApi(Class requestClass, Class responseClass, String url,
                       RequestType requestType, boolean isCache, int timeout) {
        this.requestClass = requestClass;
        this.responseClass = responseClass;
        this.url = url;
        this.requestType = requestType;
        this.isCache = isCache;
        this.timeout = timeout;
    }

    /**
     * May be null, as it is for Indexactivity.
     */
    public Class getRequestClass() {
        return requestClass;
    }

    public Class getResponseClass() {
        return responseClass;
    }

    /**
     * Returns the stored URL after the application's URL replacer runs on it. The stored value
     * itself is never changed, so the rewrite repeats on every call and follows whatever rules the
     * replacer holds at that moment.
     */
    public String getUrl() {
        return replaceUrl(url);
    }

    /**
     * Public so that the static builders and outside code share the same rewrite. It needs
     * BaiduImageApplication.getInstance() to return a live instance whose replacer is set.
     */
    public static String replaceUrl(String url) {
        url = BaiduImageApplication.getInstance().getUrlReplacer().replace(url);
        return url;
    }

    /**
     * Swaps the environment host at the start of url for the debug host from the debug config.
     * When that debug host is null, url comes back unchanged.
     */
    private static String getDebugHost(String url) {
        String debugHost = BaiduImageApplication.getInstance().getDebugConfig().getDebugHost();
        if (debugHost != null) {
            // replaceFirst reads the host string as a regular expression and the debug host as a
            // replacement pattern. Dots in the host therefore match any character, a dollar sign
            // or backslash in the debug host is interpreted, and only the first match is replaced.
            return url.replaceFirst(EServerApi.getHost().getUrl(), debugHost);
        }
        return url;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public boolean isCache() {
        return isCache;
    }

    public int getTimeout() {
        return timeout;
    }

    public static String getActiveUrl(String actId, String tn) {
        // Only the bare host goes through the replacer here, before the path is added, whereas
        // getUrl hands the replacer the full URL. Replacer rules that match on a path therefore
        // won't apply to these built links.
        StringBuilder url = new StringBuilder(replaceUrl(getHost().getUrl()));
        url.append("app/operationpage");
        // The '?' starts the query and every later parameter is joined with '&'. The keys come
        // from AnalyticsLogger constants, and the device type and app version are fixed at 0 and
        // 1.5.
        url.append("?").append(AnalyticsLogger.keyDevType).append("=0");
        url.append("&").append(AnalyticsLogger.keyAppVersion).append("=").append("1.5");
        // The uid is read from the user manager at call time, so the link reflects whoever is
        // logged in when it is built. A null result would appear in the link as the text null.
        url.append("&" + "uid" + "=").append(BaiduImageApplication.getInstance().getUserManager().getCurrentUid());
        url.append("&actid=").append(actId);
        url.append("&tn=").append(tn);
        return url.toString();
    }

    /**
     * Same layout as getActiveUrl, but for app/indexactivity, and the uid is taken from the
     * argument instead of the user manager.
     */
    public static String getActiveBurnUrl(String uid) {
        StringBuilder url = new StringBuilder(replaceUrl(getHost().getUrl()));
        url.append("app/indexactivity");
        url.append("?").append(AnalyticsLogger.keyDevType).append("=0");
        url.append("&").append(AnalyticsLogger.keyAppVersion).append("=").append("1.5");
        url.append("&" + "uid" + "=" + uid);
        return url.toString();
    }

    /**
     * Share link for an image detail page. The tid argument is sent under the query name guid, and
     * the values go in unencoded.
     */
    public static String getImageDetailUrl(String uid, String tid, String pid) {
        StringBuilder url = new StringBuilder(replaceUrl(getHost().getUrl()));
        url.append("app/detailshare");
        url.append("?").append(AnalyticsLogger.keyDevType).append("=0");
        url.append("&").append(AnalyticsLogger.keyAppVersion).append("=").append("1.5");
        url.append("&" + "uid" + "=" + uid);
        url.append("&" + "pid" + "=" + pid);
        url.append("&" + "guid" + "=" + tid);
        return url.toString();
    }

    public static String getImageDetailUrl(String uid, String pid, int width, int height, String objUrl,
                                           String fromUrl) {
        StringBuilder url = new StringBuilder(replaceUrl(getHost().getUrl()));
        url.append("app/detailshare");
        url.append("?").append(AnalyticsLogger.keyDevType).append("=0");
        url.append("&").append(AnalyticsLogger.keyAppVersion).append("=").append("1.5");
        url.append("&" + "uid" + "=" + uid);
        url.append("&" + "pid" + "=" + pid);
        url.append("&" + "width" + "=" + width);
        url.append("&" + "heght" + "=" + height);
        url.append("&" + "objUrl" + "=" + Uri.encode(objUrl));
        url.append("&" + "fromUrl" + "=" + Uri.encode(fromUrl));
        return url.toString();
    }

    /**
     * Video share link keyed by uid, guid and vid, built the same way as the detail links and
     * likewise unencoded.
     */
    public static String getVideoLink(String uid, String guid, String vid) {
        StringBuilder url = new StringBuilder(replaceUrl(getHost().getUrl()));
        url.append("app/videoshare");
        url.append("?").append(AnalyticsLogger.keyDevType).append("=0");
        url.append("&").append(AnalyticsLogger.keyAppVersion).append("=").append("1.5");
        url.append("&" + "uid" + "=" + uid);
        url.append("&" + "guid" + "=" + guid);
        url.append("&" + "vid" + "=" + vid);
        return url.toString();
    }

    /**
     * 服务端下发的分享host，未下发时用默认host
     */
    public static String getShareHostFromServer() {
        // Reads a host string the server previously supplied, stored in preferences under the key
        // shared_prefs_social_auth. A non-empty stored value is returned as is, without
        // replaceUrl; only the fallback default host goes through the replacer. TextUtils.isEmpty
        // treats null and the empty string alike, so either one triggers the fallback.
        String host = BaiduImageApplication.getInstance().getPreferences().getString("shared_prefs_social_auth");
        if (TextUtils.isEmpty(host)) {
            return replaceUrl(getHost().getUrl());
        }
        return host;
    }

    /**
     * getUserPageUrl already ends inside a query, so the extra parameters are joined with '&'.
     * guid and vid are appended unencoded.
     */
    public static String getContributList(String guid, String vid) {
        return getUserPageUrl("app/contributlist") + "&guid=" + guid + "&vid=" + vid;
    }

    /**
     * Album link: the user-page query plus albumid, appended unencoded.
     */
    public static String getIndexAlbumpicUrl(String albumId) {
        return getUserPageUrl("app/indexalbumpic") + "&albumid=" + albumId;
    }

    /**
     * This method and the three after it build the my-wealth, put-card, gift-history and
     * withdraw-history links. Each is just getUserPageUrl with a fixed path and no extra
     * parameters.
     */
    public static String getMyWealthUrl() {
        return getUserPageUrl("app/mywealthpage");
    }

    public static String getPutCardUrl() {
        return getUserPageUrl("app/putcard");
    }

    public static String getGiftHistoryUrl() {
        return getUserPageUrl("app/gifthistory");
    }

    public static String getWithdrawHistoryUrl() {
        return getUserPageUrl("app/withdrawhistory");
    }

    private static String getUserPageUrl(String path) {
        StringBuilder url = new StringBuilder(replaceUrl(getHost().getUrl()));
        url.append(path);
        url.append("?").append(AnalyticsLogger.keyDevType).append("=0");
        url.append("&").append(AnalyticsLogger.keyAppVersion).append("=").append("1.5");
        url.append("&" + "uid" + "=").append(BaiduImageApplication.getInstance().getUserManager().getCurrentUid());
        return url.toString();
    }


    /**
     * Fixed base URLs. Environment hosts end with '/' so constants can append paths such as
     * app/detail directly. SUG, LogReport20gif, LogReport21gif and DebugHostConfig are named
     * directly by constants above, and getHost returns only ONLINE, DEV or QA.
     */
    public static enum Host {
        DEV("http://dev-sandbox.example:8090/"),
        DEV_BURN("http://testing-server.example:8090/"),
        DEV_TUBA("http://apptest.example:8080/"),
        DEV_IP("http://10.92.69.61:8080/"),
        QA("http://apptest.example:8080/"),
        ONLINE("http://image.example/"),
        /**
         * Used by SugSearch as a complete endpoint with nothing appended.
         */
        SUG("http://suggest.example/su/"),
        LogReport20gif("http://stat.example/20.gif"),
        LogReport21gif("http://stat.example/21.gif"),
        LogReport20gif_ONLINE("http://stat.example/20.gif"),
        LogReport21gif_ONLINE("http://stat.example/21.gif"),
        DebugHostConfig("http://apptest.example:8080/");
        String url;

        /**
         * Each Host stores its literal URL once. getUrl returns it unchanged; no replacer runs at
         * this level, so callers that want rewriting wrap it in replaceUrl.
         */
        private Host(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    ;

    /**
     * Maps EnvConfig.currentEnv to a base host: ONLINE, DEV and QA map to the Host of the same
     * name. A null currentEnv makes the enum switch throw NullPointerException. Because the
     * constants call this method during class initialisation, that exception would surface as an
     * initialisation error for EServerApi.
     */
    public static Host getHost() {
        switch (EnvConfig.currentEnv) {
            case ONLINE:
                return Host.ONLINE;
            case DEV:
                return Host.DEV;
            case QA:
                return Host.QA;
        }
        // Reached for any environment value without a case above, so those environments use the
        // online host.
        return Host.ONLINE;
    }

    /**
     * Request styles that constants declare and getRequestType reports; only UploadAddress uses
     * JSON in this list. How each style encodes a request is decided by the code that reads it.
     */
    public static enum RequestType {
        POST, GET, JSON
    }
}
