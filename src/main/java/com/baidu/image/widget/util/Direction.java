/*
 * Names eight compass directions, plus UNKNOWN and ANY, and classifies a 2D vector into one of the
 * eight. It does this by comparing the vector against a fixed table of unit direction vectors.
 */
package com.baidu.image.widget.util;

/**
 * 方向
 */
public enum Direction {
    LEFT_TOP,
    TOP,
    RIGHT_TOP,
    RIGHT,
    RIGHT_BOTTOM,
    BOTTOM,
    LEFT_BOTTOM,
    LEFT,
    UNKNOWN,
    ANY;

    /**
     * Diagonals are normalized to unit length so that every candidate has length 1 before it is
     * used for weighting.
     */
    private static final Vector2F LEFT_TOP_VECTOR = new Vector2F(-1, -1).normalize();
    private static final Vector2F TOP_VECTOR = new Vector2F(0,-1);
    private static final Vector2F RIGHT_TOP_VECTOR = new Vector2F(1, -1).normalize();
    private static final Vector2F RIGHT_VECTOR = Vector2F.UNIT_X;
    private static final Vector2F RIGHT_BOTTOM_VECTOR = new Vector2F(1, 1).normalize();
    private static final Vector2F BOTTOM_VECTOR = Vector2F.UNIT_Y;
    private static final Vector2F LEFT_BOTTOM_VECTOR = new Vector2F(-1, 1).normalize();
    private static final Vector2F LEFT_VECTOR = new Vector2F(-1,0);

    /**
     * Each candidate scales the vector per component by a direction, then takes the result's
     * length. The candidate with the largest length wins.
     */
    public static Direction fromVector(Vector2F vector){
        // A zero vector has no direction, so the comparisons are skipped.
        if(0 == vector.length()) return UNKNOWN;

        // 默认最大向量为LEFT_TOP
        Direction maxDirection = LEFT_TOP;
        // LEFT_TOP is the starting best, and each later test replaces it only on a strictly
        // greater length. Ties therefore keep the earlier direction in this order.
        float maxLength = vector.multiplyByDirection(LEFT_TOP_VECTOR).length();

        float topLength = vector.multiplyByDirection(TOP_VECTOR).length();
        if(topLength > maxLength){
            maxLength = topLength;
            maxDirection = TOP;
        }

        float rightTopLength = vector.multiplyByDirection(RIGHT_TOP_VECTOR).length();
        if(rightTopLength > maxLength){
            maxLength = rightTopLength;
            maxDirection = RIGHT_TOP;
        }

        // For (1,0), RIGHT gives length 1, which beats the 0.707 from RIGHT_TOP, so RIGHT is
        // chosen.
        float rightLength = vector.multiplyByDirection(RIGHT_VECTOR).length();
        if(rightLength > maxLength){
            maxLength = rightLength;
            maxDirection = RIGHT;
        }

        float rightBottomLength = vector.multiplyByDirection(RIGHT_BOTTOM_VECTOR).length();
        if(rightBottomLength > maxLength){
            maxLength = rightBottomLength;
            maxDirection = RIGHT_BOTTOM;
        }

        float bottomLength = vector.multiplyByDirection(BOTTOM_VECTOR).length();
        if(bottomLength > maxLength){
            maxLength = bottomLength;
            maxDirection = BOTTOM;
        }

        float leftBottomLength = vector.multiplyByDirection(LEFT_BOTTOM_VECTOR).length();
        if(leftBottomLength > maxLength){
            maxLength = leftBottomLength;
            maxDirection = LEFT_BOTTOM;
        }

        float leftLength = vector.multiplyByDirection(LEFT_VECTOR).length();
        if(leftLength > maxLength){
            maxLength = leftLength;
            maxDirection = LEFT;
        }

        return maxDirection;
    }
}
