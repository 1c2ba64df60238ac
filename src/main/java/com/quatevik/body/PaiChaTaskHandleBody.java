/*
 * Carries the handling of one task: who handled it, remarks, a danger level, a type, media and a
 * result listing each checked item. The body has its own normal flag beside the normal flag on
 * each ItemBean, and nothing here derives one from the other, so the caller sets both. All values
 * are strings stored as given.
 */
package com.quatevik.body;

import com.quatevik.bean.MediaInfo;

import java.util.List;

public class PaiChaTaskHandleBody {

    private String remark;
    private String userId;
    private String id;
    private String companyId;
    /**
     * The items sit inside ItemBeanResult rather than directly on the body. A caller must build an
     * ItemBeanResult, give it the item list, and then call setResult.
     */
    private ItemBeanResult result;
    private String normal;
    /**
     * type and dangerLevel are public as well as having accessors, so code can change them
     * directly without going through setType or setDangerLevel.
     */
    public String type;
    public String dangerLevel;
    private String userName;
    private List<MediaInfo> medias;

    public String getCompanyId() {
        return companyId;
    }

    public String getDangerLevel() {
        return dangerLevel;
    }

    public String getId() {
        return id;
    }

    public List<MediaInfo> getMedias() {
        return medias;
    }

    public String getNormal() {
        return normal;
    }

    public String getRemark() {
        return remark;
    }

    public ItemBeanResult getResult() {
        return result;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setDangerLevel(String dangerLevel) {
        this.dangerLevel = dangerLevel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMedias(List<MediaInfo> medias) {
        this.medias = medias;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResult(ItemBeanResult result) {
        this.result = result;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * A final wrapper whose only content is the item list, which stays null until setItems is
     * called.
     */
    public static final class ItemBeanResult {
        private List<ItemBean> items;

        public List<ItemBean> getItems() {
            return items;
        }

        public void setItems(List<ItemBean> items) {
            this.items = items;
        }
    }

    public static final class ItemBean {
        /**
         * expectedResult : 期望
         * result : 实际
         */

        private String normal;
        /**
         * No comparison between expectedResult and result happens here, so whoever fills an item
         * must also set its normal flag.
         */
        private String expectedResult;
        private String content;
        private String result;

        public String getContent() {
            return content;
        }

        public String getExpectedResult() {
            return expectedResult;
        }

        public String getNormal() {
            return normal;
        }

        public String getResult() {
            return result;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setExpectedResult(String expectedResult) {
            this.expectedResult = expectedResult;
        }

        public void setNormal(String normal) {
            this.normal = normal;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }


}
