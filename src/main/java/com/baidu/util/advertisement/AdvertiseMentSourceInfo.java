package com.baidu.util.advertisement;

import java.util.List;

/**
 * A song with its insertion points sharing one list of advertisements.
 */
public class AdvertiseMentSourceInfo {
    public String mediaUrl;
    public int mediaDuration;
    public List<AdvertiseMentAd> adList;
    public List<AdvertiseMentPosition> anchorList;
    public List<AdvertiseMentNoise> noiseList;
}
