/*
 * Describes one stored file: its ossPath, name, content type, length and url, plus a deleted flag.
 */
package com.quatevik.bean;

/**
 *  文件
 */
public class MediaBean{
    private String ossPath;
    private String fileName;
    private String contentType;
    private boolean deleted;
    private String fileLength;
    private String url;

    public String getContentType() {
        return contentType;
    }

    public String getFileLength() {
        return fileLength;
    }

    public String getFileName() {
        return fileName;
    }

    public String getOssPath() {
        return ossPath;
    }

    public String getUrl() {
        return url;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setFileLength(String fileLength) {
        this.fileLength = fileLength;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setOssPath(String ossPath) {
        this.ossPath = ossPath;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
