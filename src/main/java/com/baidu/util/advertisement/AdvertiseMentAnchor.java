package com.baidu.util.advertisement;

import java.util.List;

/**
 * One insertion point with the advertisements played there.
 */
public class AdvertiseMentAnchor {
    public AdvertiseMentPosition position;
    public List<AdvertiseMentAd> adList;
}
