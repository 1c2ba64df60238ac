/*
 * Holds the descriptive data of one stored document: its storage path, file name, length, content
 * type, url and update time. All are plain properties with getters and setters and no checks or
 * conversions.
 */
package com.quatevik.ui.personwork.bean;

public class ThreeRuleDocumentBean {


    private String ossPath;
    private String fileName;
    /**
     * Kept as an int, so it holds lengths only up to Integer.MAX_VALUE.
     */
    private int fileLength;
    private String contentType;
    private String url;
    /**
     * Stored as raw text; nothing here parses or validates its format.
     */
    private String updateTime;

    public String getContentType() {
        return contentType;
    }

    public int getFileLength() {
        return fileLength;
    }

    public String getFileName() {
        return fileName;
    }

    public String getOssPath() {
        return ossPath;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setFileLength(int fileLength) {
        this.fileLength = fileLength;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setOssPath(String ossPath) {
        this.ossPath = ossPath;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
