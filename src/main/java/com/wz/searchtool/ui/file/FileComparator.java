/*
 * Orders files by String.compareTo on names alone, so case counts: B.txt sorts before a.txt.
 */
package com.wz.searchtool.ui.file;

import java.io.File;
import java.util.Comparator;

/**
 * 按文件名排序
 */
public class FileComparator implements Comparator<File> {

    @Override
    public int compare(File o1, File o2) {
        return o1.getName().compareTo(o2.getName());
    }
}
