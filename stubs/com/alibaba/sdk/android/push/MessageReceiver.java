// Stands in for the push SDK's MessageReceiver (com.alibaba.sdk.android.push, not served): turns the
// SDK's push broadcasts into the receiver's callbacks.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Broadcast extras: "type" ("message", "notification", "inApp"; "noAction" for an opened one),
 * "messageId", "title", "content", "extMap" (a JSON object), "openType", "openActivity", "openUrl".
 */
public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";
    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction(), type = intent.getStringExtra("type");
        String title = intent.getStringExtra("title"), content = intent.getStringExtra("content");
        String extMap = intent.getStringExtra("extMap");
        if (ACTION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra("messageId"));
        } else if (ACTION_OPENED.equals(action)) {
            if ("noAction".equals(type)) onNotificationClickedWithNoAction(context, title, content, extMap);
            else onNotificationOpened(context, title, content, extMap);
        } else if (ACTION_RECEIVE.equals(action)) {
            if ("message".equals(type)) {
                onMessage(context, new CPushMessage(intent.getStringExtra("messageId"), title, content));
            } else if ("inApp".equals(type)) {
                onNotificationReceivedInApp(context, title, content, toMap(extMap), intent.getIntExtra("openType", 0),
                        intent.getStringExtra("openActivity"), intent.getStringExtra("openUrl"));
            } else {
                onNotification(context, title, content, toMap(extMap));
            }
        }
    }

    private static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json == null ? "{}" : json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            // Extras that are no JSON object are dropped.
        }
        return map;
    }

    protected abstract void onMessage(Context context, CPushMessage message);

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extMap);

    protected abstract void onNotificationRemoved(Context context, String messageId);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary,
            Map<String, String> extraMap, int openType, String openActivity, String openUrl);
}
