/*
 * Runs one data source's download on the shared executor. It repeats fetch until fetch returns
 * false, then records the final state as stopped, ended or error. The run is wrapped in start and
 * stop download events.
 */
package com.baidu.image.videocache;

import java.io.IOException;

class FetchTask implements Runnable {
    final VideoMediaDataSource source;

    FetchTask(VideoMediaDataSource source) {
        this.source = source;
    }

    @Override
    public void run() {
        DownloadEventBus.postStartDownload();
        try {
            while (source.fetch());

            if (source.stopped) {
                source.setState(VideoMediaDataSource.STATE_STOPPED);
            } else {
                source.setState(VideoMediaDataSource.STATE_END);
            }
        } catch (IOException ioe) {
            source.error = ioe;
            source.setState(VideoMediaDataSource.STATE_ERROR);
        } catch (Throwable t) {
            // Failures other than IO are wrapped, so readers waiting on the source only ever
            // rethrow an IOException.
            source.error = new IOException(t.getMessage());
            source.setState(VideoMediaDataSource.STATE_ERROR);
        } finally {
            // Posted in finally, so each start is matched by a stop and DownloadActionReceiver's
            // count stays balanced.
            DownloadEventBus.postStopDownload();
        }
    }
}
