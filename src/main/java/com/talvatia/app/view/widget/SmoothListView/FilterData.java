package com.talvatia.app.view.widget.SmoothListView;

import java.util.List;

/** The choices of the service list's three filter menus: ordering, way of service and type. */
public class FilterData {

    /**
     * Each list stays null until its setter runs. Getters hand back the stored list itself, not a
     * copy.
     */
    private List<FilterEntity> zonghe;
    private List<FilterEntity> sorts;
    private List<FilterEntity> filters;

    public List<FilterEntity> getZonghe() {
        return zonghe;
    }

    public void setZonghe(List<FilterEntity> zonghe) {
        this.zonghe = zonghe;
    }

    public List<FilterEntity> getSorts() {
        return sorts;
    }

    public void setSorts(List<FilterEntity> sorts) {
        this.sorts = sorts;
    }

    public List<FilterEntity> getFilters() {
        return filters;
    }

    public void setFilters(List<FilterEntity> filters) {
        this.filters = filters;
    }
}
