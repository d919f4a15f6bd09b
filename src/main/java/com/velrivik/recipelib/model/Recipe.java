/*
 * A Gson-filled holder for one recipe: with no SerializedName on any field, the field names are
 * the JSON keys read. Content is the only field that can be rewritten afterwards, through
 * setContent.
 */
package com.velrivik.recipelib.model;

import java.util.List;

/**
 * One recipe: its id, name, picture, description, materials and steps.
 */
public class Recipe {

    private String id;
    private String name;
    private String pic;
    private String content;
    private List<Material> material;
    private List<Step> process;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Material> getMaterial() {
        return material;
    }

    public List<Step> getProcess() {
        return process;
    }
}
