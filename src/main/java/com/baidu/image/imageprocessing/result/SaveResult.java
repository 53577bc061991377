/*
 * Simple holder pairing a saved file with an integer outcome code; the file has a setter but no
 * getter.
 */
package com.baidu.image.imageprocessing.result;

import java.io.File;

public class SaveResult {
	private File file;
	private int result;// 1: success, 0: failure

	public void setFile(File file) {
		this.file = file;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

}
