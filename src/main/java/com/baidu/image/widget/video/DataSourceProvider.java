/*
 * Lets the app supply URL rewriting and custom media data sources, each switched on or off
 * separately.
 */
package com.baidu.image.widget.video;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public interface DataSourceProvider {
    void setUrlResolverEnabled(boolean enabled);
    String resolveUrl(String url);

    void setDataSourceEnabled(boolean enabled);
    IMediaDataSource createDataSource(String url);
}
