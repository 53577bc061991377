/*
 * TagModel built from a word alone, keeping the default type 0.
 */
package com.baidu.image.model;

public class ResultTagModle extends TagModel {

    public ResultTagModle(String word) {
        super(word);
    }

}
