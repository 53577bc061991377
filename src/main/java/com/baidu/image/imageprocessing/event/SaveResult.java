/*
 * Save outcome: the target file and a status, which SaveBitmapOperation sets to 1 for success and
 * 0 for failure.
 */
package com.baidu.image.imageprocessing.event;

import java.io.File;

public class SaveResult {

    private File file;
    private int status;

    public void setFile(File file) {
        this.file = file;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
