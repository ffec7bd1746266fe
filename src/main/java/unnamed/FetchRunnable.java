package unnamed;

/**
 * Fetches the full-screen ad off the UI thread.
 */
final class FetchRunnable implements Runnable {
    private AdCanvas canvas;

    /**
     * The canvas is handed to AdCanvas.fetchAd unchecked, null included.
     */
    public FetchRunnable(AdCanvas canvas) {
        this.canvas = canvas;
    }

    public void run() {
        AdCanvas.fetchAd(canvas);
    }
}
