/*
 * Keeps a list of FirstPageItem entries, which the constructor creates empty.
 */
package com.baidu.image.viewimage.model;

import java.util.ArrayList;
import java.util.List;

public class FirstPageData {
    private List<FirstPageItem> mItemList;
    public FirstPageData() {
        mItemList =new ArrayList<FirstPageItem>(); 
    }
    
    public void readDataFromFile() {
        
    }
    
    public void saveDataToFile() {
        
    }
}
