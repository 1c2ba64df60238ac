/*
 * Persists one set of entered values through LitePal, tied to a detail id string: an image list
 * flattened into one string, a fee and a treatment-measures text. Every field is a String, so the
 * fee is stored as entered and any numeric parsing is left to callers.
 */
package com.quatevik.db;

import org.litepal.crud.LitePalSupport;

public class DbTempRectify extends LitePalSupport {

    private String detailId;
    private String imageListStr;
    private String inputFee;
    private String inputTreatmentMeasures;

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getImageListStr() {
        return imageListStr;
    }

    public void setImageListStr(String imageListStr) {
        this.imageListStr = imageListStr;
    }

    public String getInputFee() {
        return inputFee;
    }

    public void setInputFee(String inputFee) {
        this.inputFee = inputFee;
    }

    public String getInputTreatmentMeasures() {
        return inputTreatmentMeasures;
    }

    public void setInputTreatmentMeasures(String inputTreatmentMeasures) {
        this.inputTreatmentMeasures = inputTreatmentMeasures;
    }
}
