/*
 * Sends a gift for the item identified by vid and reacts to the server's code. A -1 code means a
 * network failure and a toast. The not-enough-gifts code refreshes the cached wealth and reports
 * it. Success posts a GiftRank and then an updated WealthModel, after trying to post a gift
 * comment for the logged-in user. Every other code shows a send-error toast. Only the success path
 * returns true.
 */
package com.baidu.image.operation;

import android.text.TextUtils;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.model.GiftRank;
import com.baidu.image.model.WealthModel;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.CommentProtocol;
import com.baidu.image.protocol.EProtocolCode;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.putpiccomment.PutPicCommentRequest;
import com.baidu.image.protocol.putpiccomment.PutPicCommentResponse;
import com.baidu.image.protocol.sendgift.BrowseSendGiftRequest;
import com.baidu.image.protocol.sendgift.BrowseSendGiftResponse;
import com.baidu.image.utils.UiUtils;

/**
 * 赠送礼物Operation
 * 
 * 
 */
public class BrowseSendGiftOperation extends NormalOperation {

    /**
     * guid
     */
    private String guid;
    /**
     * gift type
     */
    private int giftType;
    /**
     * whose gift are related to
     */
    private String vid;
    /**
     * vpos
     */
    private String vpos;
    /**
     * amount
     */
    private int amount;
    /**
     * fr
     */
    private String fr;

    public BrowseSendGiftOperation(String guid, int giftType, String vid, String vpos,
            int amount, String fr) {
        // A null or empty guid is stored as "", so later code only has to test for emptiness.
        if (TextUtils.isEmpty(guid)) {
            this.guid = "";
        } else {
            this.guid = guid;
        }

        this.giftType = giftType;
        this.vid = vid;
        this.vpos = vpos;
        this.amount = amount;
        this.fr = fr;
    }

