/*
 * Reads the first line of a text file as space-separated numbers into a fixed 144-slot int array.
 * Each token is parsed as a float and truncated toward zero.
 */
package com.baidu.image.utils.filedata;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * 读取存储int数组的文件
 */
public final class IntArrayFileReader {

    /**
     * 读取文件的第一行，按空格拆分后返回一个int数组
     * @param path 文件路径
     * @return int数组，文件不存在时为null
     */
    public static int[] readIntArray(String path) {
        int[] result = null;
        File file = new File(path);
        if (file != null && file.exists()) {
            // The array always has 144 slots, and slots without a token stay 0. A missing file
            // returns null instead.
            result = new int[144];
            BufferedReader reader = null;
            String tempString = null;
            try {
                System.out.println("以行为单位读取文件内容，一次读一整行：");
                reader = new BufferedReader(new FileReader(file));
                tempString = reader.readLine();
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
            }
            // If the read failed or the file was empty, tempString is null and the all-zero array
            // is returned.
            if (tempString != null) {
                String[] nums = tempString.split(" ");
                int count = nums.length;
                // Tokens past the 144th are ignored.
                if (nums.length > result.length) {
                    count = result.length;
                }
                for (int i = 0; i < count; ++i) {
                    // A float parse then a cast truncates toward zero: "3.7" gives 3 and "-2.9"
                    // gives -2. A non-numeric token throws NumberFormatException out of this
                    // method.
                    result[i] = (int) Float.parseFloat(nums[i]);
                }
            }
        }
        return result;
    }

}
