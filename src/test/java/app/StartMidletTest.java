/*
 * Checks that the splash screen hands over to the main menu, at screen 0, after a few paints. It
 * must also do so when another Displayable hides it and it is shown again.
 */
package app;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;

import org.junit.Test;

public class StartMidletTest {

    @Test
    public void splashRunsToTheMainMenu() {
        StartMidlet midlet = Phone.start();
        assertSame(midlet.splashScreen, Phone.current());
        for (int frame = 0; frame <= 5; frame++) Phone.paint();
        assertSame(midlet.splashScreen.menu, Phone.current());
        assertEquals(0, midlet.splashScreen.menu.screen);
    }

    @Test
    public void aSplashHiddenByACallAndShownAgainStillRunsToTheMainMenu() throws Exception {
        StartMidlet midlet = Phone.start();
        midlet.display.setCurrent(new Form("Incoming call"));
        Phone.settle();
        midlet.display.setCurrent(midlet.splashScreen);
        // Polls once a second for up to ten seconds. No paint is made here, so the handover must
        // come from the splash itself.
        for (int second = 0; second < 10 && Phone.current() != midlet.splashScreen.menu; second++)
            Thread.sleep(1000);
        assertSame(midlet.splashScreen.menu, Phone.current());
    }
}
