/*
 * Adapts a wall list image record to JSONDisplayItem: the interface getters map onto its URL, id
 * and size fields, and favor and praise counts can be read and overwritten. Content, create time,
 * image description and uid are not held here and always come back null.
 */
package com.baidu.image.viewimage.model.json;

public class JSONWallListItem implements JSONDisplayItem {

    private String app_id;
    private String photo_id;
    private long collect_num;
    private long share_num;
    private long click_num;
    private long zan_num;
    private long ding_num;
    private long download_num;
    private int com_cnt;
    private String user_id;
    protected String thumbnail_url;
    protected String DownUrl;
    protected String desc;
    protected String image_id;
    
    protected int image_width;
    protected int image_height;
    
    private int thumb_width;
    private int thumb_height;
    
    public int getComcnt() {
        return com_cnt;
    }
    
    
    @Override
    public String getContent() {
        return null;
    }
    
    @Override
    public String getCreateTime() {
        return null;
    }
    
    public String getDescription() {
        return desc;
    }
    
    @Override
    public String getDownloadURL() {
        return DownUrl;
    }
    
    public long getFavorCount() {
        return collect_num;
    }
    
    /**
     * Reports the full image size, not the thumb_width/thumb_height thumbnail size.
     */
    @Override
    public int getHeight() {
        return image_height;
    }
    
    @Override
    public String getImageURL() {
        // The display image is the thumbnail URL, while download and middle-size requests both get
        // DownUrl.
        return thumbnail_url;
    }
    
    @Override
    public String getImgDiscript() {
        return null;
    }
    
    @Override
    public String getMid() {
        return image_id;
    }
    
    public String getMiddleImageURL() {
        return DownUrl;
    }
    
    public long getPraiseCount() {
        // Praise reads and writes click_num, not zan_num or ding_num; favor likewise uses
        // collect_num.
        return click_num;
    }
    
    @Override
    public String getUid() {
        return null;
    }
    
    @Override
    public int getWidth() {
        return image_width;
    }

    public void setFavorCount(long count) {
        collect_num = count;
    }
    
    public void setPraiseCount(long count) {
        click_num = count;
    }

}
