/*
 * Sends the same "111152" request with an empty body and logs the response, 1 on failure or 2 when
 * offline. It logs under the "MinePresenter" tag, so its lines mix with that presenter's in the
 * log.
 */
package com.talvatia.app.presenter;

import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.log.MLog;

public class WBShareCallBackPresenter extends BasePresenter<WBShareCallBackConstract.View> implements WBShareCallBackConstract {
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
