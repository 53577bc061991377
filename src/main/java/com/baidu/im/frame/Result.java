package com.baidu.im.frame;

/**
 * A status with an optional payload, where data stays null when built from a status alone.
 */
public class Result2 {
    private Status status;
    private byte[] data;

    public Result2(Status status) {
        this.status = status;
    }

    public Result2(Status status, byte[] data) {
        this.status = status;
        this.data = data;
    }
    public byte[] getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
