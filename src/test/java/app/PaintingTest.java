/*
 * Plays set 1 on the simulated phone, with each test starting at the set's country list. Flags
 * open by tapping a row. A piece is painted by tapping a palette swatch and then a spot inside the
 * piece that no later piece covers. Results are read from screen pixels, from the stored finished
 * names and from the stored hint credits. Phone supplies the geometry: piece rectangles are the
 * data coordinates shifted by (-40, -49), and swatches lie in two rows of six from (21, 250).
 */
package app;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Font;

import org.junit.Before;
import org.junit.Test;

/** Set 1, painting a flag, its result prompt, hints and the country list (country data issue). */
public class PaintingTest {
    StartMidlet midlet;
    GameCanvas menu;

    @Before
    public void openSetOne() {
        midlet = Phone.startAtMainMenu();
        menu = midlet.splashScreen.menu;
        Phone.tap(Phone.MAIN_PLAY);
        Phone.tapSet(0);
    }

    @Test
    public void setOneListsItsSixteenCountriesAndATapOpensTheFlag() {
        // The list keeps its names upper-cased (FRANCE), while CountryInfo names keep their own
        // case (Sweden).
        assertEquals(2, menu.screen);
        assertEquals(16, menu.levelNames.length);
        assertEquals("FRANCE", menu.levelNames[0]);
        assertEquals("Sweden", Phone.country(15).getName());
        Phone.tapCountry(3);
        assertSame(midlet.puzzleScreen, Phone.current());
        CountryInfo japan = Phone.country(3);
        int[] spot = Phone.pieceSpot(japan, 1);
        // An unpainted piece shows 0xE8E8E8 at a spot that no later piece covers.
        assertEquals(0xE8E8E8, Phone.pixel(spot[0], spot[1]));
    }

    @Test
    public void paintingEveryPieceItsRealColourFinishesAndStoresTheFlag() {
        Phone.tapCountry(0);
        CountryInfo france = Phone.country(0);
        // The swatch tap selects the colour, and the next tap on a piece fills it with that
        // colour.
        Phone.tapColour(france, 0x0039A6);
        int[] spot = Phone.pieceSpot(france, 0);
        Phone.tap(spot);
        assertEquals(0x0039A6, Phone.pixel(spot[0], spot[1]));
        // No name is stored while any piece still lacks its final colour.
        assertTrue(Phone.finishedNames().isEmpty());
        // paintFlag repaints every piece, piece 0 included, and the last correct piece stores the
        // name.
        Phone.paintFlag(france);
        assertEquals("France", Phone.finishedNames().elementAt(0));
        // the result prompt: List, Next and Info
        assertEquals(0x804020, Phone.pixel(40, 215));
        // The prompt's buttons at y 215: List is brown at x 40, Next is green at 105, Info is blue
        // at 170.
        assertEquals(0x30a050, Phone.pixel(105, 215));
        assertEquals(0x204080, Phone.pixel(170, 215));
    }

    @Test
    public void aWrongColourDoesNotFinishTheFlag() {
        Phone.tapCountry(0);
        CountryInfo france = Phone.country(0);
        Phone.tapColour(france, 0x0039A6);
        Phone.tap(Phone.pieceSpot(france, 0));
        // Pieces 0 and 1 get blue and white, while piece 2 wrongly gets blue. The later red tap
        // alone finishes France, so a piece's colour is replaced, not added to.
        Phone.tapColour(france, 0xFFFFFF);
        Phone.tap(Phone.pieceSpot(france, 1));
        Phone.tapColour(france, 0x0039A6);
        Phone.tap(Phone.pieceSpot(france, 2));
        assertTrue(Phone.finishedNames().isEmpty());
        Phone.tapColour(france, 0xD52B1E);
        Phone.tap(Phone.pieceSpot(france, 2));
        assertTrue(Phone.finishedNames().contains("France"));
    }

