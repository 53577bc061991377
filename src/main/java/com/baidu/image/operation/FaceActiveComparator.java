/*
 * Orders FaceActiveProtocol objects by ascending face id through a raw Comparator; the
 * FirstShowOperation passed in is stored but the comparison does not read it.
 */
package com.baidu.image.operation;

import com.baidu.image.protocol.FaceActiveProtocol;

import java.util.Comparator;

class FaceActiveComparator implements Comparator {

    private final FirstShowOperation firstShowOperation;

    FaceActiveComparator(FirstShowOperation operation) {
        this.firstShowOperation = operation;
    }

    @Override
    public int compare(Object s1, Object s2) {
        // Both arguments must be FaceActiveProtocol instances, or these casts throw
        // ClassCastException.
        FaceActiveProtocol p1 = (FaceActiveProtocol) s1;
        FaceActiveProtocol p2 = (FaceActiveProtocol) s2;
        return this.compareFaceIds(p1, p2);
    }

    public int compareFaceIds(FaceActiveProtocol model1, FaceActiveProtocol model2) {
        // Returns 1, 0 or -1 from explicit comparisons rather than a difference of ids; ids 7 and
        // 3 give 1.
        return model1.getFaceId() > model2.getFaceId() ? 1 : (model1.getFaceId() == model2.getFaceId() ? 0 : -1);
    }
}
