/*
 * Extends JSONBase with a remaining count and prompt text, both read-only and null when unset.
 */
package com.baidu.image.viewimage.model.json;

/**
 * 用来解析Rose Remain
 */
public class JSONRoseRemain extends JSONBase {
    private Integer remain;
    private String prompt;

    public String getPrompt() {
        return prompt;
    }

    public Integer getRemain() {
        return remain;
    }

}
