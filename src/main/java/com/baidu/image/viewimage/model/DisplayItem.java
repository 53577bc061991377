/*
 * Base of the displayable image items: it keeps the content sign, the raw width and height and a
 * creation time string, and leaves URLs, ids and counters to subclasses. The content sign drives
 * both matching in compareTo and URL building, and the getDisplayUrl overloads hand that work to
 * the shared DisplayUrlHelper. The creation time is kept as "yyyy-MM-dd HH:mm:ss" text and is
 * turned into a relative age by getModifyDuration.
 */
package com.baidu.image.viewimage.model;

import com.baidu.image.utils.TimeUtils;
import com.baidu.image.viewimage.model.json.JSONDisplayItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Base class of display items
 */
public abstract class DisplayItem {
    private String mImageContSign;
    private int mWidth, mHeight;
    private static int index = -1;
    private String mCreateTime;

    private static final String TAG = "DisplayItem";

    private boolean mPraised = false;

    public DisplayItem(JSONDisplayItem src) {
        mWidth = src.getWidth();
        mHeight = src.getHeight();
        mCreateTime = src.getCreateTime();
        mImageContSign = src.getImgDiscript();
    }

    /**
     * Stamps the current time in the same pattern that getModifyDuration parses, so a locally
     * created item reads as just updated.
     */
    public DisplayItem() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        mCreateTime = dateFormat.format(new Date(TimeUtils.currentTimeMillis()));
    }

    public void updateItemIndex(int curIndex) {
    }

    /**
     * Items match only by content sign; an item with no sign matches nothing, not even itself.
     */
    public boolean compareTo(DisplayItem obj) {
        if (mImageContSign == null) {
            return false;
        }
        return mImageContSign.equals(obj.getImgContSign());
    }

    /**
     * Copies only the fields this class owns; subclasses extend copy to cover theirs.
     */
    public void copy(DisplayItem src) {
        mHeight = src.mHeight;
        mWidth = src.mWidth;
        mCreateTime = src.mCreateTime;
        mImageContSign = src.mImageContSign;
    }

    /**
     * Splits the age into whole days, leftover hours and leftover minutes, and reports only the
     * largest non-zero unit followed by the ago suffix. For example, 26 hours 5 minutes gives 1
     * day and 90 minutes gives 1 hour. Anything under a minute, a time in the future or an
     * unparsable string (delta stays 0) gives the just-updated text.
     */
    protected String getModifyDuration(String createTime) {
        if (createTime == null) {
            return null;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long delta = 0;
        try {
            delta = TimeUtils.currentTimeMillis() - dateFormat.parse(createTime).getTime();
        } catch (ParseException e) {
            String logRecord = new StringBuilder("dateFormat : ").append(createTime).toString();
        }

        final int minute = 60 * 1000;
        final int hour = 60 * minute;
        final int day = 24 * hour;

        int ms = (int) (delta % day % hour / minute);
        int hr  = (int) (delta % day / hour);
        int days = (int) (delta / day);

        StringBuilder olddate = new StringBuilder();
        if (days > 0) {
            olddate.append(days).append("天");
        } else if (hr > 0) {
            olddate.append(hr).append("小时");
        } else if (ms > 0) {
            olddate.append(ms).append("分钟");
        } else {
            return "刚刚更新";
        }
        olddate.append("前");
        return olddate.toString();
    }

    public abstract String getMidURL();

    public abstract String getFromURL();

    public abstract long getPraiseCount();

    public abstract void setPraiseCount(long count);

    public abstract long getFavorCount();

    public abstract void setFavorCount(long count);

    public abstract String getUid();

    public abstract String getMid();

    public abstract String getDownloadURL();

    public abstract String getDescription();

    /**
     * An unknown width of 0 falls back to 320, so this method never asks for a width of 0; the
     * height getter below does the same.
     */
    public int getImageRequestWidth() {
        return mWidth == 0 ? 320 : mWidth;
    }

    public int getImageRequestHeight() {
        return mHeight == 0 ? 320 : mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public boolean isPraised() {
        return mPraised;
    }

    public void setPraised(boolean b) {
        mPraised = b;
    }

    public String getLastUpdateTime() {
        return getModifyDuration(mCreateTime);
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public String getImgContSign() {
        return mImageContSign;
    }

    public void updateImageContSign(String imgContSign) {
        mImageContSign = imgContSign;
    }

    public boolean isPendingItem() {
        return false;
    }

    public String getDisplayUrl(int size, int requestWidth, int requestHeight, int rawHeight) {
        DisplayUrlHelper urlHelper = DisplayUrlHelper.getInstance();
        String displayUrl = urlHelper.makeDisplayUrl(getImgContSign(), size, requestWidth, requestHeight, rawHeight);
        return displayUrl;
    }

    /**
     * Passes this item's stored width and height as the raw dimensions that decide the crop
     * rectangle.
     */
    public String getDisplayUrl(int size, int requestWidth, String path) {
        DisplayUrlHelper urlHelper = DisplayUrlHelper.getInstance();

        String displayUrl = urlHelper.makeDisplayUrl(getImgContSign(),
                size,
                requestWidth, mWidth, mHeight, path);
        return displayUrl;
    }

    /**
     * Asks for a width-limited URL with no crop; the helper returns null when the item has no
     * usable content sign.
     */
    public String getDisplayUrl(int size, String path) {
        DisplayUrlHelper urlHelper = DisplayUrlHelper.getInstance();
        String displayUrl = urlHelper.makeDisplayUrl(getImgContSign(), size, path);
        return displayUrl;
    }

    public Integer getVoiceDuration() {
        return 0;
    }
}
