package com.baidu.image.model;

/**
 * Progress of a batch upload, how many of the total are uploaded, and what was published.
 */
public class UploadResult {

    public int uploaded;

    public int total;

    private PublishModel publishModel;

    public PublishModel getPublishModel() {
        return publishModel;
    }

    public void setPublishModel(PublishModel publishModel) {
        this.publishModel = publishModel;
    }
}
