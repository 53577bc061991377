/*
 * Nothing beyond BaseObject: a parse keeps only the error code and JSON text.
 */
package com.baidu.music.model;

public class SearchSuggestion extends BaseObject {
}
