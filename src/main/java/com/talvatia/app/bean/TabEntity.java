/*
 * Immutable tab data: the constructor stores the title and the two icon ints once, and the three
 * CustomTabEntity overrides return them unchanged, so changing a tab's title or icon means
 * creating a new TabEntity.
 */
package com.talvatia.app.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/** One tab of a CommonTabLayout: its title and its icons when selected and not. */
public class TabEntity implements CustomTabEntity {

    private final String title;
    private final int selectedIcon;
    private final int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
