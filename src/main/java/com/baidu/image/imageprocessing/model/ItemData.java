/*
 * Plain data holder with public fields; items starts as an empty list, so it is not null unless
 * reassigned.
 */
package com.baidu.image.imageprocessing.model;

import java.util.ArrayList;
import java.util.List;

public class ItemData {
    public boolean enabled;
    public long timestamp;
    public String name;
    public String description;
    public List<BaseItem> items = new ArrayList<BaseItem>();
}
