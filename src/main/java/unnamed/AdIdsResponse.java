package unnamed;

import java.util.List;

/** The ad unit ids the backend hands out, as name/value pairs (banner_id, interstitial_id, video_id). */
public class AdIdsResponse extends BaseResponse {

    private List<AdId> data;

    public List<AdId> getData() {
        return data;
    }

    public static class AdId {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
