package unnamed;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.JZVideoPlayer;

/** The video player's media engine: Android's MediaPlayer, through JZMediaSystem. */
public class CustomMediaInterface extends JZMediaSystem {

    /** Makes this the engine the video player plays with, taking over the video the player has started. */
    public void init() {
        dataSourceObjects = JZMediaManager.getDataSource();
        currentDataSource = JZMediaManager.getCurrentDataSource();
        JZVideoPlayer.setMediaInterface(this);
    }
}
