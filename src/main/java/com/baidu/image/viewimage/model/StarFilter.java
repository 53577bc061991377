/*
 * Collects star filter options into one flat label list and a map from each label value to its
 * second-level tags, for use through ImageFilterValue. setStar and addSubStar both append to the
 * list and the map, so labels come back in the order they were added. getLabels returns the live
 * list and getTags looks up tags by value. setmStar only replaces mStar and leaves the labels and
 * tags untouched.
 */
package com.baidu.image.viewimage.model;

import com.baidu.image.viewimage.model.json.JSONStar;
import com.baidu.image.viewimage.model.json.JSONSubStar;
import com.baidu.image.viewimage.widget.CategoryBar;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 明星特有的筛选功能会有额外的TAG逻辑，另起一个类继承ImageFilterValue类.
 *
 */
public class StarFilter implements ImageFilterValue {
    
    /** 全部标签. */
    private ArrayList<CategoryBar.LabelItem> labels =
            new ArrayList<CategoryBar.LabelItem>();

    /** 全部标签对应的第二级标签. */
    private HashMap<String, ArrayList<CategoryBar.LabelItem>> starMap =
            new HashMap<String, ArrayList<CategoryBar.LabelItem>>();
    
    /** 子类筛选数据. */
    private ArrayList<JSONSubStar> mSubStar =
            new ArrayList<JSONSubStar>();
    
    /** 主要标签. */
    private JSONStar mStar;
    
    /**
     * 增加子类的类型.
     *
     * @param star 筛选数据
     */
    public void addSubStar(JSONSubStar star) {
        mSubStar.add(star);
        labels.add(new CategoryBar.LabelItem(star.getLabel(),
                star.getValue()));
        // A repeated value overwrites the earlier tags in the map, but both labels stay in the
        // list.
        starMap.put(star.getValue(), star.getTags());

        // Each child is added right after its parent; for example, sub-star A with children B and
        // C gives labels A, B, C. getSub must not return null.
        for (int i = 0; i < star.getSub().size(); i++) {
            JSONStar starNext = star.getSub().get(i);
            labels.add(new CategoryBar.LabelItem(starNext.getLabel(),
                    starNext.getValue()));
            starMap.put(starNext.getValue(),
                    starNext.getTags());
        }
    }

    /**
     * 获取所有筛选菜单.
     * 
     * @return list 筛选list
     */
    @Override
    public ArrayList<CategoryBar.LabelItem> getLabels() {
        return labels;
    }

    /**
     * 默认是没有主要标签的.
     *
     * @return star 筛选数据
     */
    public JSONStar getStar() {
        return mStar;
    }
    
    /**
     * 获取子类筛选数据.
     * 
     * @return list 筛选数据
     */
    public ArrayList<JSONSubStar> getSubStar() {
        return mSubStar;
    }

    /**
     * @param value 筛选数据
     * @return list 筛选数据
     */
    @Override
    public ArrayList<CategoryBar.LabelItem> getTags(String value) {
        // Returns null for a value that no added star or child supplied.
        return starMap.get(value);
    }

    /**
     * 设置主要标签.
     * @param star 筛选数据
     */
    public void setStar(JSONStar star) {
        mStar = star;
        // The main label goes to the end of the list, after any sub-stars already added; calling
        // this twice adds the label twice.
        labels.add(
                new CategoryBar.LabelItem(star.getLabel(), star.getValue()));
        starMap.put(star.getValue(), star.getTags());
    }

    /**
     * 设置主要标签.
     * @param star 筛选数据
     */
    public void setmStar(JSONStar star) {
        mStar = star;
    }
}
