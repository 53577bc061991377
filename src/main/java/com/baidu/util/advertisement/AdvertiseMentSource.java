package com.baidu.util.advertisement;

import java.util.List;

/**
 * A song with its insertion points, each carrying its own advertisements.
 */
public class AdvertiseMentSource {
    public String mediaUrl;
    public int mediaDuration;
    public List<AdvertiseMentAnchor> anchorList;
    public List<AdvertiseMentNoise> noiseList;
}
