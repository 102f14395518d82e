/*
 * Runs network requests on a pool of background threads owned by each instance. Each outcome goes
 * to one Handler as a Message whose what and arg1 are the values fixed at construction, with the
 * reply string or null in obj. sendMessage and sendPathMessage post to the service through
 * HTTPUtils. When the reply carries a state of err and the user did not sign in through a third
 * party, they log in again with the stored user name and password to refresh the token, and
 * sendPathMessage then repeats its request. The other three methods only relay whatever HTTPUtils
 * returns, and request_count, shared by all requests of one instance, decides whether a refresh
 * may start.
 */
package com.talvatia.app.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talvatia.app.utils.HTTPUtils;
import com.talvatia.app.utils.PrefUtils;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.basic.utils.log.MLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ThreadPoolTemp {

    /**
     * Receives every result message; each send is skipped when this is null, so the requests still
     * run but nothing is reported.
     */
    private Handler mHandler;
    private Context mContext;
    /**
     * what and index are copied into Message.what and arg1 of every message, so several instances
     * sharing one Handler can be told apart by these two values.
     */
    private int what;
    private int index;

    /**
     * Field initializers run before this body, so the pool already exists and request_count goes
     * from 0 to 1 here; any value below 2 still lets an err reply start a refresh.
     */
    public ThreadPoolTemp(Context context, Handler handler, int what, int index) {
        this.mContext = context;
        this.mHandler = handler;
        this.what = what;
        this.index = index;
        request_count = 1;
    }

    /**
     * Read on pool threads and set to 2 by a refresh callback on the main thread, and never
     * lowered again, so once it is 2 no later reply starts a refresh; a failed login leaves it at
     * 1 and the next err reply tries again.
     */
    private int request_count = 0;
    /**
     * The pool belongs to this instance and is never shut down here. Each instance uses up to
     * five threads of its own, and idle threads time out.
     */
    private ExecutorService service = newPool();

    /**
     * Core and maximum size are both 5 over an unbounded queue, so a sixth concurrent task waits
     * in the queue instead of being rejected.
     */
    private static ExecutorService newPool() {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(5, 5, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    /**
     * 数据提交
     */
    public void sendMessage(final String infoType, final String jsonValue) {
        // Logged on the calling thread before the task is queued, so the log order follows call
        // order, not send order.
        MLog.i(infoType + "提交的数据", jsonValue);
        service.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // The token is read on the pool thread when the task runs, so a token stored
                    // after this call but before the task starts is the one sent.
                    String result = HTTPUtils.getServiceData(PrefUtilsData.getToken(), infoType, jsonValue);
                    // A null reply becomes a message with obj left null, the same shape as the
                    // exception path below, so the receiver cannot tell the two apart.
                    if (result == null) {
                        if (mHandler != null) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = what;
                            msg.arg1 = index;
                            mHandler.sendMessage(msg);
                        }
                        return;
                    } else {
                        // The reply is delivered before the token check, so the receiver gets the
                        // err reply even when a refresh follows; this method does not send the
                        // request again.
                        if (mHandler != null) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = what;
                            msg.obj = result;
                            msg.arg1 = index;
                            mHandler.sendMessage(msg);
                        }
                        final boolean isThirdLogin = PrefUtilsData.getIsThirdLogin();
                        //过期之后重新获取Token
                        if ((request_count < 2 && result.contains("{\"state\":\"err\"}") && !isThirdLogin)) {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.has("state")) {
                                String state = jsonObject.getString("state");
                                if (state.equals("err")) {
                                    Log.e("!!!", "重新获取Token");
                                    // Credentials for the new login come from stored preferences,
                                    // the user name through PrefUtils and the password through
                                    // PrefUtilsData.
                                    final String userNick = PrefUtils.getString(mContext, "user", "");
                                    final String userPass = PrefUtilsData.getPwd();
                                    // This Handler is bound to the main looper, so handleMessage
                                    // runs on the UI thread, not the pool thread; it acts only on
                                    // messages whose what is 10, the same 10 passed as the last
                                    // argument here.
                                    UserCmd.INSTANCE.loginGetToken(userNick, userPass, mContext, new Handler(mContext.getMainLooper()) {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            super.handleMessage(msg);
                                            try {
                                                if (msg.what == 10) {
                                                    // A null obj makes toString throw; that, or a
                                                    // missing state or token key, lands in the catch
                                                    // below and is reported as a failure message.
                                                    JSONObject josnCallback = new JSONObject(msg.obj.toString());
                                                    String naResult = josnCallback.getString("state");
                                                    String naToken = josnCallback.getString("token");
                                                    if (naResult.equals("suc")) {
                                                        PrefUtilsData.setToken(naToken);
                                                        PrefUtils.putString(mContext, "getTokenTime", System.currentTimeMillis() + "");
                                                        // Only the token, its fetch time and the counter
                                                        // change here; the reply that triggered the refresh
                                                        // was already delivered above.
                                                        request_count = 2;
                                                    } else {
                                                        // A refused login is reported as a message with no
                                                        // obj, after the err reply already sent, so the
                                                        // receiver sees two messages for one request.
                                                        if (mHandler != null) {
                                                            Message msg1 = mHandler.obtainMessage();
                                                            msg1.what = what;
                                                            msg1.arg1 = index;
                                                            mHandler.sendMessage(msg1);
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                if (mHandler != null) {
                                                    Message msg1 = mHandler.obtainMessage();
                                                    msg1.what = what;
                                                    msg1.arg1 = index;
                                                    mHandler.sendMessage(msg1);
                                                }
                                            }
                                        }
                                    }, 10);
                                    // Ends the pool task; the login outcome arrives later on the
                                    // main thread.
                                    return;
                                }
                            }
                        } else if ("{\"state\":\"err\"}".equals(result) && isThirdLogin) {
                            UserCmd.INSTANCE.thirdLogin(mContext, null, 10);
                        }
                    }
                } catch (Exception e) {
                    // Any exception from HTTPUtils or from parsing reports failure with obj
                    // explicitly null.
                    e.printStackTrace();
                    if (mHandler != null) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = what;
                        msg.obj = null;
                        msg.arg1 = index;
                        mHandler.sendMessage(msg);
                    }
                }
            }
        });
    }

    /**
     * 数据提交--有文件
     */
    public void sendPathMessage(final String infoType, final String jsonValue) {
        // Unlike sendMessage, the token is read through PrefUtils on the calling thread when the
        // task is queued, and the third-party flag and password below also come from PrefUtils
        // instead of PrefUtilsData.
        final String token = PrefUtils.getString(mContext, "token", "");
        MLog.i(infoType + "提交的数据", jsonValue);
        service.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = HTTPUtils.getServicePathData(token, infoType, jsonValue);
                    if (result == null) {
                        if (mHandler != null) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = what;
                            msg.arg1 = index;
                            mHandler.sendMessage(msg);
                        }
                        return;
                    }
                    final Boolean isThirdLogin = PrefUtils.getBoolean(mContext, "isThirdLogin", false);
                    //过期之后重新获取Token,并重新请求请求获取数据
                    if ((request_count < 2 && result.contains("{\"state\":\"err\"}") && !isThirdLogin)) {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("state")) {
                            String state = jsonObject.getString("state");
                            if (state.equals("err")) {
                                Log.e("!!!", "重新获取Token");
                                final String userNick = PrefUtils.getString(mContext, "user", "");
                                final String userPass = PrefUtils.getString(mContext, "pwd", "");
                                UserCmd.INSTANCE.loginGetToken(userNick, userPass, mContext, new Handler(mContext.getMainLooper()) {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        try {
                                            if (msg.what == 10) {
                                                JSONObject josnCallback = new JSONObject(msg.obj.toString());
                                                String naResult = josnCallback.getString("state");
                                                String naToken = josnCallback.getString("token");
                                                if (naResult.equals("suc")) {
                                                    PrefUtilsData.setToken(naToken);
                                                    PrefUtils.putString(mContext, "getTokenTime", System.currentTimeMillis() + "");
                                                    request_count = 2;
                                                    // After a refresh the request is repeated through
                                                    // sendPathMessage, with the same
                                                    // infoType and jsonValue. Because request_count is
                                                    // now 2, that repeat cannot trigger another refresh.
                                                    ThreadPoolTemp.this.sendPathMessage(infoType, jsonValue);
                                                } else {
                                                    if (mHandler != null) {
                                                        Message msg1 = mHandler.obtainMessage();
                                                        msg1.what = what;
                                                        msg1.arg1 = index;
                                                        mHandler.sendMessage(msg1);
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if (mHandler != null) {
                                                Message msg1 = mHandler.obtainMessage();
                                                msg1.what = what;
                                                msg1.arg1 = index;
                                                mHandler.sendMessage(msg1);
                                            }
                                        }
                                    }
                                }, 10);
                                return;
                            }
                        }
                    }
                    // Reached by any reply that does not start a refresh: a reply without the err
                    // state, a third-party user, or request_count already at 2; the raw reply goes
                    // out as obj.
                    if (mHandler != null) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = what;
                        msg.obj = result;
                        msg.arg1 = index;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mHandler != null) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = what;
                        msg.obj = null;
                        msg.arg1 = index;
                        mHandler.sendMessage(msg);
                    }
                }
            }
        });
    }


    /**
     * 从一个URL获取数据
     */
    public void sendMessageUrl(final String url) {
        // No try/catch and no token handling: the reply of getNetByUrlData, possibly null, is
        // passed on unchanged, and an exception from it ends the task with no message, since the
        // Future from submit is dropped.
        service.submit(new Runnable() {
            @Override
            public void run() {
                String result = HTTPUtils.getNetByUrlData(url);
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = what;
                    msg.obj = result;
                    msg.arg1 = index;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }


    /**
     * 带参数上传文件 json 数据
     */
    public void uploadPictureFiles(final Map<String, String> params, final List<String> paths) {
        // params and paths are read on the pool thread after this returns, so changing them before
        // the result message arrives changes what gets uploaded.
        service.submit(new Runnable() {
            @Override
            public void run() {
                String result = HTTPUtils.uploadPictureFile(params, paths);
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = what;
                    msg.obj = result;
                    msg.arg1 = index;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 跑步上传接口
     */
    public void sendMessageRun(final String postUrl, final String jsonValue) {
        // Posts jsonValue to postUrl without a token and relays the reply as it is, null included.
        service.submit(new Runnable() {
            @Override
            public void run() {
                String result = HTTPUtils.uploadRunData(postUrl, jsonValue);
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = what;
                    msg.obj = result;
                    msg.arg1 = index;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }


}
