/*
 * Holds one page of videos from the video routes together with totalCount, the number of matching
 * videos, not only those on this page. Video carries the fields shown and stored for a video, and
 * type marks rows that are not real videos. DatabaseHelper builds Videos from its rows through the
 * setters, and since languageTitle and videoOfTheDay have no setters, such Videos keep their
 * defaults for both.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

/** A page of videos and the total number of videos that match. */
public class VideoResponse extends BaseResponse {

    private int totalCount;
    /**
     * Named data to match the JSON key Gson reads; getVideos returns it and it is null when the
     * key is absent.
     */
    private List<Video> data;

    public int getTotalCount() {
        return totalCount;
    }

    public List<Video> getVideos() {
        return data;
    }

    public static class Video implements Serializable {
        private int id;
        private String title;
        private String views;
        private String thumbnail;
        private String path;
        private String category;
        private String size;
        private String languageTitle;
        private int videoOfTheDay;
        /**
         * Stays 0 unless the JSON or the one-argument constructor sets it, which is the case for
         * every Video DatabaseHelper builds.
         */
        private int type;

        public Video() {
        }

        /** A row that is not a video: type 2 is the loading footer of a list. */
        public Video(int type) {
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getLanguageTitle() {
            return languageTitle;
        }

        public int getVideoOfTheDay() {
            return videoOfTheDay;
        }

        public int getType() {
            return type;
        }
    }
}
