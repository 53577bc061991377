/*
 * Plain data holder for one article: text fields, a tag list, a count, an integer type and several
 * URLs, read and written through getters and setters with no checks or copying.
 */
package com.baidu.image.model;

import java.util.ArrayList;

public class ArticleInfo {
    private String name;

    private String summary;

    /**
     * getTags and setTags pass this list by reference, so a caller's later changes to it show up
     * here and the reverse.
     */
    private ArrayList<String> tags;

    /**
     * No range check is made; any int, negative included, is stored as given.
     */
    private int count;

    private String sourceUrl;

    private String publishTime;

    private String category;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * author and coverUrl are declared between the methods but are ordinary private fields like
     * the others.
     */
    private String author;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    private String coverUrl;

    /**
     * id, imageUrl, content, type and videoUrl have setters but no getters in this class.
     */
    private String id;

    private String imageUrl;

    private String content;

    private int type;

    private String videoUrl;

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
