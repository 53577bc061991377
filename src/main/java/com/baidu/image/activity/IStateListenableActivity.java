/*
 * Marker interface holding ActivityState, an annotation kept only in source and unavailable at
 * runtime.
 */
package com.baidu.image.activity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IStateListenableActivity {
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActivityState {}
}
