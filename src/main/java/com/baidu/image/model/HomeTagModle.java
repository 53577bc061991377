/*
 * TagModel built from a word alone, keeping the default type 0.
 */
package com.baidu.image.model;

public class HomeTagModle extends TagModel {

    public HomeTagModle(String word) {
        super(word);
    }
}
