package com.talvatia.app.fragment.homepage;

import com.talvatia.app.activity.healthsquare.MovePathMapActivity;
import com.talvatia.app.bean.homepage.LocationBean;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.basic.base.BaseFragment;
import com.talvatia.basic.base.BasePresenter;

public abstract class BaseServiceFragmentMVP<P extends BasePresenter> extends BaseFragment<P> {

    /**
     * Same lookup as BaseServiceFragment, but preferences are read through
     * MovePathMapActivity.mActivity rather than this fragment's activity.
     */
    public LocationBean getLocation() {

        if (getParentFragment() instanceof Tab_SeverFragment) {
            return ((Tab_SeverFragment) getParentFragment()).getLocation();
        } else {
            // MovePathMapActivity.mActivity is a static field and must be set before this branch
            // runs.
            String lat = PrefUtils.getString(MovePathMapActivity.mActivity, "SEVER_LAT", "");
            String lon = PrefUtils.getString(MovePathMapActivity.mActivity, "SEVER_LON", "");
            String code = PrefUtils.getString(MovePathMapActivity.mActivity, "SEVER_FRAGMENT_NOCODE", "");
            String level = PrefUtils.getString(MovePathMapActivity.mActivity, "SEVER_FRAGMENT_LAVEL", "");
            return new LocationBean(lat, lon, code, level);
        }
    }

    public String getLat() {
        return getLocation().getLat();
    }

    public String getLon() {
        return getLocation().getLon();
    }

    public String getCode() {
        return getLocation().getCode();
    }

    /**
     * Each getter performs a full location lookup.
     */
    public String getLeve() {
        return getLocation().getLeve();
    }
}
