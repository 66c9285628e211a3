/*
 * Stores videos in two SQLite tables with identical columns, history and downloads, in
 * video_status.db. Public methods pick the table and share two private helpers: add writes one row
 * from a Video's fields, and contains matches a row on video id, category and title together.
 * getHistory reads history back newest first and removeFromHistory deletes by video id alone. add
 * inserts without checking, so keeping one row per video relies on calling isInHistory or
 * isInDownloads first.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/** The videos this device has played (history) and downloaded (downloads). */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String HISTORY = "history";
    private static final String DOWNLOADS = "downloads";

    public DatabaseHelper(Context context) {
        // onCreate runs only when the database does not exist yet, and onUpgrade does nothing, so
        // a higher version number leaves existing tables as they are.
        super(context, "video_status.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : new String[]{HISTORY, DOWNLOADS}) {
            // Every column but _id is TEXT, including video_id, which is written with
            // String.valueOf and read back with Integer.parseInt.
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, video_id TEXT, title TEXT,"
                    + " views TEXT, thumbnail TEXT, path TEXT, category TEXT, size TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isInHistory(String videoId, String category, String title) {
        return contains(HISTORY, videoId, category, title);
    }

    public void addToHistory(VideoResponse.Video video) {
        add(HISTORY, video);
    }

    public boolean isInDownloads(String videoId, String category, String title) {
        return contains(DOWNLOADS, videoId, category, title);
    }

    public void addToDownloads(VideoResponse.Video video) {
        add(DOWNLOADS, video);
    }

    /** The videos played, the latest first. */
    public ArrayList<VideoResponse.Video> getHistory() {
        ArrayList<VideoResponse.Video> videos = new ArrayList<>();
        // Ordering by _id DESC gives the newest insert first, since AUTOINCREMENT keys only grow.
        Cursor cursor = getReadableDatabase().query(HISTORY, null, null, null, null, null, "_id DESC");
        while (cursor.moveToNext()) {
            VideoResponse.Video video = new VideoResponse.Video();
            video.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("video_id"))));
            video.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
            video.setViews(cursor.getString(cursor.getColumnIndexOrThrow("views")));
            video.setThumbnail(cursor.getString(cursor.getColumnIndexOrThrow("thumbnail")));
            video.setPath(cursor.getString(cursor.getColumnIndexOrThrow("path")));
            video.setCategory(cursor.getString(cursor.getColumnIndexOrThrow("category")));
            video.setSize(cursor.getString(cursor.getColumnIndexOrThrow("size")));
            videos.add(video);
        }
        cursor.close();
        return videos;
    }

    public void removeFromHistory(VideoResponse.Video video) {
        // Matches video_id only, so every history row of that video goes, whatever its category or
        // title.
        getWritableDatabase().delete(HISTORY, "video_id = ?", new String[]{String.valueOf(video.getId())});
    }

    private boolean contains(String table, String videoId, String category, String title) {
        Cursor cursor = getReadableDatabase().query(table, new String[]{"_id"},
                "video_id = ? AND category = ? AND title = ?", new String[]{videoId, category, title}, null, null, null);
        // Only the _id column is fetched; the row count alone answers the question.
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    private void add(String table, VideoResponse.Video video) {
        ContentValues values = new ContentValues();
        // The id goes in as text, matching the TEXT column and the string arguments that contains
        // binds.
        values.put("video_id", String.valueOf(video.getId()));
        values.put("title", video.getTitle());
        values.put("views", video.getViews());
        values.put("thumbnail", video.getThumbnail());
        values.put("path", video.getPath());
        values.put("category", video.getCategory());
        values.put("size", video.getSize());
        getWritableDatabase().insert(table, null, values);
    }
}
