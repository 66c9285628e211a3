/*
 * Tests, under Robolectric, that DatabaseHelper matches a history entry only on id, category and
 * title together. They also check that history lists the newest entry first with its path kept,
 * that removing one entry leaves the others, and that downloads never show up in history.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * Built from the application Robolectric supplies, so the helper runs in a simulated Android
     * environment rather than on a device.
     */
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    @Test
    public void historyFindsAVideoByIdCategoryAndTitleListsLatestFirstAndRemovesOne() {
        VideoResponse.Video love = video(1, "Love", "Love Song");
        VideoResponse.Video sad = video(2, "Sad", "Sad Song");
        // Checking absence first shows that the later true result comes from addToHistory.
        assertFalse(db.isInHistory("1", "Love", "Love Song"));

        db.addToHistory(love);
        db.addToHistory(sad);

        assertTrue(db.isInHistory("1", "Love", "Love Song"));
        // Changing only the category, or below only the title, gives false, so all three values
        // must match.
        assertFalse(db.isInHistory("1", "Sad", "Love Song"));
        assertFalse(db.isInHistory("1", "Love", "Sad Song"));
        // Love was added first, so the order [2, 1] shows the list runs latest first.
        assertEquals(Arrays.asList(2, 1), ids(db.getHistory()));
        // Index 1 is Love, so this checks that the stored entry keeps the path set in video().
        assertEquals("/uploads/videos/1.mp4", db.getHistory().get(1).getPath());

        db.removeFromHistory(love);

        assertFalse(db.isInHistory("1", "Love", "Love Song"));
        assertEquals(Arrays.asList(2), ids(db.getHistory()));
    }

    @Test
    public void downloadsAreKeptApartFromHistory() {
        VideoResponse.Video love = video(1, "Love", "Love Song");

        db.addToDownloads(love);

        assertTrue(db.isInDownloads("1", "Love", "Love Song"));
        assertFalse(db.isInHistory("1", "Love", "Love Song"));
        assertTrue(db.getHistory().isEmpty());
    }

    /**
     * The path is derived from the id; id 1 gives "/uploads/videos/1.mp4".
     */
    private static VideoResponse.Video video(int id, String category, String title) {
        VideoResponse.Video video = new VideoResponse.Video();
        video.setId(id);
        video.setCategory(category);
        video.setTitle(title);
        video.setPath("/uploads/videos/" + id + ".mp4");
        return video;
    }

    /**
     * Keeps list order so assertEquals can compare ordering.
     */
    private static List<Integer> ids(List<VideoResponse.Video> videos) {
        List<Integer> ids = new ArrayList<>();
        for (VideoResponse.Video video : videos) {
            ids.add(video.getId());
        }
        return ids;
    }
}
