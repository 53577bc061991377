/*
 * Carries everything one image display needs from a fluent Builder into getters: URL, target view,
 * listener, placeholder, cache and thumbnail flags, size and focus point. Each builder setter
 * assigns one field and returns the same builder, so calls chain and a later call overrides an
 * earlier one. Nothing is validated, so url, view, listener, size and focus point can reach the
 * loader as null. Object fields are shared references, so changing the PointF given to
 * withFocusPoint after the build also changes this request's focus point.
 */
package com.baidu.image.imageloader;

import android.graphics.PointF;
import android.view.View;

/**
 * Immutable display request built from a Builder. The constructor copies every field, so later
 * builder changes do not affect a built request.
 */
public class DisplayRequest {

    private String url;
    private View view;
    private SimpleLoadListener listener;
    /**
     * 0 when the builder never set it.
     */
    private int placeholderId;
    private boolean memoryCache;
    private boolean diskCache;
    private boolean videoThumb;
    private boolean imageThumb;
    private ImageSize size;
    private PointF focusPoint;

    /**
     * Public, so one builder can be passed here again to make several requests with the same
     * settings.
     */
    public DisplayRequest(Builder builder) {
        this.url = builder.url;
        this.view = builder.view;
        this.listener = builder.listener;
        this.placeholderId = builder.placeholderId;
        this.memoryCache = builder.memoryCache;
        this.diskCache = builder.diskCache;
        this.videoThumb = builder.videoThumb;
        this.imageThumb = builder.imageThumb;
        this.size = builder.size;
        this.focusPoint = builder.focusPoint;
    }

    public String getUrl() {
        return url;
    }

    public View getView() {
        return view;
    }

    public SimpleLoadListener getListener() {
        return listener;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    public boolean isMemoryCache() {
        return memoryCache;
    }

    public boolean isDiskCache() {
        return diskCache;
    }

    public boolean isVideoThumb() {
        return videoThumb;
    }

    public boolean isImageThumb() {
        return imageThumb;
    }

    /**
     * Null unless withSize was given a size.
     */
    public ImageSize getSize() {
        return size;
    }

    public PointF getFocusPoint() {
        return focusPoint;
    }

    /**
     * Each call returns a new builder that starts from the defaults.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Defaults: memory and disk caching on, thumbnail flags off, placeholder id 0, and no size or
     * focus point (null).
     */
    public static class Builder {
        private String url;
        private View view;
        private SimpleLoadListener listener;
        private int placeholderId;
        private boolean memoryCache = true;
        private boolean diskCache = true;
        private boolean videoThumb = false;
        private boolean imageThumb = false;
        private ImageSize size;
        private PointF focusPoint;

        /**
         * Setters overwrite: withUrl("a").withUrl("b") builds a request whose getUrl returns "b".
         */
        public Builder withUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder withView(View view) {
            this.view = view;
            return this;
        }

        public Builder withListener(SimpleLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPlaceholderId(int placeholderId) {
            this.placeholderId = placeholderId;
            return this;
        }

        public Builder withMemoryCache(boolean memoryCache) {
            this.memoryCache = memoryCache;
            return this;
        }

        public Builder withDiskCache(boolean diskCache) {
            this.diskCache = diskCache;
            return this;
        }

        /**
         * ImageLoaderFacade.display copies this flag and imageThumb onto a BIImageView target,
         * both true if both are set.
         */
        public Builder withVideoThumb(boolean videoThumb) {
            this.videoThumb = videoThumb;
            return this;
        }

        public Builder withImageThumb(boolean imageThumb) {
            this.imageThumb = imageThumb;
            return this;
        }

        /**
         * Accepts null; ImageLoaderFacade's getThumbSize and the related methods can return null
         * before the screen size is known.
         */
        public Builder withSize(ImageSize size) {
            this.size = size;
            return this;
        }

        /**
         * Stored as given; its meaning is left to the engine.
         */
        public Builder withFocusPoint(PointF focusPoint) {
            this.focusPoint = focusPoint;
            return this;
        }
    }
}
