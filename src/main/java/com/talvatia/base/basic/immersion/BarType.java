/*
 * Enumerates three bar targets: the status bar, the navigation bar, and all bars.
 */
package com.talvatia.base.basic.immersion;

public enum BarType {
    STATUS_BAR,
    NAVIGATION_BAR,
    ALL_BAR
}
