/*
 * Drives the info screen on the simulated phone. It opens from the detail view of a finished
 * country and shows FRANCE and Paris. It then takes a list of twelve rows, shows a scroll thumb,
 * and scrolls that list under a pointer drag. Back then leads to the country list.
 */
package app;

import static org.junit.Assert.*;

import org.junit.Test;

/** The info screen (options issue). */
public class InfoScreenTest {
    @Test
    public void aLongListScrollsByDraggingAndBackReturnsToTheCountryList() throws Exception {
        StartMidlet midlet = Phone.startAtMainMenu();
        // One stored flag makes country 0 finished, so tapping its row opens the detail view
        // instead of the flag.
        Phone.storeFinished(1);
        Phone.tap(Phone.MAIN_PLAY);
        Phone.tapSet(0);
        Phone.tapCountry(0); // ticked: its detail view
        Phone.tap(20, 260); // Info
        assertSame(midlet.infoScreen, Phone.current());
        Phone.paint();
        assertTrue(Phone.texts.contains("FRANCE"));
        assertTrue(Phone.texts.contains("Paris"));

        StringBuffer rows = new StringBuffer();
        // Builds twelve rows, A to L, each closed by '#'. That is more than fit, so a thumb and
        // scrolling appear.
        for (char c = 'A'; c <= 'L'; c++) rows.append(c).append("-row ").append(c).append('#');
        midlet.infoScreen.setup("Facts", rows.toString(), 0);
        javax.microedition.lcdui.Image shown = Phone.paint();
        int[] rgb = new int[1];
        int thumb = -1; // the scroll thumb's top, on its track from y 70
        // Scans column 237 upward, so thumb keeps the topmost pixel of the thumb colour.
        for (int y = 319; y >= 0; y--) {
            shown.getRGB(rgb, 0, 1, 237, y, 1, 1);
            if ((rgb[0] & 0xFFFFFF) == 0x7D7D7D) thumb = y;
        }
        assertTrue(thumb >= 70 && thumb < 250);
        int top = ((Integer) Phone.textYs.elementAt(Phone.texts.indexOf("A"))).intValue();
        Phone.screen().pointerPressed(120, 200);
        // Settling after each 10-pixel step lets every move be handled before the next one. Row A
        // must then lie more than 20 pixels higher.
        for (int y = 190; y >= 80; y -= 10) {
            Phone.screen().pointerDragged(120, y);
            Phone.settle();
        }
        Phone.screen().pointerReleased(120, 80);
        Phone.paint();
        assertTrue(((Integer) Phone.textYs.elementAt(Phone.texts.indexOf("A"))).intValue() < top - 20);

        Phone.tap(Phone.BACK);
        assertSame(midlet.splashScreen.menu, Phone.current());
        assertEquals(2, midlet.splashScreen.menu.screen);
    }
}
