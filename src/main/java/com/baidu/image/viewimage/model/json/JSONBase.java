/*
 * Holds the status code and description that the response models extending it share; isValidResult
 * returns true whatever status holds.
 */
package com.baidu.image.viewimage.model.json;

public class JSONBase {
    Integer status;
    String desc;

    public String getDesc() {
        return desc;
    }

    public Integer getStatus() {
        return status;
    }

    public boolean isValidResult() {
        return true;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
