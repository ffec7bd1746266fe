/*
 * Stand-in for the ad engine's exit screen (there is no ad server): once shown it ends the game
 * through the MIDlet's destroyApp(true), which stores the sound setting.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class ExitScreen extends Canvas {

    protected void showNotify() {
        AdsFacade.midlet.destroyApp(true);
    }

    protected void paint(Graphics g) {
    }
}
