/*
 * Holds one feedback entry; its fields are public and set directly, since there are no accessors.
 */
package com.quatevik.body;

import com.quatevik.bean.MediaInfo;

import java.util.List;

public class FeedbackBody {

    public String companyId;
    public String description;
    public String mail;
    public List<MediaInfo> medias;
    public String mobile;
    public String userId;
    public String userName;

}
