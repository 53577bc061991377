/*
 * Similar-image result. Its URL getters turn "&amp;" into "&" and fall back to an empty string,
 * and width and height, stored as text, are parsed to int with 0 when absent or invalid.
 * fromPageTitle serves as both description and image description, objId as mid, and textHost as
 * content. Praise and favor counts are fixed at 0.
 */
package com.baidu.image.viewimage.model.json;

/**
 * 相似图片Items
 */
public class JSONSTUListItem implements JSONDisplayItem {
    /**
     * The protected URL fields are readable by subclasses; the rest are private.
     */
    protected String thumbURL;
    protected String largeTnImageUrl;
    protected String middleURL;
    protected String hoverURL;
    private String objURL;
    protected String hasLarge;
    protected String flowURL;

    /**
     * Sizes are kept as text and parsed on each call to getWidth and getHeight.
     */
    private String width;
    private String height;

    private String fileSize;
    private String is;

    private String fromURL;
    private String fromURLEnc;

    private String objType;

    private String bdSetImgNum;
    private String objURLKey;
    private String fromPageTitle;
    private String fromPageTitleEnc;

    private String simi;

    private String fromURLHost;

    private String objId;

    private String pageNum;

    private String textHost;

    private String time;

    /**
     * Middle image URL if present, else the thumbnail URL, unescaped.
     */
    @Override
    public String getImageURL() {
        // Whitespace-only URLs count as absent; with neither, returns "". E.g. "a?x=1&amp;y=2"
        // becomes "a?x=1&y=2".
        return middleURL != null && middleURL.trim().length() > 0 ? middleURL.replace("&amp;", "&") :
                (thumbURL != null && thumbURL.trim().length() > 0 ? thumbURL.replace("&amp;", "&") : "");
    }

    public String getMiddleImageURL() {
        // Unlike getImageURL, does not fall back to the thumbnail and keeps a blank middleURL, so
        // " " stays " ".
        return middleURL != null ? middleURL.replace("&amp;", "&") : "";
    }

    @Override
    public String getDownloadURL() {
        // A null objURL gives ""; otherwise only "&amp;" is decoded.
        return objURL != null ? objURL.replace("&amp;", "&") : "";
    }

    /**
     * Get display image discription.
     * 
     * @return description
     */
    public String getDescription() {
        // Returns the same fromPageTitle as getImgDiscript.
        return fromPageTitle;
    }

    @Override
    public String getImgDiscript() {
        return fromPageTitle;
    }

    @Override
    public String getMid() {
        return objId;
    }

    @Override
    public String getUid() {
        return null;
    }

    public String getFromURL() {
        return fromURL;
    }

    @Override
    public int getWidth() {
        int iWidth = 0;
        try {
            // Null leaves 0 and "640" gives 640; text such as "12px" throws NumberFormatException,
            // which is caught and printed, leaving 0.
            if (width != null) {
                iWidth = Integer.valueOf(width);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iWidth;
    }

    @Override
    public int getHeight() {
        int iHeight = 0;
        try {
            // Parsed the same way as width: null or invalid text leaves 0.
            if (height != null) {
                iHeight = Integer.valueOf(height);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iHeight;
    }

    public long getPraiseCount() {
        return 0;
    }

    public long getFavorCount() {
        return 0;
    }

    @Override
    public String getContent() {
        return textHost;
    }

    @Override
    public String getCreateTime() {
        return null;
    }

    /**
     * Only "&amp;" is decoded; other entities stay. A null str throws NullPointerException.
     */
    public static String unescape(String str) {
        return str.replace("&amp;", "&");
    }
}
