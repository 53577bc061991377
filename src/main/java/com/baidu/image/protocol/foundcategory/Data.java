/*
 * Holds the payload for a found-category page: the category list, the current category id and
 * name, the tag list for that category, and a map of extra properties. writeToParcel flattens the
 * five values in a fixed order, and FoundCategoryDataCreator, exposed as CREATOR, reads them back
 * in the same order. The getters hand out the live lists and map, so changes made by callers show
 * up in this object and in what it later writes.
 */
package com.baidu.image.protocol.foundcategory;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.CategoryProtocol;
import com.baidu.image.protocol.TagCategoryProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Data
    implements Parcelable
{

    /**
     * 分类列表
     */
    List<TagCategoryProtocol> categoryList = new ArrayList<TagCategoryProtocol>();
    
    /**
     * 当前分类id
     */
    int currCateId;
    
    /**
     * 当前分类名称
     */
    String currCate;
    
    /**
     * 该分类下的tag列表
     */
    List<CategoryProtocol> tagList = new ArrayList<CategoryProtocol>();
    
    /**
     * 额外属性
     */
    Map<String, Object> additionalProperties = new HashMap<String, Object>();
    /**
     * Android finds the creator through this public static field named CREATOR when unparcelling a
     * Data.
     */
    public static final Creator<Data> CREATOR = new FoundCategoryDataCreator();

    public List<TagCategoryProtocol> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<TagCategoryProtocol> categoryList) {
        this.categoryList = categoryList;
    }
    
    /**
     * 获取分类ID
     * 
     * @return
     *     分类ID
     */
    public int getCurrCateId() {
        return currCateId;
    }

    /**
     * 设置分类ID
     * 
     * @param currCateId
     *     分类ID
     */
    public void setCurrCateId(int currCateId) {
        this.currCateId = currCateId;
    }
    
    /**
     * 获取当前分类名称
     * 
     * @return
     *     当前分类名称
     */
    public String getCurrCate() {
        return currCate;
    }

    /**
     * 设置当前分类名称
     * 
     * @param currCate
     *     当前分类名称
     */
    public void setCurrCate(String currCate) {
        this.currCate = currCate;
    }

    /**
     * 获取当前分类下的tag列表
     *
     * @return
     *     当前分类下的tag列表
     */
    public List<CategoryProtocol> getTagList() {
        return tagList;
    }

    /**
     * 设置当前分类下的tag列表
     *
     * @param tagList
     *     当前分类下的tag列表
     */
    public void setTagList(List<CategoryProtocol> tagList) {
        this.tagList = tagList;
    }
    
    /**
     * Returns the live map, not a copy, so entries added by the caller are parcelled too.
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * A second put with the same name replaces the earlier value.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _aParcel, int _aFlags) {
        // The write order (categoryList, currCateId, currCate, tagList, additionalProperties) must
        // match FoundCategoryDataCreator.readFromParcel exactly, or every later field is read from
        // the wrong slot.
        _aParcel.writeList(this.categoryList);
        // The int is autoboxed to Integer, and writeValue records a type tag so readValue returns
        // an Integer.
        _aParcel.writeValue(this.currCateId);
        _aParcel.writeValue(this.currCate);
        _aParcel.writeList(this.tagList);
        // writeValue on a map writes each entry through writeValue, so every value must be a type
        // Parcel can write or a RuntimeException is thrown.
        _aParcel.writeValue(this.additionalProperties);
    }

}
