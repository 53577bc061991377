/*
 * Adds nothing to BaseObject, so a parse keeps only the error code and JSON.
 */
package com.baidu.music.model;

public class AlbumList extends BaseObject {
}
