/*
 * Holds one recipe ingredient as a name and a weight, both kept as text.
 */
package com.velrivik.marskitchenmobile.cookbook.model;

public class Material {
    private String name;
    private String weight;

    public Material() {}

    public Material(String name, String weight) {
        this.name = name;
        this.weight = weight;
    }

    public String getName() {
        return name;
    }

    /**
     * Null becomes an empty string here, but the two-argument constructor stores its arguments
     * unchanged, so getName can still return null.
     */
    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Same null-to-empty rule as setName; a weight passed through the constructor is not
     * converted.
     */
    public void setWeight(String weight) {
        this.weight = weight == null ? "" : weight;
    }

    @Override
    public String toString() {
        return "Material{" +
                "name='" + name + '\'' +
                ", weight='" + weight + '\'' +
                '}';
    }
}
