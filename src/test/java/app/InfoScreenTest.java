package app;

import static org.junit.Assert.*;

import org.junit.Test;

/** The info screen (options issue). */
public class InfoScreenTest {
    @Test
    public void aLongListScrollsByDraggingAndBackReturnsToTheCountryList() throws Exception {
        StartMidlet midlet = Phone.startAtMainMenu();
        Phone.storeFinished(1);
        Phone.tap(Phone.MAIN_PLAY);
        Phone.tapSet(0);
        Phone.tapCountry(0); // ticked: its detail view
        Phone.tap(20, 260); // Info
        assertSame(midlet.gameScreen, Phone.current());
        Phone.paint();
        assertTrue(Phone.texts.contains("FRANCE"));
        assertTrue(Phone.texts.contains("Paris"));

        StringBuffer rows = new StringBuffer();
        for (char c = 'A'; c <= 'L'; c++) rows.append(c).append("-row ").append(c).append('#');
        midlet.gameScreen.setup("Facts", rows.toString(), 0);
        Phone.paint();
        int top = ((Integer) Phone.textYs.elementAt(Phone.texts.indexOf("A"))).intValue();
        Phone.screen().pointerPressed(120, 200);
        for (int y = 190; y >= 80; y -= 10) {
            Phone.screen().pointerDragged(120, y);
            Phone.settle();
        }
        Phone.screen().pointerReleased(120, 80);
        Phone.paint();
        assertTrue(((Integer) Phone.textYs.elementAt(Phone.texts.indexOf("A"))).intValue() < top - 20);

        Phone.tap(Phone.BACK);
        assertSame(midlet.menuScreen.menu, Phone.current());
        assertEquals(2, midlet.menuScreen.menu.screen);
    }
}
