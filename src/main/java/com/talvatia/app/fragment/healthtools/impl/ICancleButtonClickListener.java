/*
 * A single-method callback that receives the int position of a clicked button.
 */
package com.talvatia.app.fragment.healthtools.impl;

public interface ICancleButtonClickListener {
    void onButtonClick(int position);
}
