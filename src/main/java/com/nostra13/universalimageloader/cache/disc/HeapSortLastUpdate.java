/*
 * Finds the 255 map entries with the smallest Long values and deletes their files, using the
 * static mHeap array as a fixed-size max-heap of Map.Entry objects. The first 255 entries fill the
 * heap, which is then built so its root holds the largest kept value. Any later entry smaller than
 * the root replaces it and is sifted down. The int[] overloads and test() run the same heap
 * routines on sample data, and logSortTime heap-sorts a copy of an entry set only to log the time
 * taken.
 */
package com.nostra13.universalimageloader.cache.disc;

import android.util.Log;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class HeapSortLastUpdate {
    
    private static final int HEAP_SIZE = 255;// 2^8-1
    /**
     * Shared by every call of removeLessUsedFile; each call overwrites the slots and nulls them
     * again while deleting.
     */
    private static Object[] mHeap = new Object[HEAP_SIZE];
    

    /**
     * Sample data that test() heapifies, prints, sorts and prints again.
     */
    private static int[] sort = {121, 0, 10, 201, 32, 5, 26, 4, 9, 38, 12, 17, 34, 11};

    /**
     * 构建最大堆
     */
    private static void buildMaxHeapify(int[] list) {
        // 只需要从最数组长度一半的位置，由下而上的顺序对每个节点执行最大堆化即可
        for (int i = getParentIndex(list.length - 1); i >= 0; i--) {
            // For the 14-element sort array the loop starts at getParentIndex(13) = 6; for length
            // 0 or 1 the start is -1 and nothing runs.
            maxHeapify(list, list.length, i);
        }
    }

    /**
     * Same bottom-up build, ordered by entry value; every element must be a Map.Entry with a
     * non-null Long value or the casts and unboxing throw.
     */
    private static void buildMaxHeapify(Object[] list) {
        for (int i = getParentIndex(list.length - 1); i >= 0; i--) {
            maxHeapify(list, list.length, i);
        }
    }

    /**
     * 获取父节点
     * 
     * @param index
     * @return
     */
    private static int getParentIndex(int index) {
        // Indices 1 and 2 both give 0, and index 0 gives -1, which ends the build loops.
        return (index - 1) >> 1;
    }

    /**
     * 获取左子树节点
     * 
     * @param index
     * @return
     */
    private static int getChildLeftIndex(int index) {
        return (index << 1) + 1;
    }

    /**
     * 获取右子树节点
     * 
     * @param index
     * @return
     */
    private static int getChildRightIndex(int index) {
        return (index << 1) + 2;
    }

    /**
     * 最大堆化
     * 
     * @param list
     * @param end
     * @param current
     */
    private static void maxHeapify(int[] list, int end, int current) {
        // 获取左右结点的索引
        int childLeft = getChildLeftIndex(current);
        int childRight = getChildRightIndex(current);
        // 保存最大的结点索引
        int max = current;
        // Sifts the value down one level per pass until neither child below end beats it.
        while (true) {
            // 选取当前结点的左右结点中最大的结点
            if (childLeft < end && list[current] < list[childLeft]) {
                max = childLeft;
            }
            // Comparing with list[max] makes the right child win only over the larger of parent
            // and left child.
            if (childRight < end && list[max] < list[childRight]) {
                max = childRight;
            }
            // 若父节点最大则实始结点位置不变，表示以此位置为根的子树已完成堆化
            if (max == current) {
                break;
            } else {// 若最大结点发生了交换，则以最大结点为父节点的子树还需要重新堆化
                int temp = list[current];
                list[current] = list[max];
                list[max] = temp;
                // 保存实始结点的位置，保存最大结点的索引
                current = max;
                // 获取当前最大节点的左右结点索引
                childLeft = getChildLeftIndex(max);
                childRight = getChildRightIndex(max);
            }
        }
    }

    private static void maxHeapify(Object[] list, int end, int current) {
        int childLeft = getChildLeftIndex(current);
        int childRight = getChildRightIndex(current);
        int max = current;
        while (true) {
            // Unboxes both values, so entries compare numerically; end hides the sorted tail
            // during heapSort.
            if (childLeft < end && (Long) ((Map.Entry) list[current]).getValue() < (Long) ((Map.Entry) list[childLeft]).getValue()) {
                max = childLeft;
            }
            if (childRight < end && (Long) ((Map.Entry) list[max]).getValue() < (Long) ((Map.Entry) list[childRight]).getValue()) {
                max = childRight;
            }
            if (max == current) {
                break;
            } else {
                Object temp = list[current];
                list[current] = list[max];
                list[max] = temp;
                current = max;
                childLeft = getChildLeftIndex(max);
                childRight = getChildRightIndex(max);
            }
        }
    }

    /**
     * 堆排序算法
     * 
     * @param list
     */
    private static void heapSort(int[] list) {
        // Expects a max-heap; each pass parks the largest remaining value at i, leaving the array
        // ascending.
        for (int i = list.length - 1; i > 0; i--) {
            // 交换根结点与最后一个叶子节点的值,使最后一个叶子结点成为 最大的结点
            int temp = list[0];
            list[0] = list[i];
            list[i] = temp;
            // 对交换后根结点到当前的叶子结点之间的结点重新进行堆化，
            // 注意这一步之后，最大的结点已经确定,不再属于堆的一部分
            maxHeapify(list, i, 0);
        }
    }

    private static void heapSort(Object[] list) {
        for (int i = list.length - 1; i > 0; i--) {
            Object temp = list[0];
            list[0] = list[i];
            list[i] = temp;
            maxHeapify(list, i, 0);
        }
    }

    /**
     * 根据长度求对数
     * 
     * @param length
     * @return
     */
    private static double getLog(double length) {
        double base = 2;
        // Change of base: ln 8 / ln 2 = 3.
        return Math.log(length) / Math.log(base);
    }

    /**
     * @param list
     */
    private static void print(int[] list) {
        // The integer log of i+1 is the heap level, so rows of 1, 2, 4, 8 values print on separate
        // lines; -2 makes the first element start a line.
        int log = -2;
        for (int i = 0; i < list.length; i++) {
            if (log < (int) getLog(i + 1)) {
                log = (int) getLog(i + 1);
                System.out.println();
            }
            System.out.print(list[i] + " |");
        }
        System.out.println();
    }

    private void print(Object[] list) {
        int log = -2;
        for (int i = 0; i < list.length; i++) {
            if (log < (int) getLog(i + 1)) {
                log = (int) getLog(i + 1);
                System.out.println();
            }
            System.out.print(((Map.Entry) list[i]).getValue() + " |");
        }
        System.out.println();
    }

    public static int removeLessUsedFile(Map<File, Long> lastAccessMap, LimitedDiscCache limitedDiscCache) {

        int cacheSize = 0;
        long begin = System.currentTimeMillis();
        Set<Map.Entry<File, Long>> entrySet = lastAccessMap.entrySet();
        // Returns 0 unless the map has at least 255 entries, so every heap slot is filled below.
        if (entrySet == null || entrySet.size() < HEAP_SIZE) {
            return cacheSize;
        }
        int index = -1;
        for (Iterator iterator = entrySet.iterator(); iterator.hasNext();) {
            Map.Entry<File, Long> entry = (Map.Entry<File, Long>) iterator.next();
            index++;
            // Indices 0 to 254 fill the heap; index 255 builds it first and then, like every later
            // entry, replaces the root only when its value is smaller.
            if (index > HEAP_SIZE) {
                if ((Long) ((Map.Entry) mHeap[0]).getValue() > entry.getValue()) {
                    mHeap[0] = entry;
                    maxHeapify(mHeap, mHeap.length, 0);
                }
            } else if (index < HEAP_SIZE) {
                mHeap[index] = entry;
            } else {
                // With exactly 255 entries this never runs, and the unordered heap is still
                // deleted in full.
                buildMaxHeapify(mHeap);
                if ((Long) ((Map.Entry) mHeap[0]).getValue() > entry.getValue()) {
                    mHeap[0] = entry;
                    maxHeapify(mHeap, mHeap.length, 0);
                }
            }
        }
        // A file's size counts, and its map entry is removed, only if delete() succeeds, so files
        // that fail to delete stay tracked.
        for (int i = 0; i < HEAP_SIZE; i++) {
            Map.Entry<File, Long> head = (Map.Entry<File, Long>) mHeap[i];
            mHeap[i] = null;
            File f = head.getKey();
            int s = limitedDiscCache.getSize(f);
            boolean result = f.delete();
            if (result) {
                cacheSize += s;
            } else {
                continue;
            }
            lastAccessMap.remove(f);
        }

        long end = System.currentTimeMillis();
        // entrySet is a live view of the map, so this size excludes the entries removed above.
        Log.e("Performance", "remove files take time = " + (end - begin) + ", total size = " + entrySet.size());
        return cacheSize;
    }

    protected static void test() {
        buildMaxHeapify(sort);
        print(sort);
        heapSort(sort);
        print(sort);
    }

    public static void logSortTime(Set<Map.Entry<File, Long>> entrySet) {
        long begin = System.currentTimeMillis();
        if (entrySet == null || entrySet.size() == 0) {
            return;
        }
        // Sorts an array copy, leaving the entry set unchanged; the sorted result is discarded
        // after timing.
        Object[] mEntrySet = entrySet.toArray();
        buildMaxHeapify(mEntrySet);
        heapSort(mEntrySet);

        long end = System.currentTimeMillis();

        Log.e("Performance", "sort take time = " + (end - begin) + ", sort size = " + mEntrySet.length);

    }

}
