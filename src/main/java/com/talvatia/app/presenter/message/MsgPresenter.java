/*
 * Presents the message screen's data to its view. Each remote method builds a small JSON body and
 * posts it through RestApi.postElse with a request code. It then reacts in one of three callbacks:
 * onSuccess parses the reply with Gson or JSONObject and hands the result to infoView, while
 * onFail and netUnlink show a toast, mostly after hiding the loading indicator.
 * loadConversationList is the exception: it makes no request and synchronously turns the chat
 * SDK's local conversations into HXMessageInfo items for the caller. An empty reply body ends
 * every onSuccess callback without a view update.
 */
package com.talvatia.app.presenter.message;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Pair;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.talvatia.app.R;
import com.talvatia.app.bean.friendchat.HXMessageInfo;
import com.talvatia.app.bean.message.CancleSubBean;
import com.talvatia.app.bean.message.MessageNewsBean;
import com.talvatia.app.bean.personalcenter.NewMsgEntity;
import com.talvatia.app.bean.personalcenter.NewPrivateMsgEntity;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;
import com.talvatia.app.utils.api.OnRequestResult;
import com.talvatia.app.utils.api.RestApi;
import com.talvatia.basic.base.BasePresenter;
import com.talvatia.basic.utils.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MsgPresenter extends BasePresenter<MsgConstract.View> implements MsgConstract {

    /**
     * The same view given to attachView; the callbacks call it directly.
     */
    private MsgConstract.View infoView;
    private Context mActivity;

    public MsgPresenter(@NonNull MsgConstract.View infoView, Context mActivity) {
        attachView(infoView);
        this.infoView = infoView;
        this.mActivity = mActivity;

    }

    @Override
    public void loadSystemMsg() {

        // JSONObject.put declares the checked JSONException, so each body is built inside
        // try/catch even though these fixed keys and values will not fail.
        JSONObject object = new JSONObject();
        try {
            object.put("messageType", "custom");
            Log.e("tag", "22222222222222");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The reply arrives later in exactly one of the three callbacks below; nothing after this
        // call waits for it.
        RestApi.getInstance().postElse("111202", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {

                if (response.isEmpty()) {
                    return;
                }

                try {
                    // A response whose "state" value contains "err" is treated as a failure before
                    // parsing.
                    if (new JSONObject(response).optString("state").contains("err")) {
                        infoView.hideLoading();
                        return;
                    }
                    // Only messageWayRows reaches the view. A missing "state" key gives an empty
                    // optString, which does not contain "err", so the reply falls through to
                    // parsing. Any parse exception is printed and the view hears nothing.
                    NewMsgEntity entity = new Gson().fromJson(response, NewMsgEntity.class);
                    infoView.loadMsgSuccess(entity.messageWayRows);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                infoView.hideLoading();
                ToastUtils.popUpToast(R.string.no_data_serve);
            }

            @Override
            public void netUnlink() {
                infoView.hideLoading();
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });

    }


    @Override
    public void loadMessageNews(String page, String rows) {
        // page and rows are forwarded unchanged as strings, so the caller chooses both values.
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            object.put("rows", rows);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("560002", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                if (response.isEmpty()) {
                    return;
                }

                try {
                    // Gson leaves getRows() null when the reply has no rows key, and that null is
                    // passed to the view as is.
                    MessageNewsBean bean = new Gson().fromJson(response, MessageNewsBean.class);

                    List<MessageNewsBean.RowsBean> rowList = bean.getRows();
                    infoView.loadMessageNewsSuc(rowList);
                } catch (Exception e) {
                    // Any parse failure, including a null bean from a JSON "null" body, reaches
                    // the view as showErrMsg with empty text.
                    e.printStackTrace();
                    infoView.showErrMsg("");
                }
            }

            @Override
            public void onFail() {
                infoView.hideLoading();
                ToastUtils.popUpToast(R.string.no_data_serve);
            }

            @Override
            public void netUnlink() {
                infoView.hideLoading();
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });
    }

    /**
     * Removes, in place, every entry whose content StringUtils.isEmpty rejects, and returns the
     * same list object. A null list throws when its iterator is requested.
     */
    private List<NewPrivateMsgEntity.NewPrivateMsg> handleData(List<NewPrivateMsgEntity.NewPrivateMsg> list) {
        for (Iterator<NewPrivateMsgEntity.NewPrivateMsg> iterator = list.iterator();
             iterator.hasNext(); ) {
            NewPrivateMsgEntity.NewPrivateMsg msg = iterator.next();
            if (StringUtils.isEmpty(msg.content)) {
                // Removing through the iterator avoids the ConcurrentModificationException that a
                // list.remove inside a for-each loop would raise.
                iterator.remove();
            }
        }
        return list;
    }

    /**
     * Required by the contract; a click does nothing here.
     */
    @Override
    public void onClick(int position) {

    }

    /**
     * Runs on the calling thread and reads only conversations already held by the chat SDK's chat
     * manager. Each returned item describes one conversation through its last message.
     */
    public   List<HXMessageInfo>  loadConversationList() {
        Map<String, EMConversation> conversations =
                EMClient.getInstance().chatManager().getAllConversations();


        // 过滤掉messages size为0的conversation
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // Holding the map's lock means the iteration cannot overlap with other code that locks the
        // same map.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    // Only conversations with at least one message are kept, so every
                    // getLastMessage call below reads a conversation that has messages.
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }


        List<HXMessageInfo> hxMessageInfos = new ArrayList<>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            EMConversation conversation = sortItem.second;

            HXMessageInfo hxMessageInfo = new HXMessageInfo();
            hxMessageInfo.setLastMessage(conversation.getLastMessage());
            hxMessageInfo.setId(conversation.conversationId());
            // The direction of the last message becomes a plain "receive" or "send" label for the
            // view.
            if (conversation.getLastMessage().direct() == EMMessage.Direct.RECEIVE) {
                hxMessageInfo.setMessageReceive("receive");
            } else {
                hxMessageInfo.setMessageReceive("send");
            }
            // Each sender and receiver field is read from the message's string attributes with an
            // empty default, so a message without them yields empty names and URLs.
            hxMessageInfo.setUserName(conversation.getLastMessage().getStringAttribute("sendUsername", ""));//发送者userName
            hxMessageInfo.setPhotoUrl(conversation.getLastMessage().getStringAttribute("sendHeadImageUrl", ""));//发送者photo
            hxMessageInfo.setFrUsername(conversation.getLastMessage().getStringAttribute("receiveUsername", ""));//接收者userName
            hxMessageInfo.setFrPhotoUrl(conversation.getLastMessage().getStringAttribute("receiveHeadImageUrl", ""));//接收者photo
            hxMessageInfo.setTime(conversation.getLastMessage().getMsgTime());
            // The unread count comes from the SDK. The three values that follow are the same fixed
            // starting values for every item.
            hxMessageInfo.setMsgCount(conversation.getUnreadMsgCount());
            hxMessageInfo.setItemState(false);
            hxMessageInfo.setIntentState(true);
            hxMessageInfo.setContentInfo("");
            hxMessageInfos.add(hxMessageInfo);
        }
        return hxMessageInfos;
    }


    @Override
    public void cancelSubscribe(String eaId) {

        JSONObject object = new JSONObject();
        try {
            object.put("eaId", eaId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("560003", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {

                if (response.isEmpty()) {
                    return;
                }

                try {
                    // Only a state of exactly "suc" picks the success text. Any other state,
                    // including null, picks the failure text. Both go through loadSubscribleSuc,
                    // so the view tells them apart only by the text.
                    CancleSubBean bean = new Gson().fromJson(response, CancleSubBean.class);
                    if ("suc".equals(bean.getState())) {
                        infoView.loadSubscribleSuc("取消订阅成功");
                    } else {
                        infoView.loadSubscribleSuc("取消订阅失败");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFail() {
                ToastUtils.popUpToast(R.string.no_data_serve);
            }

            @Override
            public void netUnlink() {
                infoView.hideLoading();
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });


    }

    @Override
    public void cancelMechanismRodDot(String eaId, String fkValue) {
        JSONObject object = new JSONObject();
        try {
            object.put("eaId", eaId);
            object.put("fkValue", fkValue);
            // The stored user id goes into the body alongside the two arguments.
            object.put("userId", PrefUtilsData.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        RestApi.getInstance().postElse("211300", object.toString(), new OnRequestResult() {
            @Override
            public void onSuccess(String response) {
                if (response.isEmpty()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws when "state" is absent; that is caught and printed.
                    // readSuccess fires only on "suc", and any other state leaves the view
                    // untouched.
                    if (jsonObject.getString("state").equals("suc")) {
                        infoView.readSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail() {
                infoView.hideLoading();
                ToastUtils.popUpToast(R.string.no_data_serve);
            }

            @Override
            public void netUnlink() {
                infoView.hideLoading();
                ToastUtils.popUpToast(R.string.no_data_net);
            }
        });
    }
}
