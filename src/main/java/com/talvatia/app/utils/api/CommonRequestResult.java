/*
 * Base callback that shows one toast string resource on failure and another on lost network,
 * leaving only onSuccess for subclasses, which may still override either toast.
 */
package com.talvatia.app.utils.api;

import com.talvatia.app.R;
import com.talvatia.basic.utils.toast.ToastUtils;

/**
 * 提取公用部分
 * <p/>
 */
public abstract class CommonRequestResult implements OnRequestResult {

    @Override
    public void onFail() {
        ToastUtils.popUpToast(R.string.no_data_net);
    }

    @Override
    public void netUnlink() {
        ToastUtils.popUpToast(R.string.no_data_serve);
    }

    @Override
    public abstract void onSuccess(String response);
}
