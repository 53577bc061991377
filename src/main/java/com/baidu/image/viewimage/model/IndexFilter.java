/*
 * Builds an ordered set of named columns, each mapping to a list of LabelItem entries made from
 * JSONIndex label and tag pairs.
 */
package com.baidu.image.viewimage.model;

import com.baidu.image.viewimage.model.json.JSONIndex;
import com.baidu.image.viewimage.widget.CategoryBar.LabelItem;

import java.util.ArrayList;
import java.util.HashMap;

public class IndexFilter {

    private HashMap<String, ArrayList<LabelItem>> indexMap;
    private ArrayList<String> mColumns;
    public IndexFilter() {
        indexMap = new HashMap<String, ArrayList<LabelItem>>();
        mColumns = new ArrayList<String>();
    }

    public void addIndex(String dataKey, JSONIndex idx) {
        // The key is appended on every call, so adding the same key again lists the column twice,
        // while the map keeps only the latest labels.
        mColumns.add(dataKey);
        ArrayList<LabelItem> list = new ArrayList<LabelItem>();
        for (int i = 0; i < idx.size(); i++) {
            // Uses the label when it is non-blank after trimming, otherwise the tag for both text
            // and value.
            if (idx.get(i).getLabel() != null && idx.get(i).getLabel().trim().length() > 0) {
                list.add(new LabelItem(idx.get(i).getLabel(), idx.get(i).getTag()));
            } else {
                list.add(new LabelItem(idx.get(i).getTag(), idx.get(i).getTag()));
            }
        }
        indexMap.put(dataKey, list);
    }
    
    public ArrayList<String> getColumns() {
        return mColumns;
    }

    public ArrayList<LabelItem> getLabels(String key) {
        // Returns null for a key that was never added.
        return indexMap.get(key);
    }
}
