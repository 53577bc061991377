/*
 * Tracks the tag, flag, id and category selections for an image list query. It keeps them in step
 * when the category or sub-category changes, and saves them to or restores them from an Android
 * Bundle. Tag1 selects the rule: for "壁纸" a category sets tag2, for "明星" it sets flags, and any
 * other tag1 sets tag2 and clears flags.
 */
package com.baidu.image.viewimage.model;

import android.os.Bundle;

import com.baidu.image.viewimage.widget.CategoryBar.LabelItem;

public class ImageListFilter {
    private static final String KEY_FLAGS = "flags";
    private static final String KEY_TAG1 = "tag1";
    private static final String KEY_TAG2 = "tag2";
    private static final String KEY_TAG3 = "tag3";
    private static final String KEY_ID = "f_id";
    private static final String KEY_CATEGORY = "category";
    private static final String KEY_SUB_CATEGORY = "sub_category";
    
    private String mFlags;
    private String mTag1;
    /**
     * Defaults to "全部" unless a constructor or restoreState overrides it.
     */
    private String mTag2 = "全部";
    private String mTag3;
    private String mId;
    private String mCategory;
    private String mSubCategory;

    public ImageListFilter() {}

    public ImageListFilter (String tag1) {
        mTag1 = tag1;
    }

    public ImageListFilter (String tag1, String tag2) {
        mTag1 = tag1;
        mTag2 = tag2;
    }

    public ImageListFilter (String tag1, String tag2, String flags) {
        mTag1 = tag1;
        mTag2 = tag2;
        mFlags = flags;
    }
    
    public String getCategory() {
        return mCategory;
    }

    public String getFlags() {
        return mFlags;
    }

    public String getId() {
        return mId;
    }
    
    public String getSubCategory(){
        return mSubCategory;
    }

    public String getTag1() {
        return mTag1;
    }

    public String getTag2() {
        return mTag2;
    }

    public String getTag3() {
        return mTag3;
    }

    /**
     * Replaces all seven fields. A key missing from the Bundle gives null, and this includes tag2,
     * which then loses its default.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        mTag1 = savedInstanceState.getString(KEY_TAG1);
        mTag2 = savedInstanceState.getString(KEY_TAG2);
        mTag3 = savedInstanceState.getString(KEY_TAG3);
        mFlags = savedInstanceState.getString(KEY_FLAGS);
        mId = savedInstanceState.getString(KEY_ID);
        mCategory = savedInstanceState.getString(KEY_CATEGORY);
        mSubCategory = savedInstanceState.getString(KEY_SUB_CATEGORY);
    }

    /**
     * Writes under the same keys restoreState reads.
     */
    public void saveState(Bundle outState) {
        if (outState == null) {
            return;
        }

        outState.putString(KEY_TAG1, mTag1);
        outState.putString(KEY_TAG2, mTag2);
        outState.putString(KEY_TAG3, mTag3);
        outState.putString(KEY_FLAGS, mFlags);
        outState.putString(KEY_ID, mId);
        outState.putString(KEY_CATEGORY, mCategory);
        outState.putString(KEY_SUB_CATEGORY, mSubCategory);
    }
    
    /**
     * mTag1 must be set first, or the equals call throws.
     */
    public void setCategory(String category) {
        mCategory = category;

        if (mTag1.equals("壁纸")) {
            mTag2 = category;
            // For example, tag1 "壁纸" with category "热门推荐" gives tag2 "全部", flags null and tag3
            // null.
            if ("热门推荐".equals(mTag2)) {
                mTag2 = "全部";
            }
            mFlags = null;
            mTag3 = null;
        } else if (mTag1.equals("明星")){
            mFlags = category;
            mTag2 = "全部";
        } else {
            mTag2 = category;
            mFlags = null;
        }
    }

    public void setFlags(String flags) {
        mFlags = flags;
    }

    public void setId(String id) {
        mId = id;
    }
    
    /**
     * Changes fields only for "壁纸" (tag2 and tag3 from the item) and "明星" (tag2 from the item
     * value). Any other tag1 leaves all state as it was.
     */
    public void setSubCategory(LabelItem item){
        if (mTag1.equals("壁纸")) {
            mTag2 = item.getTag2();
            mTag3 = item.getTag3();
            mFlags = null;
            mSubCategory = mTag3;
        } else if (mTag1.equals("明星")){
            mFlags = null;
            mTag2 = item.getValue();
            mSubCategory = mTag2;
        } 
    }

    public void setTag1(String tag1) {
        mTag1 = tag1;
    }

    public void setTag2(String tag2) {
        mTag2 = tag2;
    }

    public void setTag3(String tag3) {
        mTag3 = tag3;
    }
}
