/*
 * A PointF that adds vector operations; each operation returns a new vector and never changes this
 * one.
 */
package com.baidu.image.widget.util;

import android.graphics.PointF;

public class Vector2F extends PointF {
    public static final Vector2F ZERO = new Vector2F(0, 0);
    public static final Vector2F UNIT_X = new Vector2F(1, 0);
    public static final Vector2F UNIT_Y = new Vector2F(0, 1);

    public Vector2F(float x, float y){
        super(x, y);
    }

    //向量除以长度，单位化
    public Vector2F normalize(){
        // A zero-length vector gives 0/0, so both components come out NaN.
        return new Vector2F(this.x / this.length(), this.y / this.length());
    }

    //x、y分量分别相乘
    public Vector2F multiply(Vector2F v){
        return new Vector2F(this.x * v.x, this.y * v.y);
    }

    //与v单位化后的向量分量相乘
    public Vector2F multiplyByDirection(Vector2F v){
        // v is normalized on every call, so only its direction matters here, not its length.
        Vector2F direction = v.normalize();
        return this.multiply(direction);
    }
}
