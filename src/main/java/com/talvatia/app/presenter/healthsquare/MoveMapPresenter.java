/*
 * Turns click ids from the movement map screen into calls on a MoveMapCallBack. Those calls switch
 * the picture or kilometre map, close the screen, or begin, pause, continue or end a session.
 * setCallBack has to be called before any handled id reaches onClick, or the call dereferences a
 * null callback.
 */
package com.talvatia.app.presenter.healthsquare;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;

import com.talvatia.app.R;
import com.talvatia.basic.base.BasePresenter;

public class MoveMapPresenter extends BasePresenter<MoveMapConstract.View> implements MoveMapConstract {

    private MoveMapConstract.View thisView;
    private Context mActivity;
    private MoveMapCallBack callBack;

    public MoveMapPresenter(@NonNull MoveMapConstract.View view ,Context activity) {
        attachView(view);
        this.thisView = view;
        this.mActivity = activity;
    }

    public void setCallBack(MoveMapCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(@IdRes int id) {

        // Ids that match no case fall through and do nothing.
        switch (id) {
            case R.id.move_path_map_re_else: //换张图片
                // true asks for another picture; false, in the next case, asks for the kilometre
                // map.
                callBack.onClickBack(true);
                break;

            case R.id.move_path_map_km_re: //换张公里图
                callBack.onClickBack(false);

                break;

            case R.id.move_path_map_close: //关闭
                callBack.onFinish();

                break;


            case R.id.move_path_map_begin:   //开始
                callBack.beginBack();

                break;

            case R.id.move_path_map_stop:  //暂停

                callBack.stopBack();

                break;

            case R.id.move_path_map_continue:   //继续

                callBack.continueBack();

                break;

            case R.id.move_path_map_end:   //结束

                callBack.endBack();

                break;
        }





    }

    /**
     * Each method matches one button id handled in onClick.
     */
    public interface MoveMapCallBack {

        void onClickBack(boolean isEls);
        void onFinish();
        void beginBack();
        void stopBack();
        void continueBack();
        void endBack();

    }



}
