/*
 * Turns a record's media beans into the plain url list that ReportImageAdapter takes, so the
 * history screen reuses the report image grid and its tap-to-preview.
 */
package com.quatevik.adpter;

import android.content.Context;

import com.quatevik.ui.taskcenter.bean.MedioInfoBean;
import com.quatevik.ui.taskcenter.images.ReportImageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only grid of a record's images, by their urls; a tap previews them all.
 */
public class HistoryImageAdapter extends ReportImageAdapter {

    public HistoryImageAdapter(List<MedioInfoBean> medias, Context context) {
        super(urls(medias), context);
    }

    private static List<String> urls(List<MedioInfoBean> medias) {
        List<String> urls = new ArrayList<>();
        // A null list gives an empty grid rather than a failure; each url is added as it is, nulls
        // included.
        if (medias != null) {
            for (MedioInfoBean media : medias) {
                urls.add(media.getUrl());
            }
        }
        return urls;
    }
}
