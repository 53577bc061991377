/*
 * Runs download passes until one asks for no more, then records the outcome: state 2 if the source
 * was closed, 3 if finished, or -1 with error set. Any other throwable is wrapped in an
 * IOException carrying its message, so readers always rethrow an IOException.
 */
package com.baidu.image.widget.video;

import java.io.IOException;

class DownloadTask implements Runnable {
	final DownloadDataSource dataSource;
	
	DownloadTask(DownloadDataSource dataSource) {
		this.dataSource = dataSource;
	}
	
	@Override
    public void run() {
		try {
			while (dataSource.download()) {
			};
			
			if (dataSource.closed) {
				dataSource.setState(2);
			} else {
				dataSource.setState(3);
			}
			
		} catch (IOException e) {
			dataSource.error = e;
			dataSource.setState(-1);
		} catch (Throwable e) {
			dataSource.error = new IOException(e.getMessage());
			dataSource.setState(-1);
		}
	}
}
