/*
 * Sorts files by name, case-sensitively, through String.compareTo on the two names.
 */
package com.ixbevia.water.utils;

import java.io.File;
import java.util.Comparator;

/***********************************************
 * 类描述：文件名比较器
 ***********************************************/

public class FileComparator implements Comparator<File> {
    /**
     * The arguments are swapped in the call, so "b.log" sorts before "a.log".
     */
    @Override
    public int compare(File file, File t1) {
        //按文件名降序
        return (t1.getName().compareTo(file.getName()));
    }

}
