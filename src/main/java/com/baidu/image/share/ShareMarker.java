/*
 * Declares an interface with no members, which classes can implement purely as a type tag.
 */
package com.baidu.image.share;

public interface ShareMarker {
}
