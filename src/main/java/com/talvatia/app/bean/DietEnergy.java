package com.talvatia.app.bean;

/**
 * One day's intake of fat, carbohydrate and protein, as the diet chart receives it.
 */
public class DietEnergy {

    /**
     * Read-only; each value is 0 until filled from the received data.
     */
    private float fat;
    private float cho;
    private float protein;

    public float getFat() {
        return fat;
    }

    public float getCho() {
        return cho;
    }

    public float getProtein() {
        return protein;
    }
}
