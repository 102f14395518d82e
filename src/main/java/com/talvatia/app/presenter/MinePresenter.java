/*
 * Posts code "111152" with an empty body through RestApi and only logs the outcome: the response
 * text on success, 1 on failure and 2 when offline. The attached view is never touched, so callers
 * see no result.
 */
package com.talvatia.app.presenter;

import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.log.MLog;

public class MinePresenter extends BasePresenter<MineConstract.View> implements MineConstract {
    @Override
    public void getInfo() {
        RestApi.getInstance().postElse("111152", "", new OnRequestResult() {
            @Override
            public void onSuccess(String s) {
                MLog.d("MinePresenter", "---------->" + s);
            }

            @Override
            public void onFail() {
                MLog.d("MinePresenter", "---------->" + 1);
            }

            @Override
            public void netUnlink() {
                MLog.d("MinePresenter", "---------->" + 2);
            }
        });
    }
}
