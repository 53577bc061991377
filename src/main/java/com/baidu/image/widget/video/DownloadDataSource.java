/*
 * Streams a remote video to the player by downloading it on a pooled thread into a temp file while
 * readAt serves bytes that have already arrived. DownloadTask drives download() in passes that
 * resume with Range requests. A far-off probe can start TailFillTask, which fetches the file's
 * tail into a CacheBuffer. Threads share state, downloadedBytes, totalSize, buffer and error
 * through the lock monitor, and each setter calls notifyAll to wake readAt and getSize. On close,
 * a finished download may be handed to VideoCacheManager; otherwise the temp file is deleted.
 */
package com.baidu.image.widget.video;

import android.content.Context;

import com.baidu.image.videocache.VideoCacheManager;
import com.baidu.uaq.agent.android.instrumentation.HttpInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class DownloadDataSource implements IMediaDataSource {

	/**
	 * One cached pool for all instances runs each DownloadTask and TailFillTask, on threads made
	 * by PriorityThreadFactory.
	 */
	private final static Executor executor = Executors.newCachedThreadPool(new PriorityThreadFactory());
	
	/**
	 * Body bytes are written at their absolute offsets, so readAt can seek straight to a position.
	 */
	private final File cacheFile;
	private final String url;
	/**
	 * Opened lazily by readAt and closed in close; download opens its own "rws" handle on each
	 * pass.
	 */
	private RandomAccessFile file;
	/**
	 * Holds the tail starting at bufferOffset, and is set only once TailFillTask has it complete.
	 */
	private CacheBuffer buffer;
	/**
	 * Bytes written contiguously from offset 0; readAt never returns file bytes at or beyond this.
	 */
	private volatile long downloadedBytes = 0;
	volatile long totalSize = 0;
	// -1: failed, 0: idle, 1: downloading, 2: stopped after close, 3: finished
	private volatile int state = 0;
	volatile boolean closed = false;
	/**
	 * Guards every state change, and notifyAll here lets the timed waits end early.
	 */
	private Object lock = new Object();
	/**
	 * The budget includes the start in the constructor, which leaves two retries.
	 */
	private int retriesLeft = 3;
	/**
	 * Zero means no tail fetch has started; c() derives "faststart" from it.
	 */
	long bufferOffset = 0;
	/**
	 * Set by DownloadTask on failure and rethrown by readAt and getSize while state is -1.
	 */
	IOException error;
	
	private Map<String, String>statistics = new HashMap<String, String>();;
	
	public DownloadDataSource(String url) {
		this.url = url;
		cacheFile = createCacheFile();
		startDownload();
	}
	
	@Override
	public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
		// A probe far beyond the downloaded data: fetch the tail of the file separately
		if (size == 0 && bufferOffset == 0 && position > (1 << 20) && downloadedBytes < position - (100 << 10)) {
			bufferOffset = position;
			fillTail();
		}
		
		synchronized (lock) {
			if (!closed && state == -1 && retriesLeft > 0) {
				startDownload();
			}
			
			// Blocks until the sequential download passes position, rechecking failure, tail
			// buffer and state each round.
			while(!closed && downloadedBytes <= position) {
				if (state == -1 && error != null) {
					throw error;
				}
				if (bufferOffset <= position && this.buffer != null) {
					// Buffer positions are relative, so a tail starting at 5,000,000 serves
					// position 5,000,010 from index 10.
					return this.buffer.readFrom(position - bufferOffset, buffer, offset, size);
				}
				// The download is not running and the bytes are absent, so the read reports end of
				// data.
				if (state != 1) {
					return -1;
				}
				
				try {
					lock.wait(2000);
				} catch (InterruptedException e) {
					return 0;
				}
			}
			if (closed) {
				return -1;
			}
		}
		
		int readFromFile = -1;
		// A read exactly at totalSize returns -1 as end of stream.
		if (position != totalSize) {
			if (file == null) {
				file = new RandomAccessFile(cacheFile, "r");
			}
			
			file.seek(position);
			// The cap keeps bytes not yet written, including preallocated ones, from being
			// returned.
			readFromFile = file.read(buffer, offset, Math.min((int)(downloadedBytes - position), size));
		}
		
		return readFromFile;
	}
	
	@Override
	public long getSize() throws IOException {
		long ret = 0;
		// Restarts a failed download while retries remain before waiting for its length.
		if (state == -1 && retriesLeft > 0 || state == 0) {
			startDownload();
		}
        synchronized(lock) {
        	// Returns totalSize once known, 0 if the download stops without a length, and -1 on
        	// interrupt.
        	while(!closed) {
        		if (this.totalSize > 0) {
        			ret = this.totalSize;
        			break;
        		}
        		
        		if (state == -1 && error != null) {
					throw error;
				}
				if (state != 1) {
					break;
				}
        		try {
					lock.wait(1000);
				} catch (InterruptedException e) {
					ret = -1;
					break;
				}
        	}
        }
        
        return ret;
	}

	@Override
	public void close() throws IOException {
		closed = true;
		error = null;
		if(file != null) {
			try {
				file.close();
			} catch (Throwable e) {
			}
		}
		
		// Only a finished download over 300,000 bytes is offered to the cache. Otherwise, or if
		// saving fails, the temp file is deleted.
		if (state == 3 && totalSize > 300 * 1000) {
			if (!VideoCacheManager.getInstance((Context) null).addToCache(url, cacheFile)) {
				cacheFile.delete();
			}
		} else {
			cacheFile.delete();
		}
	}
	
	@Override
	public boolean a() {
		return state == -1;
	}

	@Override
	public int b() {
		return this.totalSize > 0 ? (int)(downloadedBytes * 100 / totalSize) : 0;
	}
	
	@Override
	public Map<String, String>c() {
		synchronized(statistics) {
			Map<String, String> result = new HashMap<String, String>();
			result.putAll(statistics);
			if (bufferOffset > 0) {
				result.put("faststart", "false"); //moov在文件尾部, 需要单独下载尾部, 不是fast start
			} else {
				result.put("faststart", "true");
			}
			
			return result;
		}
	}
	
	/**
	 * Marks downloading before submitting, so a reader entering the wait loop does not see the
	 * failed state and return.
	 */
	private void startDownload() {
		retriesLeft--;
		setState(1);
		System.nanoTime();
		executor.execute(new DownloadTask(this));
	}
	
    /**
     * Uses the cache manager's temp dir when it exists; it returns null if creation throws.
     */
    private File createCacheFile() {
        File file = null;
        try {
            File dir = VideoCacheManager.getInstance((Context) null).getTempDir();
            if (null != dir && dir.exists()) {
                file = File.createTempFile("bdvideo", ".mp4", dir);
            } else {
                file = File.createTempFile("bdvideo", ".mp4");
            }
        } catch (Throwable e) {
        }
        
        return file;
    }
	
	/**
	 * Returns true to ask DownloadTask for another pass, and false when done, closed or the server
	 * sent a full response.
	 */
	final boolean download() throws IOException {
		if (totalSize > 0 && downloadedBytes >= totalSize) {
			return false;
		}
		
		URL url = new URL(this.url);
		
		try {
			long ts = System.nanoTime();
			// DNS timing is best effort, and its failures never stop the download.
			InetAddress address = InetAddress.getByName(url.getHost());
			if (address != null) {
				String ip = address.getHostAddress();
	            if (!ip.isEmpty()) {
	            	long ts2 = System.nanoTime();
	            	putStat("dns", TimeUnit.NANOSECONDS.toMillis(ts2 - ts));
	            	putStat("serverip", ip);
	            }
			}
		} catch(Throwable t) {
		}
		
		HttpURLConnection connection = null;
		RandomAccessFile raf = null;
		InputStream is = null;
		
		try {
			long ts = System.nanoTime();
			connection = (HttpURLConnection)HttpInstrumentation.openConnection(url.openConnection());
			connection.setRequestProperty("Connection", "Close");
			connection.setConnectTimeout(10000);
			
			HttpURLConnection.setFollowRedirects(true);
			
			// A Range request is sent whenever some bytes are already downloaded.
			if (downloadedBytes > 0) {
				connection.setRequestProperty("RANGE", "bytes=" + downloadedBytes + "-");
			}
			
			connection.connect();
			long ts2 = System.nanoTime();
			putStat("connecttime", TimeUnit.NANOSECONDS.toMillis(ts2 - ts));
			
			raf = new RandomAccessFile(cacheFile, "rws");
			
			// A resumed pass appends after the existing bytes; a fresh pass with a known length
			// preallocates the file.
			if (downloadedBytes > 0) {
				raf.seek(downloadedBytes);
			} else if (totalSize > 0) {
				raf.setLength(totalSize);
				raf.seek(0);
			}
			
			int responseCode = connection.getResponseCode();
			long ts3 = System.nanoTime();
			putStat("firstpackage", TimeUnit.NANOSECONDS.toMillis(ts3 - ts)); //首包为收到连接响应但尚未收到数据
			if (responseCode < 200 || responseCode >= 300) {

				throw new IOException("responseCode = " + responseCode);
			}
			
			// Only a first, unranged response carries the full length, because a 206 reports just
			// the remainder.
			if (totalSize <= 0 && downloadedBytes <= 0) {
				long contentLength = connection.getContentLength();
				if (contentLength > 0) {
					setTotalSize(contentLength);
				}
			}
			
			byte[] buffer = new byte[32768];
			is = connection.getInputStream();
			long downloadSize = 0;
			// If the server ignores Range and sends 200, already-stored bytes are discarded. For
			// example, with 50,000 stored and 32,768-byte reads, the first read writes nothing and
			// the second writes 15,536.
			long skip = responseCode == 206 ? 0 : downloadedBytes;
			
			while(!closed) {
				int len = is.read(buffer);
				if (len == -1) {
					break;
				}
				
				int start = (int) Math.min(skip, len);
				skip -= start;
				raf.write(buffer, start, len - start);
				// Publishing per chunk wakes readers waiting for this range.
				setDownloadedBytes(downloadedBytes + len - start);
				downloadSize += len - start;
				
				long xts = System.nanoTime();
				long cost = TimeUnit.NANOSECONDS.toMillis(xts - ts);
				if (cost > 0) {
					// Bytes per millisecond since this pass began connecting.
					putStat("speed", (downloadSize/cost));
				}
			}
			
			//httpCode 206表明是断点续传
			return responseCode == 206 && totalSize > 0 && !closed;
			
		}
		finally {
			if (connection != null) {
				connection.disconnect();
			}
			
			if (is != null) {
				try {
					is.close();
				} catch (Throwable t) {}
			}
			
			if (raf != null) {
				raf.close();
			}
		}
	}
	
	private void putStat(String key, String value) {
        synchronized (statistics) {
        	statistics.put(key, value);
		}
    }
	
	private void putStat(String key, long value) {
        synchronized (statistics) {
        	statistics.put(key, String.valueOf(value));
		}
    }
	
	private void setTotalSize(long size) {
		synchronized (lock) {
			this.totalSize = size;
			lock.notifyAll();
		}
		
	}
	
	private void setDownloadedBytes(long bytes) {
		synchronized (lock) {
        	downloadedBytes = bytes;
        	lock.notifyAll();
		}
	}
	
	void setState(int state) {
		synchronized (lock) {
			this.state = state;
			lock.notifyAll();
		}
	}
	
	void setBuffer(CacheBuffer buffer) {
		synchronized (lock) {
			this.buffer = buffer;
			lock.notifyAll();
		}
	}
	
	private void fillTail() {
		executor.execute(new TailFillTask(this));
	}
	
	/**
	 * Fetches from bufferOffset plus what is already buffered, and returns true on a 206 so
	 * TailFillTask calls again from the new size.
	 */
	boolean downloadTail(ByteArrayOutputStream outputStream) throws IOException {
		if (closed) {
			return false;
		}
		
		// Stops once the buffer reaches totalSize. For example, offset 5,000,000 with 400,000
		// buffered and a total of 5,400,000 is complete.
		if (totalSize <= outputStream.size() + bufferOffset) {
			return false;
		}
		
		long startPos = outputStream.size() + bufferOffset;
		URL url = new URL(this.url);
		HttpURLConnection connection = null;
		InputStream is = null;
		
		try {
			connection = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
			connection.setRequestProperty("Connection", "Close");
			connection.setConnectTimeout(5000);
			
			HttpURLConnection.setFollowRedirects(true);
			
			connection.setRequestProperty("RANGE", "bytes=" + startPos + "-");
			
			int responseCode = connection.getResponseCode();
			
			if (responseCode < 200 || responseCode >= 300) {

				throw new IOException("responseCode = " + responseCode);
			}
			
			byte[] buffer = new byte[16 * 1024];
			is = connection.getInputStream();
			// Skips the leading startPos bytes when a 200 sends the whole file.
			long skip = responseCode == 206 ? 0 : startPos;
			
			while(!closed) {
				int len = is.read(buffer);
				if (len == -1) {
					break;
				}
				
				int start = (int) Math.min(skip, len);
				skip -= start;
				outputStream.write(buffer, start, len - start);
			}
			
			//httpCode 206表明是断点续传
			return responseCode == 206 && !closed;
			
		}
		finally {
			if (connection != null) {
				connection.disconnect();
			}
			
			if (is != null) {
				try {
					is.close();
				} catch (Throwable t) {}
			}
		}
		
	}
	
	/**
	 * Reads straight from the inherited internal array instead of copying it with toByteArray.
	 */
	static class CacheBuffer extends ByteArrayOutputStream {
		public CacheBuffer(int size) {
			super(size);
		}
		
		public int readFrom(long pos, byte[] outBuf, int offset, int len) {
			// A relative pos equal to the buffered size signals end of data.
			if (pos == size()) {
				return -1;
			}
			
			// For example, 1,000 buffered bytes read at pos 900 with len 512 copy 100.
			int ret = Math.min(len, size() - (int)pos);
			
			System.arraycopy(buf, (int)pos, outBuf, offset, ret);
			return ret;
		}
		
	}
	
}
