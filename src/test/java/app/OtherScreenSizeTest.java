package app;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;

import org.junit.Test;

/**
 * Every canvas of the game on a screen that is not 240x320 (options issue). Its own test class,
 * so its JVM starts no other device first.
 */
public class OtherScreenSizeTest {
    static final String NOTICE = "Not supported in this mode";

    @Test
    public void everyCanvasShowsNotSupportedOnAnotherScreenSizeAndTakesNoTaps() {
        StartMidlet midlet = Phone.start(new String[0]); // MicroEmulator's default device, not 240x320
        for (int frame = 0; frame <= 5; frame++) Phone.paint();
        GameCanvas menu = midlet.splashScreen.menu;
        assertSame(menu, Phone.current());
        Phone.paint();
        assertTrue(Phone.texts.contains(NOTICE));

        // The puzzle is shown directly, because taps on this screen size do nothing.
        midlet.puzzleScreen.setLevel(0, 16);
        Display.getDisplay(midlet).setCurrent(midlet.puzzleScreen);
        Phone.paint();
        assertTrue(Phone.texts.contains(NOTICE));
        Phone.tap(Phone.HINT);
        // Ten is the starting credit count, and a hint that worked would have spent one.
        assertEquals(10, menu.credits);

        midlet.showInfo();
        Phone.paint();
        assertTrue(Phone.texts.contains(NOTICE));
        Phone.tap(Phone.BACK);
        // Back is ignored as well, so the info screen stays current.
        assertSame(midlet.infoScreen, Phone.current());
    }
}
