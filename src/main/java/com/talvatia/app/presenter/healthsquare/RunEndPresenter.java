/*
 * Uploads a finished run in stages and reports each outcome to the view. sendInfo posts the run
 * record with a per-kilometre summary. When the server answers status "suc" with an infoId, the
 * track points go to MoveFileUtils, which reports back through success or error. success passes
 * the infoId to sendListInfo, which posts the written file, deletes it on "suc" and hands the
 * infoId to the RunEndCallBack. sendInfoElse is a separate post of sport data that ends in
 * successInfo. Request failures, unexpected replies and file errors are all reported through
 * errorInfo.
 */
package com.talvatia.app.presenter.healthsquare;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.Log;

import com.talvatia.app.R;
import com.talvatia.app.bean.square.MoveMapBean;
import com.talvatia.app.bean.square.MoveMapKmBean;
import com.talvatia.app.utils.MoveFileUtils;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the FileCallBack of its own MoveFileUtils, so the writing of the point file
 * sits between the record upload and the file upload.
 */
public class RunEndPresenter extends BasePresenter<RunEndConstract.View> implements RunEndConstract, MoveFileUtils.FileCallBack {

    /**
     * Passed to MoveFileUtils and used to read the error strings shown when the server fails or
     * the network is down.
     */
    private Activity mActivity;
    private RunEndConstract.View thisView;
    /**
     * Handles the point file: initData receives the point JSON text and the infoId, and
     * getFilePath names the file that sendListInfo uploads and then deletes.
     */
    private MoveFileUtils utils;
    /**
     * Receives the infoId after the file upload and the two button actions. Neither onClick nor
     * the file-upload success checks it for null, so setCallBack must be called before either can
     * run.
     */
    private RunEndPresenter.RunEndCallBack callBack;

    /**
     * Attaches the view to the base presenter and also keeps it in thisView, which every reply
     * handler here uses. Registering this object as the file callback is what routes MoveFileUtils
     * results into success and error below.
     */
    public RunEndPresenter(@NonNull RunEndConstract.View thisView, Activity mActivity) {
        attachView(thisView);
        this.thisView = thisView;
        this.mActivity = mActivity;
        utils = new MoveFileUtils(this.mActivity);
        utils.setCallBack(this);
    }

