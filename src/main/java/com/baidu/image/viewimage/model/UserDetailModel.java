/*
 * Wraps a parsed user-detail JSON object and exposes its fields with fallback values, so callers
 * need not check whether a detail exists. The getters test the wrapped object for null and, when
 * it is missing, return fixed defaults: 0 for counts and experience, 1 for the contribution,
 * credit and wealth levels, an empty string for titles and prompts, false for flags, 100 for the
 * numeric title, and null for identity strings and boxed integers. Follow state is the one value
 * kept apart from the JSON. The constructor seeds it from the followed flag, and setFollowState
 * changes only that local copy, whereas setFollowerCount writes through into the wrapped object.
 */
package com.baidu.image.viewimage.model;

import com.baidu.image.viewimage.model.json.JSONUserDetail;

public class UserDetailModel {

    /**
     * PASSBY and FOLLOWED are the only values the constructor assigns, but setFollowState accepts
     * any int, and isFollowed only tests equality with FOLLOWED.
     */
    public static final int PASSBY = 0;

    public static final int FOLLOWED = 1;

    /**
     * May be null, which is why the getters below return defaults instead of dereferencing it.
     */
    private JSONUserDetail mJsonUserDetail;

    /**
     * Local follow state that is not written back to the wrapped detail, so the JSON followed flag
     * no longer matches it after setFollowState is called.
     */
    private int mCurFollowState;

    /**
     * Requested avatar width, used by getAvatarUrl as a target that is raised to a floor of 320.
     */
    private int mAvatarWidth;

    public UserDetailModel(JSONUserDetail detail, int avatarWidth) {
        mJsonUserDetail = detail;
        mAvatarWidth = avatarWidth;
        // The followed value is boxed, so it is null-checked before the unboxing comparison; only
        // exactly 1 counts as followed, so a missing detail, a null flag, 0 or 2 all give PASSBY.
        if (mJsonUserDetail != null && mJsonUserDetail.getFollowed() != null
                && 1 == mJsonUserDetail.getFollowed()) {
            mCurFollowState = FOLLOWED;
        } else {
            mCurFollowState = PASSBY;
        }
    }

    public boolean getAnchorChatRoomEnable() {
        // True only when the detail exists and its chat-room flag equals 1; any other value,
        // including a missing detail, reads as disabled.
        return mJsonUserDetail != null && 1 == mJsonUserDetail.getChatRoomEnable();
    }

    public int getAnchorLevel() {
        int level = 0;
        if (mJsonUserDetail != null) {
            level = mJsonUserDetail.getAnchorLevel();
        }
        return level;
    }
    
    public String getAnchorTitle() {
        // The empty-string default applies only when the detail itself is missing; a present
        // detail's value is returned unchanged, so a caller can still receive whatever that getter
        // returns.
        String title = "";
        if (mJsonUserDetail != null) {
            title = mJsonUserDetail.getAnchorTitle();
        }
        return title;
    }

    public String getAvatarContSign() {
        if (mJsonUserDetail == null) {
            return null;
        }
        return mJsonUserDetail.getHead();
    }

    public String getAvatarUrl() {
        // Never request an avatar narrower than 320 pixels
        int targetWidth = 320;
        // For example, an avatar width of 200 requests 320, while a width of 480 requests 480.
        if (mAvatarWidth > 320) {
            targetWidth = mAvatarWidth;
        }
        // When the detail is missing, the content sign is null, and it is passed unchanged to the
        // URL helper together with the constant string argument.
        return DisplayUrlHelper.getInstance().makeDisplayUrl(getAvatarContSign(), targetWidth,
                "selftimerandroid_head");
    }

    public String getBirthDay() {
        if (mJsonUserDetail == null) {
            return null;
        }

        return mJsonUserDetail.getBirth();
    }

    public String getChatRoomDoc() {
        String chatRoomDoc = "";
        if (mJsonUserDetail != null) {
            chatRoomDoc = mJsonUserDetail.getChatroomDoc();
        }
        return chatRoomDoc;
    }
    
    public int getContributeExp() {
        int contributionExp = 0;
        if (mJsonUserDetail != null) {
            contributionExp = mJsonUserDetail.getContributionExp();
        }
        return contributionExp;
    }

    /**
     * Contribution, credit and wealth levels fall back to 1 rather than 0, while their experience
     * values and the anchor level fall back to 0.
     */
    public int getContributeLevel() {
        int contributionLevel = 1;
        if (mJsonUserDetail != null) {
            contributionLevel = mJsonUserDetail.getContributionLevel();
        }
        return contributionLevel;
    }

    public int getCreditExp() {
        int creditExp = 0;
        if (mJsonUserDetail != null) {
            creditExp = mJsonUserDetail.getCreditExp();
        }
        return creditExp;
    }