    @Override
    protected boolean doWork() {
        // Only guid, gift type, vid and vpos go into the gift request. The amount ends up in the
        // wealth model's rank, and fr goes only into the comment request.
        BrowseSendGiftRequest request = new BrowseSendGiftRequest();

        request.setGuid(guid);
        request.setGifttype(giftType);
        request.setVid(vid);
        request.setVpos(vpos);

        // The response's code is read at once. A code of -1 shows the network-error toast and
        // returns false before any wealth state is read or written.
        BrowseSendGiftResponse response = new ProtocolWrapper<BrowseSendGiftResponse>()
                .send(request);

        // 网络请求失败
        if (response.getCode() == -1) {
            UiUtils.postShowToast(R.string.toast_net_error);
            return false;
        }

        if (response.getCode() == EProtocolCode.GIFTNOE.getCode()) { // 礼物不足
            // Starts from the cached wealth, or from a fresh model when none is cached. It is
            // saved again only when the response carries data.
            WealthModel mWealth = BaiduImageApplication.getInstance().getDataManager()
                    .getWealthDb()
                    .getWealth();
            if (mWealth == null) {
                mWealth = new WealthModel();
            }
            if (response.getData() != null) {
                mWealth.setProtocol(response.getData().getWealth());
                BaiduImageApplication.getInstance().getDataManager()
                        .getWealthDb()
                        .saveWealth(mWealth);
            }
            // These three fields are set after the save call and reach subscribers on the posted
            // object. Points carries the gift type, level carries the response code, and coins is
            // set to 1.
            mWealth.setPoints(giftType);
            mWealth.setLevel(response.getCode());
            mWealth.setCoins(1);
            registerSubscriber(mWealth);
            return false;
        } else if (response.getCode() == EProtocolCode.Success.getCode()) { // 礼物送出
                                                                            // 数据更新
            if (response.getData() != null) {
                // The rank uses vid as its name and takes the contributor total and list from the
                // response. It is posted before the wealth model.
                GiftRank gLocalRank = new GiftRank();
                gLocalRank.name = vid;
                gLocalRank.count = response.getData().getGiftContrTotalNum();
                gLocalRank.items = response.getData().getGiftContrList();
                registerSubscriber(gLocalRank);

                WealthModel mWealth = BaiduImageApplication.getInstance().getDataManager()
                        .getWealthDb()
                        .getWealth();
                if (mWealth == null) {
                    mWealth = new WealthModel();
                }
                // The server's wealth replaces the cached protocol and is saved before the
                // per-send fields below are set.
                mWealth.setProtocol(response.getData().getWealth());
                BaiduImageApplication.getInstance().getDataManager()
                        .getWealthDb()
                        .saveWealth(mWealth);
                // Level holds the response code, rank holds the amount passed to the constructor,
                // and points holds the gift type.
                mWealth.setLevel(response.getCode());
                mWealth.setRank(amount);
                mWealth.setPoints(giftType);

                // send a comment for gift
                UserInfoProtocol mUser = UserManager.getInstance().getUserInfo();
                // The gift comment is attempted only when UserManager holds user info. Without a
                // user, the wealth model is still posted.
                if (mUser != null) {
                    CommentProtocol newComment = new CommentProtocol();
                    String giftName = "";
                    // Maps the gift type to a display-name resource. For example, type 5 gives
                    // gift_papa and type 9 gives dog_food_tips. Type 2 and any value outside 1 and
                    // 3 to 10 leave giftName empty, so the comment is formatted with an empty
                    // name.
                    if (giftType == 1) {
                        giftName = BaiduImageApplication.getInstance().getResources()
                                .getString(R.string.gift_meme);

                    } else if (giftType == 5) {
                        giftName = BaiduImageApplication.getInstance().getResources()
                                .getString(R.string.gift_papa);

                    } else if (giftType == 3) {
                        giftName = BaiduImageApplication.getInstance().getResources()
                                .getString(R.string.gift_stick);

                    } else if (giftType == 4) {
                        giftName = BaiduImageApplication.getInstance().getResources()
                                .getString(R.string.gift_brick);

                    } else if (giftType == 6) {
                        giftName = BaiduImageApplication.getInstance().getResources()
                                .getString(R.string.gift_ring);

                    } else if (giftType == 7) {
                        giftName = BaiduImageApplication.getInstance().getResources()
                                .getString(R.string.gift_car);
                    } else if (giftType == 8) {
                        giftName = BaiduImageApplication.getInstance().getResources()
                                .getString(R.string.dog_heart_tips);
                    } else if (giftType == 9) {
                        giftName = BaiduImageApplication.getInstance().getResources()
                                .getString(R.string.dog_food_tips);
                    } else if (giftType == 10) {
                        giftName = BaiduImageApplication.getInstance().getResources()
                                .getString(R.string.dog_home_tips);
                    }

                    // The comment text comes from gift_comment_str formatted with giftName. The
                    // same text goes into the comment request below.
                    String str = BaiduImageApplication.getInstance().getResources()
                            .getString(R.string.gift_comment_str, giftName);
                    newComment.setContent(str);
                    newComment.setGiftNum(1);
                    newComment.setGiftType(giftType);
                    newComment.setCommentType(1); // 1为礼物评论
                    newComment.setUserInfo(mUser);

                    newComment.setCommentTime(String.valueOf(System.currentTimeMillis()));

                    // The comment targets the gifted item through vid, with media type "1", one
                    // gift, and comment type 1.
                    final PutPicCommentRequest mGiftCommentRequest = new PutPicCommentRequest();
                    mGiftCommentRequest.setPicId(vid);
                    mGiftCommentRequest.setText(str);
                    mGiftCommentRequest.setUid(mUser.getUid());
                    mGiftCommentRequest.setMediaType("1");

                    mGiftCommentRequest.setGiftType(giftType);
                    mGiftCommentRequest.setGiftNum(1);
                    mGiftCommentRequest.setCommentType(1); // 1为礼物评论

                    mGiftCommentRequest.setFr(fr);
                    // The constructor already turned a null guid into "", so this check catches
                    // both cases and sends "0" instead.
                    if (TextUtils.isEmpty(guid)) {
                        mGiftCommentRequest.setGuid("0");
                    } else {
                        mGiftCommentRequest.setGuid(guid);
                    }

                    final PutPicCommentResponse giftCommentResponse = new ProtocolWrapper<PutPicCommentResponse>()
                            .send(mGiftCommentRequest);
                    // Experience is set to 1 only when the comment request returns code 0.
                    // Otherwise it keeps the cached value.
                    if (giftCommentResponse != null
                            && giftCommentResponse.getCode() == 0) {
                        mWealth.setExperience(1);
                    }
                }
                // Runs after the comment request has finished. If the success response has no
                // data, neither the rank nor the wealth is posted, yet the method still returns
                // true.
                registerSubscriber(mWealth);
            }

            return true;
        } else {
            // Any code other than -1, not-enough-gifts, or success lands here.
            UiUtils.postShowToast(R.string.gift_send_error);
            return false;
        }
    }

    @Override
    public String getKey() {
        return "BrowseSendGiftOperation";
    }

}
