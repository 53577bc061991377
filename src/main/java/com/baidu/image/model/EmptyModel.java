/*
 * Declares an empty class with no fields or methods.
 */
package com.baidu.image.model;

public class EmptyModel {
}
