package unnamed;

/** Registers this device's push id with the backend. */
public class RegisterRequest {

    private String registerId;
    private String deviceId;

    public RegisterRequest(String registerId, String deviceId) {
        this.registerId = registerId;
        this.deviceId = deviceId;
    }
}
