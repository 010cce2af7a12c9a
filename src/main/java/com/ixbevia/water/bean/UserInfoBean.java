/*
 * Mutable holder for one user's profile: ids, picture, phone, free and VIP counts, status flags
 * and the VIP period. The two flag fields are strings matched against the constants declared at
 * the top. Every numeric field is a boxed Integer, so an unset value is null rather than 0.
 */
package com.ixbevia.water.bean;

public class UserInfoBean {

    /**
     * Values for authFlag, marking an account as restricted or normal.
     */
    public static final String authFlag_disabled = "0"; //限用
    public static final String authFlag_normal = "1"; //正常
    /**
     * Values for vipFlag: "1" is a free ordinary member, "2" pays per use, "3" pays by month or
     * year, and "4" has full rights. They are strings, so compare with equals, not ==.
     */
    public static final String VipFlag_all= "4"; //会员全部权限
    public static final String VipFlag_General= "1"; //免费普通会员
    public static final String VipFlag_Number = "2"; //按次收费会员
    public static final String VipFlag_Time = "3"; //按月/年收费会员

    private Integer id;
    private Integer udid;
    private String headpic;
    /**
     * Boxed Integer: unboxing a null freeCount or vipCount into an int throws
     * NullPointerException.
     */
    private Integer freeCount;
    private String telphone;
    private String authFlag;
    private String vipFlag;
    private Integer vipCount;
    /**
     * The VIP start and end times are plain strings; nothing here parses, checks or orders them.
     */
    private String  vipBegintime;
    private String vipEndtime;

    public Integer getFreeCount() {
        return freeCount;
    }

    public void setFreeCount(Integer freeCount) {
        this.freeCount = freeCount;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUdid() {
        return udid;
    }

    public void setUdid(Integer udid) {
        this.udid = udid;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getAuthFlag() {
        return authFlag;
    }

    public void setAuthFlag(String authFlag) {
        this.authFlag = authFlag;
    }

    public String getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(String vipFlag) {
        this.vipFlag = vipFlag;
    }

    public Integer getVipCount() {
        return vipCount;
    }

    public void setVipCount(Integer vipCount) {
        this.vipCount = vipCount;
    }

    public String getVipBegintime() {
        return vipBegintime;
    }

    public void setVipBegintime(String vipBegintime) {
        this.vipBegintime = vipBegintime;
    }

    public String getVipEndtime() {
        return vipEndtime;
    }

    public void setVipEndtime(String vipEndtime) {
        this.vipEndtime = vipEndtime;
    }
}
