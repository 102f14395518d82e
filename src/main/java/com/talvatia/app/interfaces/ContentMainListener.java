/*
 * Contract for a single click callback with no arguments.
 */
package com.talvatia.app.interfaces;

public interface ContentMainListener {

    void clickCallBack();

}
