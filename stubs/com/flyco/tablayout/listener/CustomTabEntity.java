// Stand-in for the FlycoTabLayout library's CustomTabEntity: one tab's title and its selected
// and unselected icon resources (the app's bean TabEntity implements it).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
