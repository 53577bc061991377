/*
 * Adds nothing to BaseObject, so only the error code and raw JSON are kept.
 */
package com.baidu.music.model;

public class ArtistList extends BaseObject {
}
