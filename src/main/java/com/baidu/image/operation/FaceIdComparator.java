/*
 * Orders FaceActiveProtocol items by ascending face id. FirstShowOperation.selectFace uses it to
 * sort before picking an item by position. Passing elements of any other type makes compare throw
 * ClassCastException.
 */
package com.baidu.image.operation;

import com.baidu.image.protocol.FaceActiveProtocol;

import java.util.Comparator;

class FaceIdComparator implements Comparator{

    final FirstShowOperation operation;

    FaceIdComparator(FirstShowOperation operation) {
        this.operation = operation; 
    }   

    @Override
    public int compare(Object first, Object second) {
        return compareFaceIds((FaceActiveProtocol) first, (FaceActiveProtocol) second);
    }

    public int compareFaceIds(FaceActiveProtocol first, FaceActiveProtocol second) {
        // Ids 7 and 3 give 1 and equal ids give 0, so a sort puts the smallest id at index 0.
        return (first.getFaceId() > second.getFaceId()) ? 1 : ((first.getFaceId() == second.getFaceId()) ? 0 : -1);
    }
}
