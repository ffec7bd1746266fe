package unnamed;

import java.util.TimerTask;

/**
 * Moves the "Fetching data" dots of the ad canvas on every tick.
 */
final class FetchTask extends TimerTask {
    private AdCanvas canvas;

    public FetchTask(AdCanvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Runs on the Timer's own thread, not on the display thread.
     */
    public void run() {
        AdCanvas.animateDots(canvas);
    }
}
