/*
 * Plain holder for a named gift contribution ranking: a name, a count and the list of contribution
 * items.
 */
package com.baidu.image.model;

import com.baidu.image.protocol.GiftContributionListItem;

import java.util.List;

public class GiftRank
{

    public int count;
    public List<GiftContributionListItem> items;
    public String name;

    public GiftRank()
    {
    }
}
