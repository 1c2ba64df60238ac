/*
 * Holds the same five file strings as MediaBean and implements Parcelable, so instances can be
 * passed in Android Intents and Bundles. writeToParcel writes the fields in a fixed order. CREATOR
 * builds a new object through the protected constructor, and readFromParcel refills an existing
 * one; both read in that same order.
 */
package com.quatevik.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaInfo implements Parcelable {

    private String ossPath;
    private String fileName;
    private String contentType;
    private String fileLength;
    private String url;

    public MediaInfo(){
    }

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


    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: ossPath, fileName, contentType, fileLength, url.
        // Reordering or adding a field without changing both readers shifts every later value into
        // the wrong field.
        dest.writeString(this.ossPath);
        dest.writeString(this.fileName);
        dest.writeString(this.contentType);
        dest.writeString(this.fileLength);
        dest.writeString(this.url);
    }

    /**
     * Required by Parcelable; Android looks up this public static field by name to rebuild single
     * instances and arrays.
     */
    public static final Parcelable.Creator<MediaInfo> CREATOR = new Parcelable.Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel source) {
            return new MediaInfo(source);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };

    /**
     * Overwrites all five fields from the parcel's current position, so it must start where a
     * matching writeToParcel began.
     */
    public void readFromParcel(Parcel in) {
        this.ossPath = in.readString();
        this.fileName = in.readString();
        this.contentType = in.readString();
        this.fileLength = in.readString();
        this.url = in.readString();
    }

    protected MediaInfo(Parcel in) {
        this.ossPath = in.readString();
        this.fileName = in.readString();
        this.contentType = in.readString();
        this.fileLength = in.readString();
        this.url = in.readString();
    }
}
