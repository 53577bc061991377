package com.baidu.image.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Tag and like lists are de-duplicated in place, keeping the first occurrence of each item. */
public class CollectionUtilsTest {

    @Test
    public void removeDuplicatesKeepsFirstOccurrenceOrder() {
        List<String> tags = new ArrayList<String>(Arrays.asList("cat", "dog", "cat", "sun", "dog"));
        CollectionUtils.removeDuplicates(tags);
        assertEquals(Arrays.asList("cat", "dog", "sun"), tags);
    }
}
