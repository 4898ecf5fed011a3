/*
 * Sends push broadcasts through DeviceDemo and checks the events the receiver emits to JS, in
 * order.
 */
package com.oblaza.alipush;

import static org.junit.Assert.assertEquals;

import host.DeviceDemo;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AliMessageReceiverTest {
    private static String event(Host h, int i) {
        return Arrays.toString(h.events().get(i));
    }

    @Test
    public void pushBroadcastsReachJs() {
        Host h = Host.start();
        DeviceDemo.push(h, "message", "m1", "Hi", "Body");
        DeviceDemo.push(h, "notification", "n1", "News", "Text", "{\"page\":\"home\"}");
        // The removed broadcast carries only the id "n1", and the event reports it under "title".
        DeviceDemo.push(h, "removed", "n1", null, null);
        assertEquals("[onMessage, {messageId=m1, content=Body, title=Hi}]", event(h, 0));
        // The keys of the extras JSON are merged into the event map next to content and title.
        assertEquals("[onNotification, {content=Text, title=News, page=home}]", event(h, 1));
        assertEquals("[onNotificationRemoved, {title=n1}]", event(h, 2));
        assertEquals(3, h.events().size());
    }

    @Test
    public void openedNotificationCarriesItsExtras() {
        Host h = Host.start();
        DeviceDemo.push(h, "opened", "n2", "News", "Text", "{\"url\":\"u\",\"title\":\"T2\"}");
        // The extras' "title" (T2) replaces the push title (News).
        assertEquals("[onNotificationOpenedInner, {content=Text, title=T2, url=u}]", event(h, 0));
        DeviceDemo.push(h, "opened", "n3", "News", "Text");
        // Without extras, the push title is kept.
        assertEquals("[onNotificationOpenedInner, {content=Text, title=News}]", event(h, 1));
    }
}