    @Override
    public void sendInfo(final List<MoveMapKmBean> KmList, final JSONObject object, final List<MoveMapBean> moveMapBeanList) {
        // The summary is put as a string holding JSON array text, so the server receives it
        // escaped inside the record rather than as a nested array. A JSONException here is only
        // printed, and the post still goes ahead.
        try {
            object.put("summary", getInfoElse(KmList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("211271", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                // getString throws when status or infoId is missing, which lands in the catch and
                // reports the upload failure. Only status "suc" moves on to writing the point
                // file, whose result comes back through success or error.
                try {
                    JSONObject object = new JSONObject(response);
                    if (!StringUtils.isEmpty(object.getString("status"))) {
                        if (object.getString("status").equals("suc")) {
                            String infoId = object.getString("infoId");
                            utils.initData(getInfo(moveMapBeanList), infoId);
                            Log.i("wjh", getInfo(moveMapBeanList));
                        } else {
                            thisView.errorInfo("上传失败!");
                        }
                    } else {
                        thisView.errorInfo("上传失败!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    thisView.errorInfo("上传失败!");
                }
            }

            @Override
            public void onFail() {
                // A server failure maps to the no_data_serve string and a missing network to
                // no_data_net; the other two uploads use the same mapping.
                thisView.errorInfo(mActivity.getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                thisView.errorInfo(mActivity.getResources().getString(R.string.no_data_net));
            }
        });
    }

    @Override
    public void sendListInfo(final String infoId) {
        // Uploads the file at utils.getFilePath() under the given infoId. This is reached from
        // success, after MoveFileUtils has reported for that infoId.
        RestApi.getInstance().postFile("211272", infoId, utils.getFilePath(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // On "suc" the local file is deleted before the infoId goes to
                    // RunEndCallBack.callBack. Any other status, or a missing key, reports the
                    // upload failure and leaves the file in place.
                    if (object.getString("status").equals("suc")) {
                        File file = new File(utils.getFilePath());
                        file.delete();
                        callBack.callBack(infoId);
                    } else {
                        thisView.errorInfo("上传失败!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    thisView.errorInfo("上传失败!");
                }
            }

            @Override
            public void onFail() {
                thisView.errorInfo(mActivity.getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                thisView.errorInfo(mActivity.getResources().getString(R.string.no_data_net));
            }
        });
    }

    @Override
    public void sendInfoElse(final JSONObject object, final String infoId) {
        // Wraps the caller's object under the single key sportData rather than sending it
        // directly.
        JSONObject object1 = new JSONObject();
        try {
            object1.put("sportData", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RestApi.getInstance().postElse("111618", object1.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // This reply is judged by the key state and the value suc_addmonitorsport, not
                    // by the status/suc check used by the other two uploads. The response is
                    // logged after the check, whether or not parsing succeeded.
                    if (object.getString("state").equals("suc_addmonitorsport")) {
                        thisView.successInfo(infoId);
                    } else {
                        thisView.errorInfo("上传失败!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    thisView.errorInfo("上传失败!");
                }
                Log.i("wjh", "--------->" + response);
            }

            @Override
            public void onFail() {
                thisView.errorInfo(mActivity.getResources().getString(R.string.no_data_serve));
            }

            @Override
            public void netUnlink() {
                thisView.errorInfo(mActivity.getResources().getString(R.string.no_data_net));
            }
        });
    }

    @Override
    public void onClick(int id) {
        // Any id other than the two buttons is ignored.
        switch (id) {
            case R.id.run_end_btn:
                callBack.btnBack();
                break;
            case R.id.run_end_giveup:
                callBack.giveUp();
                break;
        }
    }

    /**
     * Builds JSON array text by hand from the kilometre splits, with seven fields per entry in the
     * same key order. With three entries A, B and C: i=0 gives "[A,", i=1 appends "B,", and i=2
     * appends "C]", giving "[A,B,C]". A single entry takes the size-1 branch and gives "[A]". An
     * empty list skips the loop and returns the empty string, not "[]".
     */
    private String getInfoElse(List<MoveMapKmBean> kmList) {
        String value = "";
        for (int i = 0; i < kmList.size(); i++) {
            if (kmList.size() == 1) {
                JSONObject object = new JSONObject();
                try {
                    object.put("kilometre", kmList.get(i).getKilometre());
                    object.put("totalTimelength", kmList.get(i).getTotalTimelength());
                    object.put("perkmTimelength", kmList.get(i).getPerkmTimelength());
                    object.put("beginTime", kmList.get(i).getBeginTime());
                    object.put("endTime", kmList.get(i).getEndTime());
                    object.put("speed", kmList.get(i).getSpeed());
                    object.put("timeDiff", kmList.get(i).getTimeDiff());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                value = "["+object.toString()+"]";
            } else {
                if (i == 0) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("kilometre", kmList.get(i).getKilometre());
                        object.put("totalTimelength", kmList.get(i).getTotalTimelength());
                        object.put("perkmTimelength", kmList.get(i).getPerkmTimelength());
                        object.put("beginTime", kmList.get(i).getBeginTime());
                        object.put("endTime", kmList.get(i).getEndTime());
                        object.put("speed", kmList.get(i).getSpeed());
                        object.put("timeDiff", kmList.get(i).getTimeDiff());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    value = "[" + object.toString() + ",";
                } else if (i == kmList.size() - 1) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("kilometre", kmList.get(i).getKilometre());
                        object.put("totalTimelength", kmList.get(i).getTotalTimelength());
                        object.put("perkmTimelength", kmList.get(i).getPerkmTimelength());
                        object.put("beginTime", kmList.get(i).getBeginTime());
                        object.put("endTime", kmList.get(i).getEndTime());
                        object.put("speed", kmList.get(i).getSpeed());
                        object.put("timeDiff", kmList.get(i).getTimeDiff());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    value = value + object.toString() + "]";
                } else {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("kilometre", kmList.get(i).getKilometre());
                        object.put("totalTimelength", kmList.get(i).getTotalTimelength());
                        object.put("perkmTimelength", kmList.get(i).getPerkmTimelength());
                        object.put("beginTime", kmList.get(i).getBeginTime());
                        object.put("endTime", kmList.get(i).getEndTime());
                        object.put("speed", kmList.get(i).getSpeed());
                        object.put("timeDiff", kmList.get(i).getTimeDiff());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    value = value + object.toString() + ",";
                }
            }
        }
        return value;
    }

    /**
     * Builds the track-point array text with the same first/middle/last branching as getInfoElse,
     * including the empty string for an empty list. The lone entry and the last entry carry
     * kilometre as text formatted with ######0.0, so 3.14 becomes "3.1" and 0 becomes "0.0".
     */
    private String getInfo(List<MoveMapBean> moveMapBeanList) {
        String value = "";
        DecimalFormat format = new DecimalFormat("######0.0");
        for (int i = 0; i < moveMapBeanList.size(); i++) {
            if (moveMapBeanList.size() == 1) {
                JSONObject object = new JSONObject();
                try {
                    object.put("lng", moveMapBeanList.get(i).getLng());
                    object.put("lat", moveMapBeanList.get(i).getLat());
                    object.put("speed", moveMapBeanList.get(i).getSpeed());
                    object.put("clientTime", moveMapBeanList.get(i).getClientTime());
                    object.put("kilometre", format.format(moveMapBeanList.get(i).getKilometre()));
                    object.put("sequence", moveMapBeanList.get(i).getSequence());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                value = "["+object.toString()+"]";
            } else {
                if (i == 0) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("lng", moveMapBeanList.get(i).getLng());
                        object.put("lat", moveMapBeanList.get(i).getLat());
                        object.put("speed", moveMapBeanList.get(i).getSpeed());
                        object.put("clientTime", moveMapBeanList.get(i).getClientTime());
                        object.put("kilometre", moveMapBeanList.get(i).getKilometre());
                        object.put("sequence", moveMapBeanList.get(i).getSequence());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    value = "[" + object.toString() + ",";
                } else if (i == moveMapBeanList.size() - 1) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("lng", moveMapBeanList.get(i).getLng());
                        object.put("lat", moveMapBeanList.get(i).getLat());
                        object.put("speed", moveMapBeanList.get(i).getSpeed());
                        object.put("clientTime", moveMapBeanList.get(i).getClientTime());
                        object.put("kilometre", format.format(moveMapBeanList.get(i).getKilometre()));
                        object.put("sequence", moveMapBeanList.get(i).getSequence());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    value = value + object.toString() + "]";
                } else {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("lng", moveMapBeanList.get(i).getLng());
                        object.put("lat", moveMapBeanList.get(i).getLat());
                        object.put("speed", moveMapBeanList.get(i).getSpeed());
                        object.put("clientTime", moveMapBeanList.get(i).getClientTime());
                        object.put("kilometre", moveMapBeanList.get(i).getKilometre());
                        object.put("sequence", moveMapBeanList.get(i).getSequence());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    value = value + object.toString() + ",";
                }
            }
        }
        return value;
    }

    /**
     * Failures in MoveFileUtils reach this method and are reported to the view as an upload failure.
     */
    @Override
    public void error() {
        thisView.errorInfo("上传失败!");
    }

    @Override
    public void success(String infoId) {
        sendListInfo(infoId);
    }

    /**
     * btnBack and giveUp are the two button actions dispatched by onClick. callBack receives the
     * infoId once the point file upload answers "suc".
     */
    public interface RunEndCallBack {
        void btnBack();
        void callBack(String infoId);
        void giveUp();
    }

    public RunEndCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(RunEndCallBack callBack) {
        this.callBack = callBack;
    }
}
