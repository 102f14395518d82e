/*
 * Holds eleven float values named n_1 to n_11, each read and written through a matching getter and
 * setter with no checks or derived results.
 */
package com.talvatia.app.bean;

public class DietStructure {

    /**
     * Declared out of numeric order, which has no effect on access because each value is reached
     * only through its own getter and setter; unset fields read 0.0f.
     */
    private float n_2;
    private float n_1;
    private float n_4;
    private float n_11;
    private float n_3;
    private float n_10;
    private float n_6;
    private float n_5;
    private float n_8;
    private float n_7;
    private float n_9;

    public float getN_2() {
        return n_2;
    }

    public void setN_2(float n_2) {
        this.n_2 = n_2;
    }

    /**
     * Accessor names keep the underscore, getN_1 through getN_11 and setN_1 through setN_11, so
     * code reaching these values by name must use that exact form.
     */
    public float getN_1() {
        return n_1;
    }

    public void setN_1(float n_1) {
        this.n_1 = n_1;
    }

    public float getN_4() {
        return n_4;
    }

    public void setN_4(float n_4) {
        this.n_4 = n_4;
    }

    public float getN_11() {
        return n_11;
    }

    public void setN_11(float n_11) {
        this.n_11 = n_11;
    }

    public float getN_3() {
        return n_3;
    }

    public void setN_3(float n_3) {
        this.n_3 = n_3;
    }

    public float getN_10() {
        return n_10;
    }

    public void setN_10(float n_10) {
        this.n_10 = n_10;
    }

    public float getN_6() {
        return n_6;
    }

    public void setN_6(float n_6) {
        this.n_6 = n_6;
    }

    public float getN_5() {
        return n_5;
    }

    public void setN_5(float n_5) {
        this.n_5 = n_5;
    }

    public float getN_8() {
        return n_8;
    }

    public void setN_8(float n_8) {
        this.n_8 = n_8;
    }

    public float getN_7() {
        return n_7;
    }

    public void setN_7(float n_7) {
        this.n_7 = n_7;
    }

    public float getN_9() {
        return n_9;
    }

    public void setN_9(float n_9) {
        this.n_9 = n_9;
    }
}
