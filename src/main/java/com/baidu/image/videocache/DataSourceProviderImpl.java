/*
 * Connects the player's DataSourceProvider interface to this package. Data sources are new
 * VideoMediaDataSource instances. URLs are resolved through VideoCacheManager's cached path. The
 * two enable switches are written to the shared VideoConfigManager, where all later sources read
 * them.
 */
package com.baidu.image.videocache;

import com.baidu.image.widget.video.DataSourceProvider;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class DataSourceProviderImpl implements DataSourceProvider {
    @Override
    public IMediaDataSource createDataSource(String url) {
        return new VideoMediaDataSource(url);
    }

    @Override
    public String resolveUrl(String url) {
        return VideoCacheManager.getInstance().getCachedPath(url);
    }

    @Override
    public void setDataSourceEnabled(boolean enabled) {
        VideoConfigManager.getInstance().setDataSourceEnabled(enabled);
    }

    @Override
    public void setUrlResolverEnabled(boolean enabled) {
        VideoConfigManager.getInstance().setUrlResolverEnabled(enabled);
    }
}
