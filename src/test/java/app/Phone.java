package app;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import java.awt.Graphics2D;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;
import org.microemu.device.ui.CommandUI;

/**
 * Starts the game in MicroEmulator, headless and in-process (system class loader, memory record
 * stores, the large 240x320 device), and taps its screens as a player does: press, paint,
 * release. Every start is a new phone with empty record stores.
 */
final class Phone {
    /**
     * The MIDlet of the phone started last; every helper acts on it.
     */
    static StartMidlet midlet;

    static StartMidlet start() {
        // The large device has the 240x320 screen that every coordinate here assumes.
        return start("--device", "org/microemu/device/large/device.xml");
    }

    /** A new phone of another device (no arguments: MicroEmulator's default one). */
    static StartMidlet start(String... device) {
        Vector args = new Vector();
        // Loads the game with the tests' class loader, so the cast to StartMidlet below matches
        // the tests' class.
        args.addElement("--usesystemclassloader");
        for (String arg : device) args.addElement(arg);
        args.addElement("--propertiesjad");
        // The JAD gives the MIDlet's properties, among them the name, version and vendor that
        // About lists.
        args.addElement("target/flaggame.jad");
        args.addElement("app.StartMidlet");
        String[] line = new String[args.size()];
        args.copyInto(line);
        Headless.main(line);
        midlet = (StartMidlet) MIDletBridge.getCurrentMIDlet();
        return midlet;
    }

    /** A new phone, with the splash run to its end and the main menu settled. */
    static StartMidlet startAtMainMenu() {
        start();
        for (int frame = 0; frame <= 5; frame++) paint();
        settleSlide();
        return midlet;
    }

    /** Waits until the display has run every event queued so far (screen changes among them). */
    static void settle() {
        // Three rounds, so events queued by an earlier round's events also run. A round that waits
        // 5 seconds without its latch moves on without failing.
        for (int round = 0; round < 3 && !ended(); round++) {
            final CountDownLatch done = new CountDownLatch(1);
            try {
                Display.getDisplay(midlet).callSerially(new Runnable() {
                    public void run() {
                        done.countDown();
                    }
                });
                done.await(5, TimeUnit.SECONDS);
            } catch (Exception e) {
                if (ended()) return; // the game ended meanwhile
                throw new RuntimeException(e);
            }
        }
    }

    /** Whether the game has ended (notifyDestroyed). */
    static boolean ended() {
        return MIDletBridge.getMIDletContext(midlet) == null;
    }

    static Displayable current() {
        settle();
        return Display.getDisplay(midlet).getCurrent();
    }

    static DisplayAccess screen() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** The strings the last paint drew, and where (their y). */
    static Vector texts = new Vector(), textYs = new Vector();

    /** Paints the current screen into an offscreen image and returns it. */
    static Image paint() {
        settle();
        // A fresh image for every paint, so no pixels carry over from an earlier screen.
        J2SEMutableImage image = (J2SEMutableImage) Image.createImage(240, 320);
        Graphics2D g = (Graphics2D) image.getImage().getGraphics();
        g.setClip(0, 0, 240, 320);
        // texts and textYs grow together, so an index into one gives the same string's y in the
        // other.
        texts = new Vector();
        textYs = new Vector();
        screen().paint(new J2SEDisplayGraphics(g, image) {
            public void drawString(String text, int x, int y, int anchor) {
                texts.addElement(text);
                textYs.addElement(Integer.valueOf(y));
                super.drawString(text, x, y, anchor);
            }
        });
        return image;
    }