    @Test
    public void everySecondFinishedFlagEarnsAStoredHintCredit() {
        Phone.tapCountry(0);
        Phone.paintFlag(Phone.country(0));
        // The first finished flag leaves the credits at their starting 10, and the second raises
        // them to 11.
        assertEquals(10, menu.credits);
        Phone.tap(Phone.LIST);
        assertSame(menu, Phone.current());
        Phone.tapCountry(1);
        Phone.paintFlag(Phone.country(1));
        assertEquals(11, menu.credits);
        midlet.hintStore.loadRecords();
        // The hint store holds a single value, rewritten rather than appended.
        assertEquals(1, midlet.hintStore.values.length);
        assertEquals(11, midlet.hintStore.values[0]);
    }

    @Test
    public void hintsHideUnusedColoursThenPaintTheNextPieceThenStop() {
        Phone.tapCountry(0);
        CountryInfo france = Phone.country(0);
        // Palette entries are comma-separated; Phone.colour drops their first two characters and
        // reads the rest as hex.
        String[] palette = france.getPalette().split(",");
        Phone.tap(Phone.HINT);
        assertEquals(9, menu.credits);
        for (int k = 0; k < palette.length; k++) {
            int colour = Phone.colour(palette[k]);
            boolean used = colour == 0x0039A6 || colour == 0xFFFFFF || colour == 0xD52B1E;
            // Swatch k is tested at its centre, for example k 7 at (21+33+14, 250+30+14) = (68,
            // 294). After the first hint, only France's three colours still show there.
            assertEquals(palette[k], used, Phone.pixel(21 + (k % 6) * 33 + 14, 250 + (k / 6) * 30 + 14) == colour);
        }
        // The second hint costs another credit. After it, a tap on piece 2 shows France's red
        // there.
        Phone.tap(Phone.HINT);
        assertEquals(8, menu.credits);
        int[] spot = Phone.pieceSpot(france, 2);
        Phone.tap(spot);
        assertEquals(0xD52B1E, Phone.pixel(spot[0], spot[1]));
        Phone.tap(Phone.HINT);
        assertEquals(8, menu.credits);
        // The third hint charges nothing.
        assertEquals(0xFFD0D0, Phone.pixel(60, 220)); // the maximum message
        // Relaunching keeps the stores, so the credits spent stay at 8.
        assertEquals(8, Phone.relaunch().splashScreen.menu.credits); // the spent hints stay spent
    }

    @Test
    public void noHintWithoutCredits() {
        // With zero credits a hint changes nothing: the credits stay 0 and every swatch keeps its
        // colour.
        menu.credits = 0;
        Phone.tapCountry(0);
        Phone.tap(Phone.HINT);
        assertEquals(0, menu.credits);
        String[] palette = Phone.country(0).getPalette().split(",");
        for (int k = 0; k < palette.length; k++)
            assertEquals(Phone.colour(palette[k]), Phone.pixel(21 + (k % 6) * 33 + 14, 250 + (k / 6) * 30 + 14));
    }

    @Test
    public void listNextAndInfoLeaveTheFinishedFlag() {
        Phone.tapCountry(0);
        Phone.paintFlag(Phone.country(0));
        // Info from the result prompt leads back to the puzzle, not to the list.
        Phone.tap(Phone.INFO);
        assertSame(midlet.infoScreen, Phone.current());
        Phone.tap(Phone.BACK);
        assertSame(midlet.puzzleScreen, Phone.current());
        Phone.tap(Phone.NEXT);
        Phone.paintFlag(Phone.country(1));
        assertTrue(Phone.finishedNames().contains("Italy"));
        Phone.tap(Phone.LIST);
        assertSame(menu, Phone.current());
        assertEquals(2, menu.screen);
        // A finished row opens a detail view inside the menu canvas, with Info in blue at (20,
        // 260) and Next in green at (190, 260).
        Phone.tapCountry(1); // ticked: the detail view with Info and Next
        assertSame(menu, Phone.current());
        assertEquals(0x204080, Phone.pixel(20, 260));
        assertEquals(0x30a050, Phone.pixel(190, 260));
        Phone.tap(20, 260);
        assertSame(midlet.infoScreen, Phone.current());
    }

