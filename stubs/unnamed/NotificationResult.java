// Stand-in for OneSignal 3.x (com.onesignal:OneSignal): OSNotificationReceivedResult, the push
// handed to a NotificationExtenderService, with its payload's additional data.
package unnamed;

import org.json.JSONObject;

public class NotificationResult {

    public final Payload payload = new Payload();

    public static class Payload {
        public JSONObject additionalData;
    }
}
