package unnamed;

/** Asks for the videos related to one video. */
public class RelatedVideosRequest {

    private int videoId;

    public RelatedVideosRequest(int videoId) {
        this.videoId = videoId;
    }
}
