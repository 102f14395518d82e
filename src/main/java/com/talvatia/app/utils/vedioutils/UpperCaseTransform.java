/*
 * Displays lowercase ASCII letters as uppercase. The two arrays map by index, so they must keep
 * equal length and matching order.
 */
package com.talvatia.app.utils.vedioutils;

import android.text.method.ReplacementTransformationMethod;

/**
 * 输入框里的小写字母显示为大写（身份证末位x）
 */
public class UpperCaseTransform extends ReplacementTransformationMethod {

    /**
     * Only the display is transformed; the EditText's underlying text keeps its lowercase letters.
     */
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