    /** Chooses the current screen's command with this label, as its soft key does. */
    static void command(String label) {
        Displayable shown = current();
        // The first command on the current UI with this label wins.
        Vector commands = screen().getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command command = ((CommandUI) commands.elementAt(i)).getCommand();
            if (command.getLabel().equals(label)) {
                screen().commandAction(command, shown);
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

    /** Ends the MIDlet's life and starts it again on the same phone, record stores kept. */
    static StartMidlet relaunch() {
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        midlet = (StartMidlet) MIDletBridge.getCurrentMIDlet();
        return midlet;
    }

    /** The colour the current screen shows at (x, y). */
    static int pixel(int x, int y) {
        int[] rgb = new int[1];
        paint().getRGB(rgb, 0, 1, x, y, 1, 1);
        // Alpha is dropped so results compare with 0xRRGGBB values. Every call repaints the whole
        // screen.
        return rgb[0] & 0xFFFFFF;
    }

    /** The menus slide in over a dozen repaints, and take no taps until they rest. */
    static void settleSlide() {
        // Twelve frames cover the slide; it stops early if the tap ended the game.
        for (int frame = 0; frame < 12; frame++) {
            settle();
            if (ended()) return;
            paint();
        }
    }

    /** A tap on the current screen: press, paint, release, then the screen repaints until it rests. */
    static void tap(int x, int y) {
        screen().pointerPressed(x, y);
        paint();
        screen().pointerReleased(x, y);
        settleSlide();
    }

    /**
     * Centres on the 240x320 screen; if a button moves in the game, its point here must move too.
     */
    static final int[] MAIN_PLAY = {129, 205}, MAIN_OPTIONS = {54, 240}, MAIN_FREE_APPS = {204, 240},
            MAIN_EXIT = {129, 265}, BACK = {25, 45}, HINT = {215, 40},
            LIST = {55, 223}, NEXT = {120, 223}, INFO = {185, 223}; // the finished flag's prompt

    static void tap(int[] point) {
        tap(point[0], point[1]);
    }

    /** Taps set n (0 to 5) on the sets screen: three columns of 60x50 cells from (18, 60). */
    static void tapSet(int n) {
        // A row is the cell's 50 plus one small monospace line; columns are 68 apart, so n 3 taps
        // (48, 60 + rowHeight + 20).
        int rowHeight = 50 + Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight();
        tap(18 + (n % 3) * 68 + 30, 60 + (n / 3) * rowHeight + 20);
    }

    /** Taps row n of the country list, whose band starts at y 100. */
    static void tapCountry(int n) {
        // A row is the medium italic height plus 4, and +2 lands just below its top; with h 16,
        // row 3 is at y 162. Only rows visible without scrolling can be tapped.
        int rowHeight = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM).getHeight() + 4;
        tap(60, 100 + rowHeight * n + 2);
    }

    static CountryInfo country(int index) {
        return (CountryInfo) CountryParser.countries.elementAt(index);
    }

    static int colour(String value) {
        // Skips the first two characters and reads the rest as hex; a bad entry throws
        // NumberFormatException.
        return Integer.parseInt(value.substring(2), 16);
    }

    /** Taps the palette swatch of the given colour: two rows of six from (21, 250), 33 apart. */
    static void tapColour(CountryInfo country, int colour) {
        String[] palette = country.getPalette().split(",");
        for (int k = 0; k < palette.length; k++) {
            if (colour(palette[k]) == colour) {
                // Swatch k is in row k/6 and column k%6, and +14 lands near its centre.
                tap(21 + (k % 6) * 33 + 14, 250 + (k / 6) * 30 + 14);
                return;
            }
        }
        throw new AssertionError("colour not in the palette");
    }

    /** A point on the screen inside piece i and outside every piece drawn over it. */
    static int[] pieceSpot(CountryInfo country, int i) {
        int[] r = rect(country, i);
        // Pieces with a higher index are drawn on top, so only those are checked, every second
        // pixel inside the border.
        for (int y = r[1] + 1; y < r[1] + r[3]; y += 2) {
            for (int x = r[0] + 1; x < r[0] + r[2]; x += 2) {
                boolean covered = false;
                for (int j = i + 1; j < country.getImageNames().size(); j++) {
                    int[] o = rect(country, j);
                    // Edges count as covered on both sides.
                    covered |= x >= o[0] && x <= o[0] + o[2] && y >= o[1] && y <= o[1] + o[3];
                }
                if (!covered) return new int[] {x, y};
            }
        }
        throw new AssertionError("piece hidden");
    }

    private static int[] rect(CountryInfo country, int i) {
        // The data's x less 40 and y less 49 give screen coordinates; width and height are used
        // unchanged.
        return new int[] {Integer.parseInt((String) country.getXs().elementAt(i)) - 40,
                Integer.parseInt((String) country.getYs().elementAt(i)) - 49,
                Integer.parseInt((String) country.getWidths().elementAt(i)),
                Integer.parseInt((String) country.getHeights().elementAt(i))};
    }

    static int finalColour(CountryInfo country, int i) {
        return colour((String) country.getFinalColors().elementAt(i));
    }

    /** Paints every piece of the open flag its real colour. */
    static void paintFlag(CountryInfo country) {
        for (int i = 0; i < country.getImageNames().size(); i++) {
            // The colour must be chosen before each piece is tapped, one piece at a time in index
            // order.
            tapColour(country, finalColour(country, i));
            tap(pieceSpot(country, i));
        }
    }

    /** Stores the first n countries as finished flags, as the game stores them. */
    static void storeFinished(int n) throws Exception {
        storeFinished(0, n);
    }

    /** Stores n countries from the given index as finished flags. */
    static void storeFinished(int first, int n) throws Exception {
        // Writes in the game's own format, one writeUTF name per record. Records are only added,
        // so a second call from index 0 writes the first names again.
        RecordStore store = RecordStore.openRecordStore("FlagGame", true);
        for (int i = first; i < first + n; i++) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new DataOutputStream(bytes).writeUTF(country(i).getName());
            store.addRecord(bytes.toByteArray(), 0, bytes.size());
        }
        store.closeRecordStore();
    }

    static Vector finishedNames() {
        // Reloads from the store every time, so records written since the last load are seen.
        midlet.nameStore.loadRecords();
        Vector names = new Vector();
        for (int i = 0; i < midlet.nameStore.names.length; i++) names.addElement(midlet.nameStore.names[i]);
        return names;
    }
}
