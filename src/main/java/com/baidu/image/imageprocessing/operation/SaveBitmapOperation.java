/*
 * Writes a Bitmap to a file as a JPEG at quality 100, then posts a SaveResult event with the file
 * and a 1 or 0 status.
 */
package com.baidu.image.imageprocessing.operation;

import android.graphics.Bitmap;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.imageprocessing.event.SaveResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveBitmapOperation extends NormalOperation{
    private File file;
    private Bitmap bitmap;

    public SaveBitmapOperation(File file, Bitmap bitmap) {
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    protected boolean doWork() {

        boolean saved = saveBitmap(file, bitmap);
        SaveResult result = new SaveResult();
        result.setFile(file);
        result.setStatus(saved ? 1 : 0);
        postEvent(result);
        // Returns false whether or not the save worked; the outcome travels only in the posted
        // SaveResult.
        return false;
    }

    @Override
    public void postEvent(Object value) {
        super.postEvent(value);
    }

    @Override
    public String getTag() {
        return "SaveBitapToFileOperation";
    }

    private boolean saveBitmap(File f, Bitmap bitmap) {
        FileOutputStream fos = null;
        try {
            try {
                // createNewFile makes the file only if it is absent. An exception here leaves fos
                // null, so the finally block skips closing it.
                f.createNewFile();
                fos = new FileOutputStream(f);
                boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                // The finally block closes the stream before this value reaches the caller.
                return compressed;

            } catch (Exception e) {
                e.printStackTrace();
                // the bitmap is only released when saving failed
                bitmap.recycle();
                return false;
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
