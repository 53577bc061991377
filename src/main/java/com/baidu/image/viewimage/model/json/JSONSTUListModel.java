/*
 * Collection of JSONSTUListItem with several list-level fields, of which only keyword has a
 * getter.
 */
package com.baidu.image.viewimage.model.json;

public class JSONSTUListModel extends JSONCollectionModel<JSONSTUListItem> {
    String keyword;
    String rank;
    String beforeCt;
    String displayNum;
    String listNum;
    String dispNum;
    String imgName;
    String imgQuerySign;

    public String getKeyword() {
        return keyword;
    }
}
