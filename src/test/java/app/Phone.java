package app;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game in MicroEmulator, headless and in-process (system class loader, memory record
 * stores, the large 240x320 device), and taps its canvases as a player does: press, paint,
 * release.
 */
final class Phone {
    static StartMidlet midlet;

    static StartMidlet start() {
        if (midlet == null) {
            Headless.main(new String[] {"--usesystemclassloader", "--device", "org/microemu/device/large/device.xml",
                    "--propertiesjad", "target/flaggame.jad", "app.StartMidlet"});
            midlet = (StartMidlet) MIDletBridge.getCurrentMIDlet();
        }
        return midlet;
    }

    /** Waits until the display has run every event queued so far (screen changes among them). */
    static void settle() {
        for (int round = 0; round < 3; round++) {
            final CountDownLatch done = new CountDownLatch(1);
            Display.getDisplay(midlet).callSerially(new Runnable() {
                public void run() {
                    done.countDown();
                }
            });
            try {
                done.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static Displayable current() {
        settle();
        return Display.getDisplay(midlet).getCurrent();
    }

    static DisplayAccess screen() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** Paints the current screen into an offscreen image. */
    static void paint() {
        settle();
        screen().paint(Image.createImage(240, 320).getGraphics());
    }

    /** A tap on the current screen: press, paint, release. */
    static void tap(int x, int y) {
        screen().pointerPressed(x, y);
        paint();
        screen().pointerReleased(x, y);
    }
}
