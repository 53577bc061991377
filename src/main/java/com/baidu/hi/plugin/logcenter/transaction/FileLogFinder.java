/*
 * Gathers every regular file under a root path by a recursive walk, then narrows the set in two
 * passes: first by an integer read from the first ten characters of each file name, then by name
 * suffix. findFiles checks its arguments and chains the three static helpers, each pass taking the
 * list the previous one produced. The methods share no state. A name whose prefix cannot be parsed
 * is logged and dropped, and does not stop the search.
 */
package com.baidu.hi.plugin.logcenter.transaction;

import com.baidu.hi.plugin.logcenter.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 按指定的规则寻找文件日志的类
 */

public class FileLogFinder
{

    /**
     * 按条件获取文件日志的文件列表The root of finding logic
     * 
     * @param basePath
     *            日志文件的根目录
     * @param suffix
     *            日志文件后缀名
     * @param startTime
     *            日志文件起始时间>=，取文件名的前10位
     * @param endTime
     *            日志文件终止时间<=，取文件名的前10位
     * @return 符合条件的文件列表，参数不合法时返回null
     */
    public static List<File> findFiles(String basePath, String suffix, int startTime, int endTime)
    {
        // 1 参数检查
        if (basePath != null && suffix != null && startTime > 0 && endTime >= startTime)
        {
            // 2 把所有的文件列出来
            List<File> files = collectFiles(new File(basePath));

            // 3 按时间条件过滤一次
            List<File> filteredByTime = filterByTime(files, startTime, endTime);

            // 4 按后缀名过滤一次
            List<File> filteredBySuffix = filterBySuffix(filteredByTime, suffix);

            return filteredBySuffix;
        }
        else
        {
            // Returns null, not an empty list, when basePath or suffix is null, startTime is not
            // positive or endTime is below startTime; for example startTime 5 with endTime 4 gives
            // null.
            return null;
        }
    }

    /**
     * 递归的收集文件
     * 
     * @param fileOrDirectory
     * @return
     */
    private static List<File> collectFiles(File fileOrDirectory)
    {
        List<File> files = null;
        if (fileOrDirectory != null)
        {
            files = new ArrayList<File>();

            // A path that is neither a directory nor a file, such as a basePath that does not
            // exist, yields an empty list rather than null.
            if (fileOrDirectory.isDirectory())
            {
                File[] children = fileOrDirectory.listFiles();
                // listFiles returns null when a directory cannot be read, so such a directory adds
                // nothing.
                if (children != null)
                {
                    for (int i = 0; i < children.length; i++)
                    {
                        if (children[i].isFile())
                        {
                            files.add(children[i]);
                        }
                        else if (children[i].isDirectory())
                        {
                            // Subdirectories are walked depth-first and flattened into this list,
                            // so the result holds only files, in listing order.
                            files.addAll(collectFiles(children[i]));
                        }
                    }
                }
            }
            else if (fileOrDirectory.isFile())
            {
                files.add(fileOrDirectory);
            }
        }
        return files;
    }

    /**
     * 按起始时间过滤，区间[startTime, endTime]，两端都包含
     * 
     * @param files
     * @param startTime
     * @param endTime
     * @return
     */
    private static List<File> filterByTime(List<File> files, int startTime, int endTime)
    {
        List<File> filesSelected = null;

        if (files != null)
        {
            filesSelected = new ArrayList<File>();
            for (File file : files)
            {
                // 文件名的前10位为时间
                String filename = file.getName();
                // Names shorter than ten characters are skipped without logging, since they cannot
                // hold the time prefix.
                if (filename != null && filename.length() >= 10)
                {
                    try
                    {
                        // For "1234567890.log" the prefix 1234567890 is checked against the
                        // inclusive bounds; a prefix containing letters, or one above
                        // Integer.MAX_VALUE, throws NumberFormatException, so the file is logged
                        // and dropped.
                        int currentTime = Integer.parseInt(filename.substring(0, 10));

                        if (endTime >= currentTime && currentTime >= startTime)
                        {
                            filesSelected.add(file);
                        }
                    }
                    catch (NumberFormatException e)
                    {
                        Logger.error("File Log finder failed since of NumberFormatException ", e);
                    }
                    catch (Exception e)
                    {
                        Logger.error("File Log finder failed since of tException ", e);
                    }
                }
            }
        }

        return filesSelected;
    }

    /**
     * 按后缀名过滤文件
     * 
     * @param files
     * @param suffix
     * @return
     */
    private static List<File> filterBySuffix(List<File> files, String suffix)
    {
        List<File> filesSelected = null;

        if (files != null && suffix != null)
        {
            filesSelected = new ArrayList<File>();
            for (File file : files)
            {
                String filename = file.getName();
                // Compares only the end of the name, so a suffix of "log" also accepts a name
                // ending in "catalog".
                if (filename != null && filename.endsWith(suffix))
                {
                    filesSelected.add(file);
                }
            }
        }
        return filesSelected;
    }
}
