/*
 * Holds sixteen float values, each with a getter and setter that pass the value straight through,
 * with no validation, unit conversion or derived totals.
 */
package com.talvatia.app.bean;

public class DietNutrition {

    /**
     * Every field is a primitive float, so none can be null, and one never set reads 0.0f and
     * cannot be told apart from a real zero.
     */
    private float vitB12;
    private float vitB6;

    private float mu;
    private float naicin;
    private float p;
    private float dietFiber;
    private float se;
    private float cu;
    private float na;
    private float vitE;
    private float zn;
    private float vitC;
    private float vitA;
    private float mg;
    private float ca;
    private float fe;

    public float getVitB12() {
        return vitB12;
    }

    /**
     * Like every setter here it stores the argument unchanged, accepting negatives, NaN and
     * infinity; a double narrowed to float on the way in keeps about seven significant digits, so
     * 123.456789 comes back near 123.45679.
     */
    public void setVitB12(float vitB12) {
        this.vitB12 = vitB12;
    }

    public float getVitB6() {
        return vitB6;
    }

    public void setVitB6(float vitB6) {
        this.vitB6 = vitB6;
    }

    public float getMu() {
        return mu;
    }

    public void setMu(float mu) {
        this.mu = mu;
    }

    public float getNaicin() {
        return naicin;
    }

    public void setNaicin(float naicin) {
        this.naicin = naicin;
    }

    public float getP() {
        return p;
    }

    public void setP(float p) {
        this.p = p;
    }

    public float getDietFiber() {
        return dietFiber;
    }

    public void setDietFiber(float dietFiber) {
        this.dietFiber = dietFiber;
    }

    public float getSe() {
        return se;
    }

    public void setSe(float se) {
        this.se = se;
    }

    public float getCu() {
        return cu;
    }

    public void setCu(float cu) {
        this.cu = cu;
    }


    public float getNa() {
        return na;
    }

    public void setNa(float na) {
        this.na = na;
    }

    public float getVitE() {
        return vitE;
    }

    public void setVitE(float vitE) {
        this.vitE = vitE;
    }

    public float getZn() {
        return zn;
    }

    public void setZn(float zn) {
        this.zn = zn;
    }

    public float getVitC() {
        return vitC;
    }

    public void setVitC(float vitC) {
        this.vitC = vitC;
    }

    public float getVitA() {
        return vitA;
    }

    public void setVitA(float vitA) {
        this.vitA = vitA;
    }

    public float getMg() {
        return mg;
    }

    public void setMg(float mg) {
        this.mg = mg;
    }

    public float getCa() {
        return ca;
    }

    public void setCa(float ca) {
        this.ca = ca;
    }

    public float getFe() {
        return fe;
    }

    public void setFe(float fe) {
        this.fe = fe;
    }
}
