package com.velrivik.recipelib.model;

import com.google.gson.annotations.SerializedName;

/**
 * One step of a recipe: its text and picture.
 */
public class Step {

    /**
     * Gson fills this from the JSON key "pcontent". setContent may replace it after parsing.
     */
    @SerializedName("pcontent")
    private String content;
    private String pic;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic() {
        return pic;
    }
}
