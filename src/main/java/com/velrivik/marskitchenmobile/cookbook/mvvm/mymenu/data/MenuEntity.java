/*
 * Serializable bean holding one menu's display data (title, images, author, counts of
 * subscriptions and likes) plus flags for subscribed, liked, official and intelligence, and two
 * list-state flags for remove selection and manage mode. Subscribed, liked and official each have
 * two getter/setter pairs (for example getOfficial and getIsOfficial) that read and write one
 * shared field, so a value set through either name is seen through the other. The Boolean and
 * Integer fields stay null until set, so callers unboxing them must check for null first.
 */
package com.velrivik.marskitchenmobile.cookbook.mvvm.mymenu.data;

import java.io.Serializable;

public class MenuEntity implements Serializable {

    /**
     * Primitive, so it starts false and is never null; isIntelligence and getIntelligence both
     * return it.
     */
    private boolean intelligence = false;
    private String outLinkApp;

    public String getOutLinkApp() {
        return outLinkApp;
    }

    public void setOutLinkApp(String outLinkApp) {
        this.outLinkApp = outLinkApp;
    }

    private Integer menuCategory;

    public Integer getMenuCategory() {
        return menuCategory;
    }

    public void setMenuCategory(Integer menuCategory) {
        this.menuCategory = menuCategory;
    }

    private Integer menuId;

    public Integer getMenuId() {
        return menuId;
    }

    public void setMenuId(Integer menuId) {
        this.menuId = menuId;
    }

    private String title;//标题

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private Integer subscribePoints;//获取菜谱订阅数

    public Integer getSubscribePoints() {
        return subscribePoints;
    }

    public void setSubscribePoints(Integer subscribePoints) {
        this.subscribePoints = subscribePoints;
    }


    /**
     * Boxed and null until set; getSubscribe and getIsSubscribe both return it, so unboxing either
     * result without a null check throws NullPointerException.
     */
    private Boolean isSubscribe;//true已订阅，false未订阅

    /**
     * Primitive flag, false by default; only setSelectToRemove changes it.
     */
    private boolean isSelectToRemove;

    public boolean isSelectToRemove() {
        return isSelectToRemove;
    }

    public void setSelectToRemove(boolean selectToRemove) {
        isSelectToRemove = selectToRemove;
    }

    public Boolean getSubscribe() {
        return isSubscribe;
    }

    public void setSubscribe(Boolean subscribe) {
        isSubscribe = subscribe;
    }

    /**
     * Null until set; read by both getSupport and getIsSupport.
     */
    private Boolean isSupport;//true用户已赞，false用户未赞

    public Boolean getSupport() {
        return isSupport;
    }

    public void setSupport(Boolean support) {
        isSupport = support;
    }

    /**
     * Primitive flag, false until setManageType(true) is called.
     */
    private boolean isManageType;

    public boolean isManageType() {
        return isManageType;
    }

    public void setManageType(boolean manageType) {
        isManageType = manageType;
    }

    /**
     * Reads isOfficial, which is declared further down; the same field backs getIsOfficial and
     * setIsOfficial.
     */
    public Boolean getOfficial() {
        return isOfficial;
    }

    public void setOfficial(Boolean official) {
        isOfficial = official;
    }

    private Boolean isOfficial;


    public boolean isIntelligence() {
        return intelligence;
    }

    public void setIntelligence(boolean intelligence) {
        this.intelligence = intelligence;
    }

    private Integer supportPoints;//获取菜谱点赞数

    public Integer getSupportPoints() {
        return supportPoints;
    }

    public void setSupportPoints(Integer supportPoints) {
        this.supportPoints = supportPoints;
    }

    private String menuUrl;//菜谱url

    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }


    private String headImg;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    private String middleImg;//中等大小的图片

    public String getMiddleImg() {
        return middleImg;
    }

    public void setMiddleImg(String middleImg) {
        this.middleImg = middleImg;
    }

    private String type;

    /**
     * Second accessor pair over isOfficial; writes here and through setOfficial overwrite one
     * another.
     */
    public Boolean getIsOfficial() {
        return isOfficial;
    }

    public void setIsOfficial(Boolean official) {
        isOfficial = official;
    }

    /**
     * Second accessor pair over isSubscribe, the same field as getSubscribe and setSubscribe.
     */
    public Boolean getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(Boolean subscribe) {
        isSubscribe = subscribe;
    }

    /**
     * Second accessor pair over isSupport, the same field as getSupport and setSupport.
     */
    public Boolean getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(Boolean support) {
        isSupport = support;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String author;//作者昵称

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    private String authorUrl;

    public String getAuthorUrl() {
        return authorUrl;
    }

    public void setAuthorUrl(String authorUrl) {
        this.authorUrl = authorUrl;
    }

    private String deg;

    public String getDeg() {
        return deg;
    }

    public void setDeg(String deg) {
        this.deg = deg;
    }

    private String tm;

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    private Integer score;

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    /**
     * Boxed Long, so it reads null until a value is set.
     */
    private Long timestamp;

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    private String vd;

    public String getVd() {
        return vd;
    }

    public void setVd(String vd) {
        this.vd = vd;
    }

    /**
     * Returns the same field as isIntelligence.
     */
    public boolean getIntelligence() {
        return intelligence;
    }

    /**
     * The Boolean argument is unboxed into the primitive field, so passing null throws
     * NullPointerException; a plain true or false literal picks the boolean overload instead.
     */
    public void setIntelligence(Boolean intelligence) {
        this.intelligence = intelligence;
    }
}
