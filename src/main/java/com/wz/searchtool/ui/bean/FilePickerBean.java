/*
 * Mutable holder for one listed entry's id, path, name, length and directory flag. Each field
 * keeps its Java default (0, null or false) until its setter runs.
 */
package com.wz.searchtool.ui.bean;

/**
 * 文件选择列表中的一项
 */
public class FilePickerBean {
    private int id;
    private String path;
    private String fileName;
    private long fileLength;
    private boolean dir;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public boolean isDir() {
        return dir;
    }

    public void setDir(boolean dir) {
        this.dir = dir;
    }
}
