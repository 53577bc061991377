/*
 * Holds a user's profile: identity, anchor and credit levels, online state, messaging flags and
 * gift counts. Numeric and flag fields are boxed, so an unset value stays null. Most getters turn
 * null into a default (0, false, "", or 1 for wealth level), while others return the boxed value
 * as is and may yield null. Gift counts are not stored as fields but looked up in gift_list by
 * getContentByType under a fixed type key per gift. The constructor fills only uid, head and nick
 * name, and setFollowerCount is the only setter.
 */
package com.baidu.image.viewimage.model.json;

import android.text.TextUtils;

import java.util.ArrayList;

public class JSONUserDetail {
    
    private String uid;
    private String user_name;
    private String nick_name;
    private String sex;
    private String title;
    private String prompt1;
    private String status;
    private String signature;
    private String qq;
    private String birth;
    private String head;
    private String create_time;
    
    /**
     * These are boxed rather than int so an absent value can be told apart from zero; each getter
     * decides which default applies.
     */
    private Integer role;
    private Integer credit_level;
    private Integer credit_upgrade_exp;
    private Integer credit_exp;
    private Integer follower_count;
    private Integer followed;
    private Integer limit;
    private Integer photo_count;
    private Integer reply_count;
    private Integer view_count;
    private String weibo;
    private Boolean gift_enable;
    private Boolean pm_enable;
    private Integer pm_count;
    private String anchor_title;
    private Integer total_online;
    private Integer video_online;
    private Integer cur_online;
    private String loc1;
    private String loc2;
    
    private Integer received_rose;
    private Integer rose_can_be_sent;
    private Integer is_anchor;
    private Integer is_video_anchor;
    private Integer contribution_exp;
    private Integer contribution_level;
    private Integer contribution_upgrade_exp;
    /**
     * Holds one RecvItem per gift kind, read only through getContentByType.
     */
    private ArrayList<RecvItem> gift_list;
    private Integer notify_pm;
    
    private Integer chat_room_enble;
    private Integer ranking;
    private String chatroom_doc;
    
    private Integer anchor_level;
    private Integer anchor_role;
    
    private Integer is_realname;
    private Integer sex_editable;
    private String sex_prompt;
    private Integer gfdiamond_enabled;
    private Integer wealth;  
    private Integer wealth_level;
    private Integer godesslevel; 
    private Integer goddes_count; 
    private Integer followerlevel;
    private Integer  kiss_count;
    private Integer pmi_enable;
    private Integer online;
    

    
    /**
     * Pairs a gift kind tag with how many of that gift the user received.
     */
    class RecvItem {
        public String type;
        public Integer receive_num;
    }

    /**
     * Scans gift_list in order and returns the count of the first entry whose type equals the key.
     * For example, entries car:3 and house:1 give 3 for "car". Returns 0 when the list is null or
     * no entry matches.
     */
    private int getContentByType(String type) {
        if (gift_list != null) {
            int len = gift_list.size();
            for (int i = 0; i < len; ++i) {
                if(TextUtils.equals(type,  gift_list.get(i).type)) {
                    return gift_list.get(i).receive_num;
                }
            }
        }
        return 0;
    }
    
    /**
     * 得到主播等级
     * @return
     */
    public int getAnchorLevel() {
        return anchor_level != null ? anchor_level : 0;
    }

    public int getAnchorRole() {
        return anchor_role != null ? anchor_role : 0;
    }

    public String getAnchorTitle() {
        // Never returns null: a missing title becomes the empty string.
        return anchor_title != null ? anchor_title : "";
    }
    
    /**
     * 得到生日
     * @return
     */
    public String getBirth() {
        return birth;
    }
    
    /**
     * 是否允许进入聊天室
     * @return 未设置时为0
     */
    public int getChatRoomEnable() {
        return chat_room_enble != null ? chat_room_enble : 0;
    }
    
    public String getChatroomDoc() {
        return chatroom_doc;
    }

    public int getContributionExp() {
        return contribution_exp != null ? contribution_exp : 0;
    }

    
    public int getContributionLevel() {
        return contribution_level != null ? contribution_level : 0;
    }
    

    public int getContributionUpgradeExp() {
        return contribution_upgrade_exp != null ? contribution_upgrade_exp : 0;
    }

    public int getCreditExp() {
        return credit_exp != null ? credit_exp : 0;
    }

    public int getCreditLevel() {
        return credit_level != null ? credit_level : 0;
    }

    public int getCreditUpgradeExp() {
        return credit_upgrade_exp != null ? credit_upgrade_exp : 0;
    }
    
    /**
     * 得到皇冠数量
     * @return
     */
    public int getCrownCount() {
        return getContentByType("crown");
    }

    public int getCurrentOnlie() {
        return cur_online != null ? cur_online : 0;
    }

    /**
     * 得到钻石数量
     * @return
     */
    public int getDiamondCount() {
        return getContentByType("diamond");
    }

