/*
 * Pairs a category name with its integer weight; both are set only in the constructor and read
 * back through the getters.
 */
package com.sollaza.adsdk.control;

/**
 * One category of WeightRandom with its weight.
 */
public class WeightCategory {
    private String category;
    private int weight;

    public WeightCategory(String category, int weight) {
        this.category = category;
        this.weight = weight;
    }

    public String getCategory() {
        return category;
    }

    public int getWeight() {
        return weight;
    }
}
