/*
 * Holds the data returned for a signed-in user: login name, a nested profile and company,
 * department and manager details, an access token, several int flags, a UshareOauthBean, a
 * hand-written signature image value and a pin. Most fields are private, with getters and setters
 * that store values as given; loginName, pin, appId and appSecret are public, so they can also be
 * read or written directly. ProfileBean and CompanyBean keep personal and company details apart
 * from the session values.
 */
package com.quatevik.bean;

import com.library.bean.UshareOauthBean;

/**
 * Fields never set keep Java defaults: null for the strings and nested beans, 0 for the int flags
 * and false for admin, so a missing flag reads the same as an explicit 0.
 */
public class LoginBean {
    public String loginName;
    private ProfileBean profile;
    private CompanyBean company;
    private String departmentId;
    private String departmentName;
    private String mgrName;
    /**
     * mgrCode is an int while mgrName is a string; the two are stored independently, and nothing
     * here keeps them in step.
     */
    private int mgrCode;
    private String userId;
    /**
     * needPersonFace, hasBindUoauth and needSetPinCode are ints rather than booleans; what each
     * value means depends on the callers that compare them, since this class defines no constants
     * for them.
     */
    private int needPersonFace;
    private int hasBindUoauth;
    private String accessToken;
    private boolean admin;
    private UshareOauthBean ushareOauth;
    private String handWriteSignImg;
    /**
     * firstLogin is kept as a string, not a boolean, so callers must compare its text.
     */
    private String firstLogin;
    private int needSetPinCode;
    public String pin;
    /**
     * appId and appSecret have no getters or setters, so they can only be reached as public
     * fields.
     */
    public String appId,appSecret;

    public String getLoginName() {
        return loginName;
    }

    public ProfileBean getProfile() {
        return profile;
    }

    public CompanyBean getCompany() {
        return company;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getMgrName() {
        return mgrName;
    }

    public int getMgrCode() {
        return mgrCode;
    }

    public String getUserId() {
        return userId;
    }

    public int getNeedPersonFace() {
        return needPersonFace;
    }

    public int getHasBindUoauth() {
        return hasBindUoauth;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isAdmin() {
        return admin;
    }

    public UshareOauthBean getUshareOauth() {
        return ushareOauth;
    }

    public String getHandWriteSignImg() {
        return handWriteSignImg;
    }

    public String getFirstLogin() {
        return firstLogin;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setProfile(ProfileBean profile) {
        this.profile = profile;
    }

    public void setCompany(CompanyBean company) {
        this.company = company;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setMgrName(String mgrName) {
        this.mgrName = mgrName;
    }

    public void setMgrCode(int mgrCode) {
        this.mgrCode = mgrCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNeedPersonFace(int needPersonFace) {
        this.needPersonFace = needPersonFace;
    }

    public void setHasBindUoauth(int hasBindUoauth) {
        this.hasBindUoauth = hasBindUoauth;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAdmin(boolean admin) {
    }

    public void setUshareOauth(UshareOauthBean ushareOauth) {
        this.ushareOauth = ushareOauth;
    }

    public void setHandWriteSignImg(String handWriteSignImg) {
        this.handWriteSignImg = handWriteSignImg;
    }

    public void setFirstLogin(String firstLogin) {
        this.firstLogin = firstLogin;
    }

    public int getNeedSetPinCode() {
        return needSetPinCode;
    }

    public void setNeedSetPinCode(int needSetPinCode) {
        this.needSetPinCode = needSetPinCode;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    /**
     * Static nested, so a ProfileBean can be built on its own without an enclosing LoginBean; all
     * seven fields are strings that stay null until set.
     */
    public static class ProfileBean {
        private String name;
        private String gender;
        private String title;
        private String businessRoleName;
        private String mobile;
        private String avatar;
        private String email;

        public String getName() {
            return name;
        }

        public String getGender() {
            return gender;
        }

        public String getTitle() {
            return title;
        }

        public String getBusinessRoleName() {
            return businessRoleName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getEmail() {
            return email;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setBusinessRoleName(String businessRoleName) {
            this.businessRoleName = businessRoleName;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }

    /**
     * Also static nested; holds only a company id and name, both strings, null until set.
     */
    public static class CompanyBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
