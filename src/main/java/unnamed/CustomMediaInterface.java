package unnamed;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.JZVideoPlayer;

/** The video player's media engine: Android's MediaPlayer, through JZMediaSystem. */
public class CustomMediaInterface extends JZMediaSystem {

    /** Makes this the engine the video player plays with. */
    public void init() {
        JZVideoPlayer.setMediaInterface(this);
    }
}
