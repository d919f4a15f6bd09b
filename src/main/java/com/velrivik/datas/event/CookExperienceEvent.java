/*
 * Carries a cook time and a cook title as a plain pair; the two-argument constructor stores the
 * title as given, while setCookTitle turns null into an empty string.
 */
package com.velrivik.datas.event;

public class CookExperienceEvent {
    private int cookTime;
    private String cookTitle;

    public CookExperienceEvent() {
    }

    public CookExperienceEvent(int cookTime, String cookTitle) {
        this.cookTime = cookTime;
        this.cookTitle = cookTitle;
    }

    public int getCookTime() {
        return cookTime;
    }

    public void setCookTime(int cookTime) {
        this.cookTime = cookTime;
    }

    public String getCookTitle() {
        return cookTitle;
    }

    public void setCookTitle(String cookTitle) {
        this.cookTitle = (null == cookTitle) ? "" : cookTitle;
    }
}
