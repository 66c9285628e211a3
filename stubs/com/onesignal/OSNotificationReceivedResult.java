// Stand-in for OneSignal 3.x (com.onesignal:OneSignal): the push handed to a
// NotificationExtenderService, with its payload's additional data.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationReceivedResult {

    public final Payload payload = new Payload();

    /**
     * Only additionalData here; OneSignal's payload also has title and body.
     */
    public static class Payload {
        public JSONObject additionalData;
    }
}
