package unnamed;

/** Counts one view of a video from a device. */
public class ViewRequest {

    private int videoId;
    private String deviceId;
    private String type;

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
