/*
 * Handles taps on push notifications. A logged-out user is always sent to the main screen whatever
 * the broadcast holds. For a logged-in user, a Push_Click broadcast carrying a message has its
 * notification removed from the status bar and is routed by message type to vaccinations, system
 * messages, all messages or the main screen's message position. A message that has an order id and
 * type "cloud" is cleared but opens nothing.
 */
package com.talvatia.app.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvatia.app.activity.MainActivity;
import com.talvatia.app.activity.friendchat.VaccinationsActivity;
import com.talvatia.app.activity.message.Jq_MsgList2_Activity;
import com.talvatia.app.bean.square.Jq_GeTuiMessage;
import com.talvatia.app.utils.PrefUtilsData;
import com.talvatia.app.utils.StringUtils;

/**
 * 通知点击事件监听
 */

public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // 点击通知状态栏广播事件
        if (PrefUtilsData.getIsLogin()) {
            // While logged in, any action other than Push_Click is ignored.
            if ("Push_Click".equals(action)) {
                Jq_GeTuiMessage geTuiMessage = (Jq_GeTuiMessage) intent.getSerializableExtra("jq_geTuiMessage");
                // Without the serialized message nothing happens, not even cancelling the
                // notification.
                if (geTuiMessage == null) return;
                // 清除通知
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The id extra must match the id the notification was posted with; if it is
                // missing, id 0 is cancelled.
                manager.cancel(intent.getIntExtra("id", 0));

                if (StringUtils.isEmpty(geTuiMessage.getOrderId())
                        || StringUtils.isEmpty(geTuiMessage.getMessageType())
                        || !geTuiMessage.getMessageType().equals("cloud")) {
                    // Types are matched by substring in this order, so a type containing both
                    // "vaccin" and "s_" goes to vaccinations. A missing type goes to the main
                    // screen's message position.
                    String messageType = geTuiMessage.getMessageType() == null ? "" : geTuiMessage.getMessageType();
                    if(messageType.contains("vaccin")){
                        // 跳转至接种页面
                        Intent mIntent = new Intent(context, VaccinationsActivity.class);
                        // NEW_TASK is needed because a receiver's context is not an activity.
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mIntent.putExtra("userId", geTuiMessage.getUserId());
                        mIntent.putExtra("birthDate", geTuiMessage.getBirthDate());
                        context.startActivity(mIntent);
                    }else  if(messageType.contains("s_")){
                        // 跳转至 系统消息
                        Intent mIntent = new Intent(context, Jq_MsgList2_Activity.class);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mIntent.putExtra("type","system");
                        mIntent.putExtra("intentTag","intent_tag_from_push");//标志是否从Push点击跳转
                        context.startActivity(mIntent);
                    }else  if(messageType.contains("all")){
                        // 跳转至 全部消息

                        Intent mIntent = new Intent(context, Jq_MsgList2_Activity.class);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mIntent.putExtra("type","all");
                        mIntent.putExtra("intentTag","intent_tag_from_push");//标志是否从Push点击跳转
                        context.startActivity(mIntent);
                    }else{
                        // 跳转至 首界面的消息位置
                        Intent mIntent = new Intent(context, MainActivity.class);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mIntent.putExtra("jumpMessagePosition",true);
                        context.startActivity(mIntent);
                    }
                }
            }

        }else{  // 未登录时跳转首界面
            Intent mIntent = new Intent(context, MainActivity.class);
            // The intent tag lets the main screen know it was opened from a push while logged out.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.putExtra("intentTag", "intent_tag_from_push");
            context.startActivity(mIntent);
        }
    }

}
