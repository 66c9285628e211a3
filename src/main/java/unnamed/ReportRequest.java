package unnamed;

/** Reports a video: the reason chosen and the user's words. */
public class ReportRequest {

    private int videoId;
    private String reason;
    private String message;

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
