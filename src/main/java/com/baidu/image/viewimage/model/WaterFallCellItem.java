/*
 * Base for waterfall cells: it holds the uid and mid that identify an item and derives the cell
 * height from the image's aspect ratio, capped by the screen size.
 */
package com.baidu.image.viewimage.model;

import android.view.View;

import com.baidu.image.viewimage.model.json.JSONDisplayItem;
import com.baidu.image.viewimage.model.json.JSONWallListItem;
import com.baidu.image.viewimage.widget.NewWaterFallCell;
import com.baidu.image.viewimage.widget.NewWaterFallLayout;

public abstract class WaterFallCellItem extends DisplayItem implements NewWaterFallCell{

    private String mUID;
    private String mMID;

    public WaterFallCellItem(JSONDisplayItem item) {
        super(item);
        mUID = item.getUid();
        mMID = item.getMid();
    }
    
    public WaterFallCellItem(JSONWallListItem item) {
        super(item);
        mUID = item.getUid();
        mMID = item.getMid();
    }


    @Override
    public boolean compareTo(DisplayItem item) {
        // Two cells match only when both uid and mid are equal; an item that is not a cell never
        // matches.
        if (item instanceof WaterFallCellItem) {
            if (mUID.equals(((WaterFallCellItem) item).mUID)
                    && mMID.equals(((WaterFallCellItem) item).mMID)) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public String getMid() {
        return this.mMID;
    }
    
    public interface OnItemClickListener {
        public void onItemClick(View view, int pos);
    }


    @Override
    public String getUid() {
        return mUID;
    }

    @Override
    public int getViewHeight(int containerWidth, int lineSpace, int border) {
        int height = 0;
        // A zero width would cause a division by zero, so such items get height 0.
        if (getWidth() == 0) {
            height = 0;
        } else {
            // The width left after twice the line spacing is scaled by height over width,
            // multiplying first so that integer division loses little. For example, container 400,
            // spacing 10, a 600 by 900 image and border 20 give 380*900/600+20 = 590.
            height = (containerWidth - lineSpace * 2) * getHeight() / getWidth() + border;

            // The cap is half the screen height, or twice the container width while the screen
            // height is unknown; with a screen height of 1000, the 590 above becomes 500.
            int maxHeight = NewWaterFallLayout.sScreenHeight > 0 ? NewWaterFallLayout.sScreenHeight / 2
                    : containerWidth * 2;
            if (height > maxHeight) {
                height = maxHeight;
            }
        }
        return height;
    }
}
