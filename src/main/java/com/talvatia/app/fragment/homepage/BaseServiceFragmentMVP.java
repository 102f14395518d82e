/*
 * A version of BaseServiceFragment with a generic presenter type, for MVP fragments. The location
 * comes from the parent Tab_SeverFragment when there is one, and otherwise from four saved
 * preference strings.
 */
package com.talvatia.app.fragment.homepage;

import com.talvatia.app.bean.homepage.LocationBean;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.base.BasePresenter;

public abstract class BaseServiceFragmentMVP<P extends BasePresenter> extends BaseFragment<P> {

    /**
     * Same lookup as BaseServiceFragment, with preferences read through
     * this fragment's activity.
     */
    public LocationBean getLocation() {

        // instanceof is false when there is no parent fragment, so top-level fragments always take
        // the preferences path.
        if (getParentFragment() instanceof Tab_SeverFragment) {
            return ((Tab_SeverFragment) getParentFragment()).getLocation();
        } else {
            // Preferences are read through the activity this fragment is attached to.
            String lat = PrefUtils.getString(getActivity(), "SEVER_LAT", "");
            String lon = PrefUtils.getString(getActivity(), "SEVER_LON", "");
            String code = PrefUtils.getString(getActivity(), "SEVER_FRAGMENT_NOCODE", "");
            String level = PrefUtils.getString(getActivity(), "SEVER_FRAGMENT_LAVEL", "");
            // Missing keys fall back to the empty default passed to each read.
            return new LocationBean(lat, lon, code, level);
        }
    }

    /**
     * Each getter calls getLocation again, so values read one after another can differ if the
     * parent or the preferences change between calls.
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
