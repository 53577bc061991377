package com.baidu.image.model;

import com.baidu.image.protocol.PicProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the pictures of a reply as atlas picture models, in the same order.
 */
public class AtlasPicConverter {

    private List<PicProtocol> pics;

    public AtlasPicConverter(List<PicProtocol> pics) {
        this.pics = pics;
    }

    public List<AtlasPicModel> convert() {
        List<AtlasPicModel> models = new ArrayList<AtlasPicModel>();
        if (pics != null) {
            for (PicProtocol pic : pics) {
                models.add(new AtlasPicModel(pic));
            }
        }
        return models;
    }
}
