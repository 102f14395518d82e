/*
 * Fragment base that implements the click callback as a no-op, so subclasses override
 * onButtonClick only when needed.
 */
package com.talvatia.app.fragment.healthtools;

import android.support.v4.app.Fragment;

import com.talvatia.app.fragment.healthtools.impl.ICancleButtonClickListener;

public class BaseToolsFragment extends Fragment implements ICancleButtonClickListener {

    @Override
    public void onButtonClick(int currentType) {

    }
}
