/*
 * Cuts a file into consecutive pieces of about 4 MiB of its raw bytes, writes each piece as a
 * single-entry zip next to the source, and returns the zips in order. A null or missing file gives
 * null, while a directory or an empty file gives an empty list. One input stream is shared by all
 * pieces, so each zip continues where the previous one stopped.
 */
package com.baidu.hi.plugin.logcenter.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileSplitter {

	/**
	 * Counts uncompressed input bytes per piece; the zip written to disk is normally a different
	 * size.
	 */
	private static final long length = 4 * 1024 * 1024; // 4M

	/**
	 * 将文件拆分成 4M一个的包
	 * @param file -- 源文件
	 * @return List<File> -- 拆分结果
	 * @throws IOException
	 */
	public static List<File> splitFile(File file) throws IOException {
		if (file == null || !file.exists()) {
			return null;
		}
		List<File> retFiles = new ArrayList<File>();
		if (file.isDirectory()) {
		} else {
			long src_len = file.length();
			// Ceiling division: a 9 MiB file gives 2 full pieces plus a remainder, so count
			// becomes 3.
			int count = (int) (src_len / length);
			if (src_len % length > 0) {
				count++;
			}
			BufferedInputStream bis = null;
			byte[] buffer = new byte[1024 * 1024]; // 每次读取1M内容
			long realLength = 0;
			try {
				bis = new BufferedInputStream(new FileInputStream(file),
						1024 * 1024);
				for (int i = 0; i < count; i++) {
					// Pieces are named <path>.zip, <path>1.zip, <path>2.zip and so on, and the
					// entry inside takes the same suffix; any existing file with that name is
					// deleted first.
					File temFile = new File(file.getAbsoluteFile() + (i == 0 ? ""
							: Integer.toString(i)) + ".zip");
					if (temFile.exists()) {
						temFile.delete();
					}
					realLength = 0;
					ZipOutputStream zos = null;

					// If writing throws, the exception propagates after the streams are closed,
					// and pieces already written stay on disk.
					try {
						zos = new ZipOutputStream(new BufferedOutputStream(
								new FileOutputStream(temFile), 1024*1024));
						zos.putNextEntry(new ZipEntry(file.getName()
								+ (i == 0 ? "" : Integer.toString(i))));
						// A piece ends once at least the limit has been written or the input is
						// exhausted; the shared stream keeps its position for the next piece.
						while (realLength < length) { // 如果读取内容小于一个包，继续往里面写内容
							int re_len = bis.read(buffer);
							if (re_len == -1) {
								break;
							}
							zos.write(buffer, 0, re_len);
							realLength += re_len;
						}

						zos.flush();
						zos.closeEntry();
						retFiles.add(temFile);
					} finally {
						if (zos != null) {
							try {
								zos.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			} finally {
				if (bis != null) {
					try {
						bis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return retFiles;
	}
}
