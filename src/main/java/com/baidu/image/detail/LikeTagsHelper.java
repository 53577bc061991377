/*
 * Renders a single-line summary of a picture's likes into a TextView: as many user names as fit
 * the screen width, joined by '、', then a count suffix, with each name and the suffix clickable.
 * The tag list, an optional like count and an optional like list are held in memory. addTag and
 * removeTag adjust all three for a user and then rebuild the text through updateText, which runs
 * buildTagText and then buildSpannable. setLikeCount and setLikeList only store values, so their
 * effect appears on the next updateText call.
 */
package com.baidu.image.detail;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.activity.LikeActivity;
import com.baidu.image.activity.UserInfoActivity;
import com.baidu.image.model.TagModel;
import com.baidu.image.nav.UserManager;
import com.baidu.image.protocol.LikeProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class LikeTagsHelper {

    private final Context context;

    private final PicProtocol pic;

    private final TextView textView;

    /**
     * Tags shown in the text, newest first because addTag inserts at index 0; setTags may replace
     * this list, and a null list becomes an empty one.
     */
    private List<TagModel> tagModels = new ArrayList<>();

    /**
     * -1 means no count has been set; displayCount then falls back to the tag list size, and
     * addTag and removeTag leave the value alone.
     */
    private int likeCount = -1;

    /**
     * Optional like records; while null, addTag and removeTag skip the like-list step.
     */
    private List<LikeProtocol> likeList;

    /**
     * Width available for the text, computed once as the screen width minus the view's horizontal
     * padding; for example, a 1080 px screen with 24 px padding on each side gives 1032.
     */
    private final int maxWidth;

    public LikeTagsHelper(Context context, TextView textView, PicProtocol pic) {
        this.context = context;
        this.pic = pic;
        this.textView = textView;
        // Without LinkMovementMethod, the ClickableSpans set by buildSpannable would not react to
        // taps.
        this.textView.setMovementMethod(LinkMovementMethod.getInstance());

        int screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        this.maxWidth = screenWidth - textView.getPaddingLeft() - textView.getPaddingRight();
    }

    /**
     * Adds a tag at the front unless a stored tag has the same user uid; stored tags without user
     * info are skipped in the check, and the new tag's user info must be non-null. When a like
     * count is set it rises by one, and when a like list is also set, a record for the signed-in
     * user is prepended unless that user is already listed. The text is refreshed even when
     * nothing was added.
     */
    public void addTag(TagModel tagModel) {
        boolean exists = false;
        for (TagModel tm : tagModels) {
            if (tm.getUserInfo() != null && tm.getUserInfo().getUid().equals(tagModel.getUserInfo().getUid())) {
                exists = true;
                break;
            }
        }

        if (!exists) {
            tagModels.add(0, tagModel);

            if (likeCount != -1) {
                likeCount++;
                if (likeList != null) {
                    LikeProtocol likeProtocol = new LikeProtocol();
                    likeProtocol.setUserInfo(UserManager.getInstance().getUserInfo());
                    String uid = UserManager.getInstance().getUserInfo().getUid();
                    boolean found = false;
                    for (LikeProtocol lp : likeList) {
                        if (lp.getUserInfo() != null && uid.equals(lp.getUserInfo().getUid())) {
                            found = true;
                            break;
                        }
                    }

                    if (!found) {
                        likeList.add(0, likeProtocol);
                        CollectionUtils.removeDuplicates(likeList);
                    }
                }
            }
        }

        updateText();
    }

    /**
     * Keeps the given list itself, not a copy, passes it to CollectionUtils.removeDuplicates and
     * redraws; passing null clears the tags.
     */
    public void setTags(List<TagModel> tags) {
        this.tagModels = tags;
        if (this.tagModels != null) {
            CollectionUtils.removeDuplicates(tagModels);
        } else {
            this.tagModels = new ArrayList<>();
        }
        updateText();
    }

    public void setLikeList(List<LikeProtocol> likeList) {
        this.likeList = likeList;
    }

    /**
     * 移除当前用户的标签和点赞记录
     */
    public void removeTag() {
        // Removes only the first tag of the signed-in user. Stored tags without user info are
        // skipped.
        String uid = UserManager.getInstance().getUserInfo().getUid();
        boolean removed = false;
        for (TagModel tm : tagModels) {
            if (tm.getUserInfo() == null) {
                continue;
            }
            String tmUid = tm.getUserInfo().getUid();
            if (uid.equals(tmUid)) {
                // The break right after the removal keeps the for-each loop from advancing its
                // iterator over the changed list.
                tagModels.remove(tm);
                removed = true;
                break;
            }
        }

        // The like record and the count are changed only when a tag was actually removed.
        if (removed) {
            String selfUid = UserManager.getInstance().getUserInfo().getUid();
            if (likeList != null) {
                for (LikeProtocol lp : likeList) {
                    if (lp.getUserInfo() != null && selfUid.equals(lp.getUserInfo().getUid())) {
                        likeList.remove(lp);
                        break;
                    }
                }
            }

            if (likeCount != -1) {
                // The count is clamped at 0: a count of 0 or 1 becomes 0, and a count of 5 becomes
                // 4.
                likeCount = likeCount - 1 <= 0 ? 0 : likeCount - 1;
            }
        }

        updateText();
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Hides the view when there are no tags, or when buildTagText returns empty because no tag has
     * a user name or the first name plus the suffix is already too wide.
     */
    public void updateText() {
        if (tagModels == null || tagModels.size() == 0) {
            textView.setVisibility(View.GONE);
        } else {
            CharSequence like = buildTagText(tagModels);
            if (TextUtils.isEmpty(like)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(like, TextView.BufferType.SPANNABLE);
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    private float measureTextWidth(String text) {
        return textView.getPaint().measureText(text);
    }

    /**
     * An explicit like count takes priority; with -1, the shown number is the tag count, so 3 tags
     * show 3.
     */
    private int displayCount() {
        return likeCount != -1 ? likeCount : tagModels.size();
    }

    /**
     * Grows the name list one named tag at a time and keeps the last version whose width, with the
     * suffix, stays under maxWidth, stopping at the first one that does not fit; pos counts the
     * names kept. For names A, B and C, where 'A、B' plus the suffix fits but 'A、B、C' plus the
     * suffix does not, the result is 'A、B' plus the suffix with pos 2. Tags without a user name
     * are skipped and not counted.
     */
    private CharSequence buildTagText(List<TagModel> tagModels) {
        // The suffix starts with a space and embeds displayCount() through the found_like_num
        // string resource.
        String suffix = " " + context.getResources().getString(R.string.found_like_num, displayCount());
        String text = "";
        int pos = 0;
        String temp = "";
        boolean firstUser = true;
        for (TagModel tagModel : tagModels) {
            String userName = getUserName(tagModel);
            if (!TextUtils.isEmpty(userName)) {
                if (firstUser) {
                    temp = userName;
                    firstUser = false;
                } else {
                    temp += "、" + userName;
                }
                String total = temp + suffix;
                if (measureTextWidth(total) < maxWidth) {
                    text = total;
                    pos++;
                } else {
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(text)) {
            return "";
        }

        return buildSpannable(text, suffix, pos, tagModels);
    }

    /**
     * Walks the tags in the same order and skips unnamed ones just as buildTagText does, so the
     * first pos named tags match the names in the text. Each name is searched from the end of the
     * previous match, so a repeated name maps to its next occurrence rather than the first.
     */
    private CharSequence buildSpannable(String tags, String suffix, int pos, List<TagModel> tagModels) {
        int color = context.getResources().getColor(R.color.normal_clickable_text_color);
        SpannableStringBuilder builder = new SpannableStringBuilder(tags);
        int named = 0;
        int offset = 0;
        for (int i = 0; i < tagModels.size() && named < pos; ++i) {
            TagModel tagModel = tagModels.get(i);
            String userName = getUserName(tagModel);
            if (!TextUtils.isEmpty(userName)) {
                named++;
                int start = tags.indexOf(userName, offset);
                int end = start + userName.length();
                offset = end;

                builder.setSpan(new UserSpan(context, tagModel), start, end, 0);
                builder.setSpan(new ForegroundColorSpan(color), start, end, 0);
            }
        }

        // The suffix gets a LikeSpan plus the same clickable colour as the names.
        int start = tags.indexOf(suffix);
        int end = start + suffix.length();

        builder.setSpan(new LikeSpan(context, pic), start, end, 0);
        builder.setSpan(new ForegroundColorSpan(color), start, end, 0);

        return builder;
    }

    /**
     * Returns null when the tag has no user info; callers treat null and empty names alike through
     * TextUtils.isEmpty.
     */
    private static String getUserName(TagModel tagModel) {
        String userName = null;
        UserInfoProtocol userInfoProtocol = tagModel.getUserInfo();
        if (userInfoProtocol != null) {
            userName = userInfoProtocol.getUserName();
        }
        return userName;
    }

    /**
     * A clickable name that opens the tagged user's profile; the underline is turned off, so the
     * link shows only through the colour span.
     */
    private static class UserSpan extends ClickableSpan {

        private final Context context;

        private final TagModel tag;

        private UserSpan(Context context, TagModel tag) {
            this.context = context;
            this.tag = tag;
        }

        @Override
        public void onClick(View widget) {
            UserInfoActivity.start(context, tag.getUserInfo());
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }

    }

    /**
     * The clickable suffix, which starts LikeActivity with the picture id under the extra key
     * 'pic' and is drawn without an underline.
     */
    private static class LikeSpan extends ClickableSpan {

        private final Context context;

        private PicProtocol pic;

        private LikeSpan(Context context, PicProtocol pic) {
            this.context = context;
            this.pic = pic;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, LikeActivity.class);
            intent.putExtra("pic", pic.getPicId());
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }

    }

}
