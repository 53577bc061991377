/*
 * Carries one page of subsidiary VIP results: the current tag name, the sub-tag count and list,
 * the VIP total, vipRn, and the VIP entries. writeToParcel writes six values in a fixed order that
 * SubsidiaryVipDataCreator, exposed as CREATOR, reads back in the same order. The counts are plain
 * fields set separately from the lists, and nothing here keeps them equal to the list sizes.
 */
package com.baidu.image.protocol.foundsubsidiaryvip;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Data
    implements Parcelable
{

    /**
     * 当前Tag名
     */
    String curTagname;
    
    /**
     * vip子标签数量
     */
    int vipTagTotalNum;
    
    /**
     * vip子标签列表
     */
    List<String> vipTagList = new ArrayList<String>();
    
    /**
     * vip总数
     */
    int vipTotalNum;
    
    /**
     * vip数量
     */
    int vipRn;
    
    /**
     * vip列表
     */
    List<VipList> vipList = new ArrayList<VipList>();
    /**
     * Android finds this creator through the public static CREATOR field when unparcelling a Data.
     */
    public static final Creator<Data> CREATOR = new SubsidiaryVipDataCreator();

    /**
     * 获取当前Tag名
     *
     * @return
     *     当前Tag名
     */
    public String getCurTagname() {
        return curTagname;
    }

    /**
     * 设置当前Tag名
     *
     * @param curTagname
     *     当前Tag名
     */
    public void setCurTagname(String curTagname) {
        this.curTagname = curTagname;
    }

    /**
     * 获取vip子标签数量
     *
     * @return
     *     vip子标签数量
     */
    public int getVipTagTotalNum() {
        return vipTagTotalNum;
    }

    /**
     * 设置vip子标签数量
     *
     * @param vipTagTotalNum
     *     vip子标签数量
     */
    public void setVipTagTotalNum(int vipTagTotalNum) {
        this.vipTagTotalNum = vipTagTotalNum;
    }

    /**
     * 获取vip子标签列表
     *
     * @return
     *     vip子标签列表
     */
    public List<String> getVipTagList() {
        return vipTagList;
    }

    /**
     * 设置vip子标签列表
     *
     * @param vipTagList
     *     vip子标签列表
     */
    public void setVipTagList(List<String> vipTagList) {
        // Replaces the list object itself, so later parcelling writes the new list.
        this.vipTagList = vipTagList;
    }

    /**
     * 获取vip总数
     *
     * @return
     *     vip总数
     */
    public int getVipTotalNum() {
        return vipTotalNum;
    }

    /**
     * 设置vip总数
     *
     * @param vipTotalNum
     *     vip总数
     */
    public void setVipTotalNum(int vipTotalNum) {
        this.vipTotalNum = vipTotalNum;
    }

    /**
     * 获取vip数量
     *
     * @return
     *     vip数量
     */
    public int getVipRn() {
        return vipRn;
    }

    /**
     * 设置vip数量
     *
     * @param vipRn
     *     vip数量
     */
    public void setVipRn(int vipRn) {
        this.vipRn = vipRn;
    }

    /**
     * 获取vip列表
     *
     * @return
     *     vip列表
     */
    public List<VipList> getVipList() {
        return vipList;
    }

    /**
     * 设置vip列表
     *
     * @param vipList
     *     vip列表
     */
    public void setVipList(List<VipList> vipList) {
        this.vipList = vipList;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _aParcel, int _aFlags) {
        // The order curTagname, vipTagTotalNum, vipTagList, vipTotalNum, vipRn, vipList must stay
        // in step with SubsidiaryVipDataCreator.readFromParcel.
        _aParcel.writeValue(this.curTagname);
        // The ints are autoboxed, so readValue returns Integer objects for them.
        _aParcel.writeValue(this.vipTagTotalNum);
        _aParcel.writeList(this.vipTagList);
        _aParcel.writeValue(this.vipTotalNum);
        _aParcel.writeValue(this.vipRn);
        // writeList writes each VipList through writeValue as a Parcelable, which runs
        // VipList.writeToParcel for every entry.
        _aParcel.writeList(this.vipList);
    }

}
