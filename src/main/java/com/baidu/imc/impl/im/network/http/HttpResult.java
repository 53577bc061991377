package com.baidu.imc.impl.im.network.http;

import org.apache.http.HttpEntity;

/**
 * HttpResult
 */
public class HttpResult {

    /**
     * Entity
     */
    private HttpEntity entity;

    /**
     * Status code
     */
    private int statusCode;

    /**
     * Set entity
     * @param entity Entity
     */
    public void setEntity(HttpEntity entity) {
        this.entity = entity;
    }

    /**
     * Get entity
     * @return Entity
     */
    public HttpEntity getEntity() {
        // Null when no response arrived.
        return entity;
    }

    /**
     * Get status code
     * @return Status code
     */
    public int getStatusCode() {
        // Either the server's status code or 400 when no response arrived.
        return statusCode;
    }

    /**
     * Set status code
     * @param statusCode Status code
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
