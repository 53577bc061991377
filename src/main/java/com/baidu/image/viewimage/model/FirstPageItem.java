/*
 * Holds the state of one first-page entry: a display name, two int flags for delete and move, and
 * page and item indices. It keeps a back reference to its FirstPageData.
 */
package com.baidu.image.viewimage.model;

class FirstPageItem {
    private String displayName;
    private int couldDel;
    private int couldMove;
    private int pageIndex;
    private int itemIndex;
    
    final FirstPageData data;
    
    /**
     * Package-private, so only model-package code can create items. Every field except data is set
     * afterwards through the setters.
     */
    FirstPageItem(FirstPageData data) {
        this.data = data;    
    }
    
    public int getCouldDel() {
        return couldDel;
    }
    
    public int getCouldMove() {
        return couldMove;
    }
    
    public String getDisplayName() {
        return displayName;
    }
    
    public int getItemIndex() {
        return itemIndex;
    }
    
    public int getPageIndex() {
        return pageIndex;
    }
    
    public void setCouldDel(int couldDel) {
        this.couldDel = couldDel;
    }
    public void setCouldMove(int couldMove) {
        this.couldMove = couldMove;
    }
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
