/*
 * Checks the thresholds of sets 2 to 6, each on a fresh phone. Storing one flag fewer than needed
 * leaves the set locked with its prompt shown. One more stored flag opens it on its own slice of
 * the country data.
 */
package app;

import static org.junit.Assert.*;

import org.junit.Test;

/** Sets 2 to 6 open once 5, 20, 40, 60 and 80 flags are finished, each on its own slice. */
public class SetUnlockTest {

    @Test
    public void eachSetOpensAtItsThresholdOnItsOwnSliceOfCountries() throws Exception {
        int[] needed = {5, 20, 40, 60, 80};
        // Each slice's start and length. Set 2 covers 16 to 35, and set 6 covers 114 to 144,
        // ending at the 145 countries asserted below.
        int[] first = {16, 36, 60, 84, 114};
        int[] size = {20, 24, 24, 30, 31};
        for (int set = 1; set <= 5; set++) {
            GameCanvas menu = Phone.startAtMainMenu().splashScreen.menu;
            Phone.storeFinished(needed[set - 1] - 1);
            Phone.tap(Phone.MAIN_PLAY);
            Phone.tapSet(set);
            assertEquals(1, menu.screen);
            // A locked set leaves the menu on screen 1 and draws its prompt, 0xF0E0A0, at the
            // centre.
            assertEquals(0xF0E0A0, Phone.pixel(120, 160)); // the set's prompt
            Phone.tap(120, 160);
            Phone.storeFinished(1);
            Phone.tap(Phone.BACK);
            Phone.tap(Phone.MAIN_PLAY);
            Phone.tapSet(set);
            assertEquals(2, menu.screen);
            assertEquals(size[set - 1], menu.levelNames.length);
            assertEquals(shown(first[set - 1]), menu.levelNames[0]);
            assertEquals(shown(first[set - 1] + size[set - 1] - 1), menu.levelNames[size[set - 1] - 1]);
        }
        assertEquals(145, CountryParser.countries.size());
    }

    /** A country's name as the list shows it. */
    private static String shown(int index) {
        // The list upper-cases names and shows underscores as spaces, for example a_b as A B.
        return Phone.country(index).getName().toUpperCase().replace('_', ' ');
    }
}