    /**
     * Unlike the defaulted getters, this returns the boxed field directly, so callers must handle
     * null. The same holds for the follower, goddess, kiss, photo, ranking, real-name, reply, role
     * and view getters.
     */
    public Integer getFollowed() {
        return followed;
    }

    public Integer getFollowerCount() {
        return follower_count;
    }
    public Integer getFollowerlevel() {
        return followerlevel;
    }

    public String getGender() {
        return sex;
    }
    
    public boolean getGiftEnabled() {
        return gift_enable != null ? gift_enable : false;
    }

    public Integer getGoddessCount() {
        return goddes_count;
    }


    public Integer getGodesslevel() {
        return godesslevel;
    }

    public String getHead() {
        return head;
    }

    public Integer getKissCount() {
        return kiss_count;
    }

    public int getLimit() {
        // Unboxes only after the null check, giving 0 when no limit was set.
        return (limit == null)?0:(int)limit;
    }


    /**
     * 得到豪车数量
     * @return
     */
    public int getLimousineCount() {
        // Cars are stored under the key "car", so a missing entry reads as 0.
        return getContentByType("car");
    }
    
    /**
     * 得到项链数量
     * @return
     */
    public int getNecklaceCount() {
        return getContentByType("necklace");
    }

    public String getNickName() {
        return nick_name;
    }

    public int getNotifyPm() {
        return notify_pm != null ? notify_pm : 0;
    }

    public Integer getPhotoCount() {
        return photo_count;
    }

    public int getPmCount() {
        return pm_count != null ? pm_count : 0;
    }

    public Boolean getPm_enable() {
        // Declared Boolean but never null, since an unset flag becomes false.
        return pm_enable != null ? pm_enable : false;
    }

    public int getPmi_enable() {
        return pmi_enable != null ? pmi_enable : 0;
    }

    public String getPrompt() {
        // Backed by the prompt1 field.
        return prompt1;
    }

    public String getQQ() {
        return qq;
    }

    /**
     * 获得当前个人主页的排名
     */
    public Integer getRanking() {
        return ranking;
    }

    public Integer getRealName() {
        return is_realname;
    }

    public int getReceivedRose() {
        return received_rose != null ? received_rose : 0;
    }
    
    public Integer getRelyCount() {
        return reply_count;
    }
    
    public Integer getRole() {
        return role;
    }
    
    public int getRoseCanBeSent() {
        return rose_can_be_sent != null ? rose_can_be_sent : 0;
    }

    public String getSexPrompt() {
        // TextUtils.isEmpty treats null and "" alike, so the result is never null.
        return TextUtils.isEmpty(sex_prompt) ? "" : sex_prompt;
    }

    public String getSignature() {
        return signature;
    }

    public String getStatus() {
        return status;
    }

    
    public String getTitle() {
        return title;
    }

    public int getTotalOnline() {
        return total_online != null ? total_online : 0;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return user_name;
    }
    
    public Integer getViewCount() {
        return view_count;
    }

    /**
     * 得到别墅数量
     * @return
     */
    public int getVillaCount() {
        // Villas are looked up under the key "house".
        return getContentByType("house");
    }

    public int getWealthExp() {
        return wealth != null ? wealth : 0;
    }

    public int getWealthevel() {
        // Defaults to 1 rather than 0 when unset, so an unknown user reads as level 1.
        return wealth_level != null ? wealth_level : 1;
    }

    public String getWeibo() {
        return weibo;
    }

    public boolean isAnchor() {
        // Only the exact value 1 counts; 0, 2 or null give false.
        return (is_anchor != null) && (is_anchor == 1);
    }

    public boolean isDiamondEnabled() {
        return gfdiamond_enabled != null ? (gfdiamond_enabled == 1) : false;
    }

    public boolean isOnline() {
        // Any nonzero value counts as online, so 2 gives true; null gives false.
        return ((online != null) && (online != 0));
    }

    public boolean isSexEditable() {
        // Defaults to editable: null or any nonzero value gives true, and only 0 locks the gender.
        return (sex_editable == null) || (sex_editable != 0);
    }

    public boolean isVideoAnchor() {
        return (is_video_anchor != null) && (is_video_anchor == 1);
    }

    public boolean isVideoOnline() {
        // Uses the same nonzero test as isOnline, unlike isVideoAnchor, which requires exactly 1.
        return (video_online != null) && (video_online != 0);
    }

    /**
     * Leaves every other field null, so the defaulted getters return their defaults and the raw
     * ones return null.
     */
    public JSONUserDetail(String id, String mhead, String nick) {
        this.uid = id;
        this.head = mhead;
        this.nick_name = nick;
    }
    
    public void setFollowerCount(int count) {
        // Autoboxes the count, so getFollowerCount is non-null afterwards.
        follower_count = count;
    }   

}
