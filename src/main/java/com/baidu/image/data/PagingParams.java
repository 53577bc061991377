/*
 * Mutable record of an item's name, dimensions, url and type, also used for upload progress; the
 * four-argument constructor sets only width, height, url and type, leaving the rest null or zero.
 */
package com.baidu.image.data;

public class PagingParams {
    public String name;
    public int width;
    public int height;
    public String url;
    public int type;
    // upload progress: operation id, cover path, done of total
    public String id;
    public String path;
    public int total;
    public int progress;

    public PagingParams(int width, int height, String url, int type) {
        this.width = width;
        this.height = height;
        this.url = url;
        this.type = type;
    }

    public PagingParams() {
    }
}
