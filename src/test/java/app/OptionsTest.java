/*
 * Works the main menu's Options, Free Apps and Exit entries, the Back button and the stored sound
 * setting. Checks go by tapping fixed points and reading the current Displayable, the menu's
 * screen number, pixels and record stores. Screen numbers are 0 for the main menu, 1 for the sets,
 * 2 for the country list and 3 for options.
 */
package app;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

/** Options (Reset, Sound, About), Exit, Free Apps, the sound setting and Back (options issue). */
public class OptionsTest {
    /**
     * The three option rows all sit at x 120, 60 pixels apart.
     */
    static final int[] RESET = {120, 85}, SOUND = {120, 145}, ABOUT = {120, 205};
    StartMidlet midlet;
    GameCanvas menu;

    @Before
    public void startAtMainMenu() {
        midlet = Phone.startAtMainMenu();
        menu = midlet.splashScreen.menu;
    }

    @Test
    public void resetYesDeletesTheFlagsLocksTheSetsAndGivesTenCredits() throws Exception {
        // Twenty finished flags would open set 2. The stored hint value and the in-memory credits
        // of 14 both differ from the 10 that a reset must restore.
        Phone.storeFinished(20);
        midlet.hintStore.saveHint(false, 14);
        menu.credits = 14;
        Phone.tap(Phone.MAIN_OPTIONS);
        Phone.tap(RESET);
        Alert note = (Alert) Phone.current();
        assertEquals("Note", note.getTitle());
        assertEquals("All the painted flags will be lost!", note.getString());
        Phone.command("Yes");
        assertSame(menu, Phone.current());
        assertTrue(Phone.finishedNames().isEmpty());
        assertEquals(10, menu.credits);
        // Reloads the hint records so values[0] shows what the reset wrote, not an earlier read.
        midlet.hintStore.loadRecords();
        assertEquals(10, midlet.hintStore.values[0]);
        Phone.tap(Phone.BACK);
        Phone.tap(Phone.MAIN_PLAY);
        Phone.tapSet(1);
        // Locked again: the tap leaves the menu on the sets screen instead of opening the country
        // list.
        assertEquals(1, menu.screen); // set 2 is locked again
    }

    @Test
    public void resetNoKeepsTheProgress() throws Exception {
        Phone.storeFinished(5);
        menu.credits = 12;
        Phone.tap(Phone.MAIN_OPTIONS);
        Phone.tap(RESET);
        Phone.command("No");
        assertSame(menu, Phone.current());
        assertEquals(5, Phone.finishedNames().size());
        assertEquals(12, menu.credits);
    }

    @Test
    public void soundTogglesItsPictureAndLastsThroughExitAndTheNextLaunch() throws Exception {
        Phone.tap(Phone.MAIN_OPTIONS);
        assertTrue(menu.soundOn); // no stored setting yet: sound on
        // The sound row's picture at (60, 145) is green 0x30a030 when on and red 0xa03030 when
        // off.
        assertEquals(0x30a030, Phone.pixel(60, 145));
        Phone.tap(SOUND);
        assertFalse(menu.soundOn);
        assertEquals(0xa03030, Phone.pixel(60, 145));
        Phone.tap(Phone.BACK);
        Phone.tap(Phone.MAIN_EXIT);
        assertTrue(Phone.ended());
        // Opening with create set to false throws if the store does not exist. So Exit must have
        // written the setting as exactly one record.
        RecordStore sound = RecordStore.openRecordStore("FlagGameSound", false);
        assertEquals(1, sound.getNumRecords());
        sound.closeRecordStore();
        // relaunch keeps the record stores, so the new MIDlet must read the sound setting as off.
        StartMidlet next = Phone.relaunch();
        assertFalse(next.splashScreen.menu.soundOn);
    }

    @Test
    public void aboutListsTheMidletsNameVersionAndVendorAndBackReturnsToOptions() {
        Phone.tap(Phone.MAIN_OPTIONS);
        Phone.tap(ABOUT);
        assertSame(midlet.infoScreen, Phone.current());
        Phone.paint();
        assertTrue(Phone.texts.contains("About"));
        assertTrue(Phone.texts.contains("Flag Game"));
        assertTrue(Phone.texts.contains("1.0.0"));
        assertTrue(Phone.texts.contains("Flag Game Studio"));
        Phone.tap(Phone.BACK);
        assertSame(menu, Phone.current());
        assertEquals(3, menu.screen);
    }

    @Test
    public void freeAppsSaysThereAreNoneThenTheMainMenuComesBack() {
        Phone.tap(Phone.MAIN_FREE_APPS);
        Alert note = (Alert) Phone.current();
        // Free Apps shows only an alert. Its OK leads back to the menu.
        assertEquals("No free apps are on offer.", note.getString());
        Phone.command("OK");
        assertSame(menu, Phone.current());
    }

    @Test
    public void backReturnsFromTheCountryListToTheSetsAndFromThereAndTheOptionsToTheMainMenu() {
        Phone.tap(Phone.MAIN_PLAY);
        Phone.tapSet(0);
        assertEquals(2, menu.screen);
        Phone.tap(Phone.BACK);
        assertEquals(1, menu.screen);
        Phone.tap(Phone.BACK);
        assertEquals(0, menu.screen);
        Phone.tap(Phone.MAIN_OPTIONS);
        assertEquals(3, menu.screen);
        Phone.tap(Phone.BACK);
        assertEquals(0, menu.screen);
    }
}
