/*
 * Receives Alibaba push SDK callbacks and forwards them to the React Native side. Each handled
 * callback copies the title, the body and any extras into a bridge WritableMap and passes it to
 * AliPushModule.sendEvent under a fixed event name. Opened notifications carry their extras as a
 * JSON string, which is parsed with Gson. Delivered notifications already arrive with a map.
 * Clicks with no action are only logged, and in-app notifications send nothing.
 */
package com.oblaza.alipush;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblaza.AliPushModule;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class AliMessageReceiver extends MessageReceiver {

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extMap) {
        WritableMap event = Arguments.createMap();
        event.putString("content",summary);
        event.putString("title",title);
        // Extras are parsed as a flat JSON object of string to string. Malformed JSON makes Gson
        // throw, and then no event is sent.
        Type type = new TypeToken<HashMap<String, String>>(){}.getType();
        // A null or empty extMap makes fromJson return null, which then counts as no extras.
        HashMap<String,String> extraMap = new Gson().fromJson(extMap, type);
        if (extraMap == null) extraMap = new HashMap<>();
        // Extras are written after title and content, so an extra keyed "title" or "content"
        // replaces them. For example, {"id":"7"} yields the keys content, title and id, with id
        // set to "7".
        for(Map.Entry<String,String> entry : extraMap.entrySet()){
            event.putString(entry.getKey(),entry.getValue());
        }
        Log.e("Ali Message", "Receive notification, title: " + title + ", content: " + summary +", extMap: " + extMap);
        AliPushModule.sendEvent("onNotificationOpenedInner", event);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extMap) {
        Log.e("ClickedWithNoAction", "Receive notification, title: " + summary + ", content: " + extMap);
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId){
        WritableMap event = Arguments.createMap();
        // The removed message id goes under the key "title", and no other field is set.
        event.putString("title",messageId);
        AliPushModule.sendEvent("onNotificationRemoved", event);
    }

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage){
        Log.d("AliyunPush", "接收消息");
        WritableMap event = Arguments.createMap();
        event.putString("messageId",cPushMessage.getMessageId());
        event.putString("content",cPushMessage.getContent());
        event.putString("title",cPushMessage.getTitle());
        AliPushModule.sendEvent("onMessage", event);
    }

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        WritableMap event = Arguments.createMap();
        event.putString("content",summary);
        event.putString("title",title);
        // Unlike onNotificationOpened there is no null guard here, so this relies on the SDK
        // passing a map. Extras again override a title or content with the same key.
        for(Map.Entry<String,String> entry : extraMap.entrySet()){
            event.putString(entry.getKey(),entry.getValue());
        }
        AliPushModule.sendEvent("onNotification", event);
        Log.d("AliyunPush", "接收通知");
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title,
                                               String summary, Map<String, String> extraMap, int openType, String openActivity,
                                               String openUrl) {
    }
}