    public int getCreditLevel() {
        int creditLevel = 1;
        if (mJsonUserDetail != null) {
            creditLevel = mJsonUserDetail.getCreditLevel();
        }
        return creditLevel;
    }

    public int getCurrentOnline() {
        int curOnline = 0;
        if (mJsonUserDetail != null) {
            curOnline = mJsonUserDetail.getCurrentOnlie();
        }
        return curOnline;
    }

    public int getFollowerCount() {
        int followCount = 0;
        // The follower count is boxed, so a null value is treated as 0 instead of being unboxed;
        // the goddess, kiss, photo, rely and view counts use the same guard.
        if (mJsonUserDetail != null && mJsonUserDetail.getFollowerCount() != null) {
            followCount = mJsonUserDetail.getFollowerCount();
        }
        return followCount;
    }

    public String getGender() {
        if (mJsonUserDetail == null) {
            return null;
        }
        return mJsonUserDetail.getGender();
    }

    public boolean getGiftEnable() {
        boolean giftEnable = false;
        if (mJsonUserDetail != null) {
            giftEnable = mJsonUserDetail.getGiftEnabled();
        }
        return giftEnable;
    }

    public int getGoddessCount() {
        int goddessCount = 0;
        if (mJsonUserDetail != null && mJsonUserDetail.getGoddessCount() != null) {
            goddessCount = mJsonUserDetail.getGoddessCount();
        }
        return goddessCount;
    }

    public int getKissCount() {
        int kissCount = 0;
        if (mJsonUserDetail != null && mJsonUserDetail.getKissCount() != null) {
            kissCount = mJsonUserDetail.getKissCount();
        }
        return kissCount;
    }

    public String getNickName() {
        if (mJsonUserDetail == null) {
            return null;
        }

        return mJsonUserDetail.getNickName();
    }
    
    public int getPhotoCount() {
        int photoCount = 0;
        if (mJsonUserDetail != null && mJsonUserDetail.getPhotoCount() != null) {
            photoCount = mJsonUserDetail.getPhotoCount();
        }
        return photoCount;
    }
    
    public boolean getPmEnabled() {
        boolean pm_enable = false;
        if (mJsonUserDetail != null) {
            pm_enable = mJsonUserDetail.getPm_enable();
        }
        return pm_enable;
    }
    
    public boolean getPmiEnabled() {
        // A missing detail substitutes 0, so the result is true only for a present detail whose
        // value is 1.
        return 1 == (mJsonUserDetail != null ? mJsonUserDetail
                .getPmi_enable() : 0);
    }
    
    public String getPrompt() {
        String prompt = "";
        if (mJsonUserDetail != null) {
            prompt = mJsonUserDetail.getPrompt();
        }
        return prompt;
    }

    public String getQQ() {
        if (mJsonUserDetail == null) {
            return null;
        }

        return mJsonUserDetail.getQQ();
    }

    public Integer getRanking() {
        if (mJsonUserDetail == null) {
            return null;
        }

        return mJsonUserDetail.getRanking();
    }

    public Integer getRealName() {
        if (mJsonUserDetail == null) {
            return null;
        }
        return mJsonUserDetail.getRealName();
    }

    public int getReceivedCrown() {
        int receivedCrown = 0;
        if (mJsonUserDetail != null) {
            receivedCrown = mJsonUserDetail.getCrownCount();
        }
        return receivedCrown;
    }

    public int getReceivedDiamond() {
        int receivedDiamond = 0;
        if (mJsonUserDetail != null) {
            receivedDiamond = mJsonUserDetail.getDiamondCount();
        }
        return receivedDiamond;
    }

    public int getReceivedLimousine() {
        int receivedLimousine = 0;
        if (mJsonUserDetail != null) {
            receivedLimousine = mJsonUserDetail.getLimousineCount();
        }
        return receivedLimousine;
    }

    public int getReceivedNecklace() {
        int receivedNecklace = 0;
        if (mJsonUserDetail != null) {
            receivedNecklace = mJsonUserDetail.getNecklaceCount();
        }
        return receivedNecklace;
    }

    public int getReceivedRose() {
        int receivedRose = 0;
        if (mJsonUserDetail != null) {
            receivedRose = mJsonUserDetail.getReceivedRose();
        }
        return receivedRose;
    }
    
    public int getReceivedVilla() {
        int receivedVilla = 0;
        if (mJsonUserDetail != null) {
            receivedVilla = mJsonUserDetail.getVillaCount();
        }
        return receivedVilla;
    }

    public int getRelyCount() {
        int relyCount = 0;
        if (mJsonUserDetail != null && mJsonUserDetail.getRelyCount() != null) {
            relyCount = mJsonUserDetail.getRelyCount();
        }
        return relyCount;
    }

    public Integer getRole() {
        if (mJsonUserDetail == null) {
            return null;
        }

        return mJsonUserDetail.getRole();
    }

