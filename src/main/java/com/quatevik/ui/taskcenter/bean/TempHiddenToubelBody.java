/*
 * Carries a record's fields as public, mutable members with no accessors or checks, so callers
 * assign them directly; every field except medias is text, including fileLength.
 */
package com.quatevik.ui.taskcenter.bean;

import com.quatevik.bean.MediaInfo;

import java.util.List;

public class TempHiddenToubelBody {

    public String contentType;

    public String dangerLevel;

    public String departmentId;

    public String departmentName;

    public String description;

    public String dispatcherId;

    public String dispatcherName;

    public String fileLength;

    public String fileName;

    public String id;

    public List<MediaInfo> medias;

    public String ossPath;

    public String title;

    public String type;
}
