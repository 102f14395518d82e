package com.talvatia.app.view.widget.SmoothListView;

import java.io.Serializable;

/** One choice of a filter menu: the text shown (key) and the code sent (value). */
public class FilterEntity implements Serializable {

    /**
     * Both fields are final, so an entity never changes once built. The value may be empty.
     */
    private final String key;
    private final String value;

    public FilterEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
