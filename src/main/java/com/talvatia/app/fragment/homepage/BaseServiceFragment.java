/*
 * Gives service fragments a location. When nested in a Tab_SeverFragment, the location comes from
 * that parent; otherwise it is built from four saved preference strings.
 */
package com.talvatia.app.fragment.homepage;

import com.talvatia.app.bean.homepage.LocationBean;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.basic.base.BaseFragment;

/**
 * 描述：基服务fragment
 */
public abstract class BaseServiceFragment extends BaseFragment {

    public LocationBean getLocation() {

        if (getParentFragment() instanceof Tab_SeverFragment) {
            return ((Tab_SeverFragment) getParentFragment()).getLocation();
        } else {
            // Unset preferences default to empty strings, so the fallback LocationBean can hold
            // four empty values.
            String lat = PrefUtils.getString(activity, "SEVER_LAT", "");
            String lon = PrefUtils.getString(activity, "SEVER_LON", "");
            String code = PrefUtils.getString(activity, "SEVER_FRAGMENT_NOCODE", "");
            String level = PrefUtils.getString(activity, "SEVER_FRAGMENT_LAVEL", "");
            return new LocationBean(lat, lon, code, level);
        }
    }

    /**
     * Each getter repeats the whole lookup, so reading all four fields performs four lookups.
     */
    public String getLat() {
        return getLocation().getLat();
    }

    public String getLon() {
        return getLocation().getLon();
    }

    public String getCode() {
        return getLocation().getCode();
    }

    public String getLeve() {
        return getLocation().getLeve();
    }
}
