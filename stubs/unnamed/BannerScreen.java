/*
 * Stand-in for the ad engine's banner and menu screens (there is no ad server): once shown it
 * hands the display on to the screen it returns to.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

final class BannerScreen extends Canvas {
    private Displayable returnScreen;

    void setReturnScreen(Displayable d) {
        returnScreen = d;
    }

    void start() {
        AdManager.present(returnScreen);
    }

    /** Nothing to prepare: there are no ads to load. */
    void init() {
    }

    protected void showNotify() {
        if (returnScreen != null) AdManager.present(returnScreen);
    }

    protected void paint(Graphics g) {
    }
}
