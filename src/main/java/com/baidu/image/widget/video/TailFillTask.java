/*
 * Fills a CacheBuffer sized to the tail, from bufferOffset to totalSize, by calling downloadTail
 * until it stops. The buffer is handed to the source only when it holds exactly that tail; readAt
 * keeps waiting otherwise. Errors are swallowed.
 */
package com.baidu.image.widget.video;

class TailFillTask implements Runnable {
	final DownloadDataSource dataSource;
	TailFillTask(DownloadDataSource dataSource) {
		this.dataSource = dataSource;
	}
	
	@Override
    public void run() {
		try {
			// This is zero or negative while totalSize is unknown, and then nothing is fetched.
			int bufSize = (int) (dataSource.totalSize - dataSource.bufferOffset);
	        if (bufSize > 0) {
	        	DownloadDataSource.CacheBuffer outputStream = new DownloadDataSource.CacheBuffer(bufSize);
	        	while (!dataSource.closed && dataSource.downloadTail(outputStream)) {
	        	}
	        	
	        	if (outputStream.size() + dataSource.bufferOffset == dataSource.totalSize) {
	        		dataSource.setBuffer(outputStream);
	        	} else {
	        		outputStream.close();
	        	}
	        	
	        }
		} catch (Throwable t) {
		}
	}
}