    @Test
    public void aFinishedCountryReachedThroughNextOpensFinished() {
        Phone.tapCountry(1);
        CountryInfo italy = Phone.country(1);
        Phone.paintFlag(italy);
        Phone.tap(Phone.LIST);
        Phone.tapCountry(0);
        Phone.paintFlag(Phone.country(0));
        // Next moves from France to Italy, which opens with every piece in its final colour. The
        // stored count stays at two.
        Phone.tap(Phone.NEXT); // Italy, finished
        for (int i = 0; i < 3; i++) {
            int[] spot = Phone.pieceSpot(italy, i);
            assertEquals(Phone.finalColour(italy, i), Phone.pixel(spot[0], spot[1]));
        }
        assertEquals(2, Phone.finishedNames().size());
    }

    @Test
    public void aFinishedCountryReachedByTheUpKeyTakesItsListButton() throws Exception {
        // Stores only country index 1, so France stays unfinished and Italy is finished.
        Phone.storeFinished(1, 1); // Italy
        Phone.tapCountry(0); // France, not finished
        // Key code -1 is up. On a finished flag reached this way the List button sits at (55,
        // 243), lower than the prompt's (55, 223).
        Phone.screen().keyPressed(-1); // up: the next country, Italy, shown finished
        Phone.paint();
        assertTrue(Phone.texts.contains("ITALY"));
        Phone.tap(55, 243); // its List button
        assertSame(menu, Phone.current());
        assertEquals(2, menu.screen);
    }

    @Test
    public void aListOneRowLongerThanTheBandScrollsToItsLastRow() {
        int h = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM).getHeight();
        // The band is 140 pixels tall (100 to 240) with a row pitch of h+4, so this makes one row
        // more than fits. For example, h 16 gives 7 fitting rows and 8 rows.
        int rows = 140 / (h + 4) + 1;
        String[] names = new String[rows];
        boolean[] open = new boolean[rows];
        for (int i = 0; i < rows; i++) {
            names[i] = "ROW " + i;
            open[i] = true;
        }
        menu.gridMenu.setItems(names, names, open, 240, 320, 100, 240);
        // One tap on the down arrow must bring the last row fully inside the band's bottom at 240.
        Phone.tap(90, 267); // the down arrow
        Phone.paint();
        int y = ((Integer) Phone.textYs.elementAt(Phone.texts.indexOf("ROW " + (rows - 1)))).intValue();
        assertTrue(y + h <= 240);
    }

    @Test
    public void theLastCountryOfASetHasNoNext() {
        // scroll the list down with its arrow until the 16th row is in the band (100 to 240)
        int h = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM).getHeight();
        int visible = 140 / (h + 4), listTop = 100;
        // Each arrow tap is counted as moving the list up by h+6 until row 15 is in the band. With
        // h 16 that takes 9 taps and ends at listTop -98, so the tap lands at -98+20*15+2 = 204.
        while (listTop > 100 - (16 - visible) * (h + 6)) {
            Phone.tap(90, 267);
            listTop -= h + 6;
        }
        Phone.tap(60, listTop + (h + 4) * 15 + 2);
        // Up on Sweden, the set's last country, stays on Sweden.
        Phone.screen().keyPressed(-1); // up stays on the set's last country
        Phone.paint();
        assertTrue(Phone.texts.contains("SWEDEN"));
        Phone.paintFlag(Phone.country(15));
        assertTrue(Phone.finishedNames().contains("Sweden"));
        assertEquals(0x804020, Phone.pixel(40, 215)); // List
        assertTrue(Phone.pixel(105, 215) != 0x30a050); // no Next
        assertEquals(0x204080, Phone.pixel(170, 215)); // Info
    }
}