    public int getRoseCanBeSent() {
        int canBeSent = 0;
        if (mJsonUserDetail != null) {
            canBeSent = mJsonUserDetail.getRoseCanBeSent();
        }
        return canBeSent;
    }

    public String getSexPrompt() {
        String prompt = "";
        if (mJsonUserDetail != null) {
            prompt = mJsonUserDetail.getSexPrompt();
        }
        return prompt;
    }

    public String getSignature() {
        if (mJsonUserDetail == null) {
            return null;
        }

        return mJsonUserDetail.getSignature();
    }
    
    public int getTitle() {
        String title = mJsonUserDetail != null ? mJsonUserDetail.getTitle() : null;
        // A missing detail or title keeps the default 100. A numeric string such as "5" gives 5,
        // and an unparseable one such as "abc" is swallowed by the catch and also gives 100.
        int intTitle = 100;
        
        if (title != null) {
            try {
                intTitle = Integer.parseInt(title);
            } catch (NumberFormatException e) {
                // ignore
            }
        }
        return intTitle;
    }

    public int getTotalOnline() {
        int totalOnlie = 0;
        if (mJsonUserDetail != null) {
            totalOnlie = mJsonUserDetail.getTotalOnline();
        }
        return totalOnlie;
    }

    public String getUid() {
        if (mJsonUserDetail == null) {
            return null;
        }
        return mJsonUserDetail.getUid();
    }

    public String getUserName() {
        if (mJsonUserDetail == null) {
            return null;
        }
        return mJsonUserDetail.getUserName();
    }

    public int getVideoLimit() {
        int limit = 0;
        if (mJsonUserDetail != null) {
            limit = mJsonUserDetail.getLimit();
        }
        return limit;
    }

    public int getViewedCount() {
        int viewedCount = 0;
        if (mJsonUserDetail != null && mJsonUserDetail.getViewCount() != null) {
            viewedCount = mJsonUserDetail.getViewCount();
        }
        return viewedCount;
    }
    
    public int getWealthExp() {
        int wealthExp = 0;
        if (mJsonUserDetail != null) {
            wealthExp = mJsonUserDetail.getWealthExp();
        }
        return wealthExp;
    }

    public int getWealthevel() {
        int wealthLevel = 1;
        if (mJsonUserDetail != null) {
            wealthLevel = mJsonUserDetail.getWealthevel();
        }
        return wealthLevel;
    }

    public String getWeibo() {
        if (mJsonUserDetail == null) {
            return null;
        }
        return mJsonUserDetail.getWeibo();
    }

    public boolean isAnchor() {
        if (mJsonUserDetail == null) {
            return false;
        }
        return mJsonUserDetail.isAnchor();
    }

    public boolean isDiamondEnable() {
        boolean diamondEnable = false;
        if (mJsonUserDetail != null) {
            diamondEnable = mJsonUserDetail.isDiamondEnabled();
        }
        return diamondEnable;
    }
    
    public boolean isFollowed() {
        // Reads the local follow state, so it reflects setFollowState calls rather than the
        // wrapped JSON.
        return mCurFollowState == FOLLOWED;
    }

    public boolean isModel() {
        Integer role = this.getRole();
        // Role 3 means model here. getRole returns null for a missing detail, and the null check
        // turns that into false before unboxing.
        if (role != null && role == 3) {
            return true;
        }
        return false;
    }

    public boolean isOnline() {
        boolean isOnline = false;
        if (mJsonUserDetail != null) {
            isOnline = mJsonUserDetail.isOnline();
        }
        return isOnline;
    }
    
    public boolean isSexEditable() {
        if (mJsonUserDetail == null) {
            return false;
        }
        return mJsonUserDetail.isSexEditable();
    }

    public boolean isStar() {
        Integer role = getRole();
        // Same check as isModel but for role 2, so no user can satisfy both.
        if (role != null && role == 2) {
            return true;
        }
        return false;
    }

    public boolean isVideoAnchor() {
        if (mJsonUserDetail == null) {
            return false;
        }
        return mJsonUserDetail.isVideoAnchor();
    }

    public boolean isVideoOnline() {
        boolean isVideoOnline = false;
        if (mJsonUserDetail != null) {
            isVideoOnline = mJsonUserDetail.isVideoOnline();
        }
        return isVideoOnline;
    }

    public void setFollowState(int state) {
        // Stored without validation; isFollowed treats every value other than FOLLOWED as not
        // followed.
        mCurFollowState = state;
    }

    public void setFollowerCount(int followerCount) {
        // Writes into the wrapped JSON object, so getFollowerCount returns the new value; with no
        // detail the call does nothing.
        if (mJsonUserDetail != null) {
            mJsonUserDetail.setFollowerCount(followerCount);
        }
    }

}
