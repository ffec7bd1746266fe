/*
 * Runs the touch-driven menus of a flag game on a single full-screen canvas fixed to a 240x320
 * layout. The `screen` byte picks the view: 0 is the main menu, 1 the list of six flag sets, 2 the
 * grid of flags in one set, and 3 the options. `paint` and the pointer handlers branch on it.
 * Switching screens sets `slideOffset` and `slideIn` and starts `animationTimer`; each paint then
 * moves the view one step, and input is ignored until the slide ends. Record stores supply the
 * credit count and the stored names that unlock sets and flags, and an `AdsFacade` overlay is
 * painted and updated after each release.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdsFacade;

/**
 * Acts as the canvas and also as the command listener for the Yes/No alert raised from the options
 * screen.
 */
public final class GameCanvas extends Canvas implements CommandListener {
    /**
     * Static flag that is set true in hideNotify and false in showNotify.
     */
    public static boolean paused = false;
    /**
     * Current view: 0 is the main menu, 1 the set list, 2 the flag grid and 3 the options. Any
     * other value paints only the background.
     */
    public byte screen = 0;
    /**
     * Horizontal offset passed to each menu's paint and used by drawTopBar. slideMenu moves it by
     * slideStep per frame, and the view is at rest once it reaches slideStep.
     */
    private int slideOffset;
    private int ticks;
    /**
     * One tenth of the width, so 24 pixels on the 240-wide layout. It is the size of each
     * animation step and also the resting offset.
     */
    private int slideStep;
    private int dragOffset;
    /**
     * Exists only while a slide is running and ticks every 100 ms. startAnimation stops the
     * one-second clock and stopAnimation restarts it.
     */
    private Timer animationTimer;
    private Timer clockTimer;
    private Image splashImage;
    private Image backgroundImage;
    private MainMenu mainMenu;
    /**
     * Parallel arrays indexed by menu id (0 Exit, 1 Play, 2 Options, 3 Free Apps), filled in
     * createMainMenu and handed to mainMenu.
     */
    private int menuCount;
    private String[] menuLabels;
    private int[] menuIds;
    private int[] menuX;
    private int[] menuY;
    private Image[] menuImages;
    private Image[] menuSelectedImages;
    private LevelMenu levelMenu;
    public MenuScreen gridMenu;
    private ButtonMenu optionsMenu;
    /**
     * True while a "set locked" image covers the set list. The next press, drag or release only
     * clears it and is not passed to the menu.
     */
    private boolean showingPrompt = false;
    private Image[] promptImages;
    private int promptIndex = 0;
    private int screenWidth;
    private int screenHeight;
    /**
     * Mirrors whether animationTimer exists. All pointer handlers do nothing while it is true.
     */
    private boolean transitioning = false;
    public SplashCanvas splash;
    private Font smallFont;
    public Font scoreFont;
    private int margin;
    private int topY;
    private boolean slideIn = true;
    /**
     * Chosen set index from levelMenu. It indexes levelImages in the top bar, so it must be 0 to 5
     * whenever the grid screen is painted.
     */
    private int selectedLevel = -1;
    /**
     * Credit count drawn next to the hint icon. It is read from the first hint record and falls
     * back to 10 when there are no records.
     */
    public int credits = 10;
    public boolean soundOn;
    private Font titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
    /**
     * Set by every paint. While true, pointer input is ignored.
     */
    private boolean unsupportedMode = false;
    /**
     * Number of names in nameStore, refreshed on Play and in loadLevel. It decides which sets
     * open.
     */
    private int levelCount = 0;
    public int savedLevelCount = 0;
    /**
     * Last pointer position, used for the highlight and ad hit tests during paint. It is reset to
     * -100 after each release so that those tests fail.
     */
    private int pointerX;
    private int pointerY;
    private String pressedItem = null;
    private Alert alert;
    private Command yesCommand;
    private Command noCommand;
    /**
     * Per-flag arrays sized to the chosen set and filled by loadLevel from the country list.
     */
    private boolean[] levelLocked;
    public String[] levelNames;
    private String[] levelDescriptions;
    private CountryInfo[] countries;
    /**
     * First country index of the chosen set. levelEnd is the exclusive end, passed on to the
     * puzzle screen.
     */
    public int levelOffset = 0;
    private int levelEnd = 0;
    public Image[] hintImages;
    public Image[] backButtonImages;
    private Image[] levelImages;
    public Image[] helpImages;

    /**
     * Builds the fixed-size layout, copies the parsed countries and loads all images. It then
     * reads the credits, builds the main menu and starts the opening slide.
     * CountryParser.countries must already be filled before this runs.
     */
    public GameCanvas(SplashCanvas owner) {
        super.setFullScreenMode(true);
        this.splash = owner;
        this.screenWidth = 240;
        this.screenHeight = 320;
        // The first slide starts one full width to the left. With a step of 24, the offset goes
        // -240, -216, … 0, 24, which is 11 steps, and the next frame stops the timer.
        this.slideOffset = -this.screenWidth;
        this.slideStep = this.screenWidth / 10;
        this.dragOffset = 0;
        this.slideIn = true;
        this.margin = 10;
        this.topY = 30;
        this.selectedLevel = -1;
        this.soundOn = true;
        this.mainMenu = new MainMenu();
        this.levelMenu = new LevelMenu();
        this.gridMenu = new MenuScreen(this);
        this.optionsMenu = new ButtonMenu();
        // Copies the shared Vector into an array so that loadLevel can index countries directly.
        int countryCount = CountryParser.countries.size();
        this.countries = new CountryInfo[countryCount];

        for(int index = 0; index < countryCount; ++index) {
            this.countries[index] = (CountryInfo)CountryParser.countries.elementAt(index);
        }

        this.smallFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE);
        this.scoreFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        this.ticks = 0;
        this.hintImages = new Image[2];
        this.backButtonImages = new Image[2];
        this.levelImages = new Image[6];
        this.promptImages = new Image[5];
        this.helpImages = new Image[4];

        // A single try covers every load, so an exception skips all later loads and leaves those
        // array entries null.
        try {
            this.splashImage = ImageLoader.getInstance().loadImage("/AppImage/Splash.jpg");
            this.backgroundImage = ImageLoader.getInstance().loadImage("/AppImage/BG.jpg");

            int index;
            // Hint and back-button files are numbered from 0; index 0 is the normal image and
            // index 1 the highlighted one.
            for(index = 0; index < 2; ++index) {
                this.hintImages[index] = ImageLoader.getInstance().loadImage("/GameImage/Hints_" + index + ".png");
                this.backButtonImages[index] = ImageLoader.getInstance().loadImage("/GameImage/Back_button_" + index + ".png");
            }

            // Level title files are numbered from 1, so levelImages[i] belongs to set i.
            for(index = 0; index < 6; ++index) {
                this.levelImages[index] = ImageLoader.getInstance().loadImage("/GameImage/Level_" + (index + 1) + ".png");
            }

            // Prompt i is shown for set i+1, because set 0 never prompts.
            for(index = 0; index < 5; ++index) {
                this.promptImages[index] = ImageLoader.getInstance().loadImage("/menuImage/Prompt_" + (index + 1) + ".png");
                System.out.println("aaaaaaaaaaaaaaaaaaaaaaaa " + index);
            }

            for(index = 0; index < 4; ++index) {
                this.helpImages[index] = ImageLoader.getInstance().loadImage("/HelpImage/Help_" + index + ".png");
            }
        } catch (Exception error) {
            error.printStackTrace();
        }

        // commandAction compares the incoming command with these exact instances.
        this.yesCommand = new Command("Yes", Command.OK, 0);
        this.noCommand = new Command("No", Command.BACK, 1);
        // Records must be loaded before values is read. An empty store keeps the default of 10
        // credits.
        this.splash.midlet.hintStore.loadRecords();
        if(this.splash.midlet.hintStore.values.length > 0) {
            this.credits = this.splash.midlet.hintStore.values[0];
        } else {
            this.credits = 10;
        }

        // The menu is built before the animation starts, so the first timed repaint already has
        // items to slide.
        this.createMainMenu();
        this.startAnimation();
    }

    /**
     * Sends a press and a release at an off-screen point. No item or back button can match there,
     * but the menus' release steps still run, which clears any held press before the canvas is
     * hidden.
     */
    public final void hideNotify() {
        paused = true;
        this.pointerPressed(-100, -100);
        this.pointerReleased(-100, -100);
        // The one-second clock keeps running while hidden only when the ads flag is enabled.
        if(!AdsFacade.isEnabledFlag()) {
            this.stopClock();
        }

    }

    /**
     * Restarts the clock only while ads are active.
     */
    public final void showNotify() {
        paused = false;
        if(AdsFacade.isActive()) {
            this.startClock();
        }
    }

    /**
     * Fills the four parallel arrays, loads normal and selected images and computes positions. It
     * then registers each item with mainMenu and lays them out. Every position includes slideStep
     * plus 20, so items sit at their place when the offset rests at slideStep.
     */
    public final void createMainMenu() {
        System.out.println("....................Create Main Menu get Called.......................");
        this.menuCount = 4;
        this.menuLabels = new String[this.menuCount];
        this.menuIds = new int[this.menuCount];
        this.menuX = new int[this.menuCount];
        this.menuY = new int[this.menuCount];
        this.menuSelectedImages = new Image[this.menuCount];
        this.menuImages = new Image[this.menuCount];
        GameCanvas canvas = this;

        // Ids equal indices, so id 0 is Exit and id 3 is Free Apps.
        for(int index = 0; index < canvas.menuCount; ++index) {
            canvas.menuIds[index] = index;
        }

        canvas.menuLabels[0] = "Exit";
        canvas.menuLabels[1] = "Play";
        canvas.menuLabels[2] = "Options";
        canvas.menuLabels[3] = "Free Apps";
        canvas.menuImages[0] = ImageLoader.getInstance().loadImage("/menuImage/Exit_US.png");
        canvas.menuSelectedImages[0] = ImageLoader.getInstance().loadImage("/menuImage/Exit_S.png");
        canvas.menuImages[1] = ImageLoader.getInstance().loadImage("/menuImage/Play.png");
        canvas.menuSelectedImages[1] = ImageLoader.getInstance().loadImage("/menuImage/Play_S.png");
        canvas.menuImages[2] = ImageLoader.getInstance().loadImage("/menuImage/Options.png");
        canvas.menuSelectedImages[2] = ImageLoader.getInstance().loadImage("/menuImage/Options_S.png");
        canvas.menuImages[3] = ImageLoader.getInstance().loadImage("/menuImage/Free_Apps.png");
        canvas.menuSelectedImages[3] = ImageLoader.getInstance().loadImage("/menuImage/Free_Apps_S.png");
        // Exit is centred horizontally around y = 3*320/4 = 240, moved 40 pixels down.
        canvas.menuX[0] = canvas.screenWidth / 2 - canvas.menuImages[0].getWidth() / 2 + canvas.slideStep + 20;
        canvas.menuY[0] = 3 * canvas.screenHeight / 4 - canvas.menuSelectedImages[0].getHeight() / 2 + 40;
        canvas.menuX[1] = canvas.screenWidth / 2 - canvas.menuImages[1].getWidth() / 2 + canvas.slideStep + 20;
        // Play is centred like Exit but placed two Options-image heights higher.
        canvas.menuY[1] = 3 * canvas.screenHeight / 4 - canvas.menuSelectedImages[1].getHeight() / 2 - 2 * canvas.menuSelectedImages[2].getHeight() + 40;
        // Options is pinned near the left margin: 10 + 24 + 20 = 54.
        canvas.menuX[2] = canvas.margin + canvas.slideStep + 20;
        canvas.menuY[2] = canvas.screenHeight / 2 + 2 * canvas.menuSelectedImages[2].getHeight() + 20;
        // Free Apps is right-aligned. The subtraction expands to 240 - width - (10 - 24 - 20),
        // which is 240 - width + 34.
        canvas.menuX[3] = canvas.screenWidth - canvas.menuImages[3].getWidth() - (canvas.margin - canvas.slideStep - 20);
        canvas.menuY[3] = canvas.screenHeight / 2 + 2 * canvas.menuSelectedImages[3].getHeight() + 20;

        for(int index = 0; index < this.menuCount; ++index) {
            this.mainMenu.addItem(this.menuLabels[index], this.menuIds[index], this.menuSelectedImages[index], this.menuImages[index], this.menuX[index], this.menuY[index]);
        }

        // Called after every item is added.
        this.mainMenu.layoutItems();
        System.out.println("Screen " + this.screen);
    }

    /**
     * Only repaints; paint itself checks the new size.
     */
    public final void sizeChanged(int width, int height) {
        this.repaint();
    }

    /**
     * Paints either the size notice or the current screen, then the ad banners. Each screen's
     * branch calls slideMenu, so every repaint during a transition also moves the slide one step.
     */
    public final void paint(Graphics g) {
        if(this.getWidth() != this.screenWidth && this.getHeight() != this.screenHeight) {
            // The layout is fixed to 240x320; any other size shows a notice instead
            this.unsupportedMode = true;
            GameCanvas canvas = this;
            g.setColor(0);
            g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
            g.setColor(255, 255, 255);
            g.setFont(canvas.titleFont);
            g.fillRoundRect(0, canvas.getHeight() / 2 - (canvas.titleFont.getHeight() << 1), canvas.getWidth(), canvas.titleFont.getHeight() << 2, 10, 10);
            g.setColor(0);
            g.drawString("Not supported in this mode", canvas.getWidth() / 2 - canvas.titleFont.stringWidth("Not supported in this mode") / 2, canvas.getHeight() / 2 - canvas.titleFont.getHeight(), 20);
            g.drawString("Please turn into Normal mode", canvas.getWidth() / 2 - canvas.titleFont.stringWidth("Please turn into Normal mode") / 2, canvas.getHeight() / 2, 20);
        } else {
            this.unsupportedMode = false;
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            if(this.screen == 0) {
                // Screen 0 shows the splash image centred behind the main menu. Anchor 20 is
                // TOP|LEFT, so coordinates are the image's top-left corner.
                g.drawImage(this.splashImage, this.getWidth() / 2 - this.splashImage.getWidth() / 2, this.getHeight() / 2 - this.splashImage.getHeight() / 2, 20);
                this.slideMenu(this.slideIn);
                this.mainMenu.paint(g, this.slideOffset, 0, this.slideStep, 0);
            } else {
                g.drawImage(this.backgroundImage, this.getWidth() / 2 - this.backgroundImage.getWidth() / 2, this.getHeight() / 2 - this.backgroundImage.getHeight() / 2, 20);
                if(this.screen == 1) {
                    this.slideMenu(this.slideIn);
                    this.levelMenu.paint(g, this.slideOffset, 0, this.slideStep, 0);
                    // Every prompt is centred using the first prompt's size.
                    if(this.showingPrompt) {
                        g.drawImage(this.promptImages[this.promptIndex], this.screenWidth / 2 - this.promptImages[0].getWidth() / 2, this.screenHeight / 2 - this.promptImages[0].getHeight() / 2, 20);
                    }

                    this.drawTopBar(g, "Back", "", "");
                } else if(this.screen == 2) {
                    this.slideMenu(this.slideIn);
                    // The help image sits below the back button, moved 45 pixels right of centre.
                    g.drawImage(this.helpImages[0], this.screenWidth / 2 - this.helpImages[0].getWidth() / 2 + 45, this.topY + this.backButtonImages[0].getHeight() + 25, 20);
                    this.gridMenu.paint(g, this.slideOffset, 0, this.slideStep, 0, this.levelOffset);
                    this.drawTopBar(g, "Back", "Level", "Hint");
                } else if(this.screen == 3) {
                    this.slideMenu(this.slideIn);
                    this.optionsMenu.paint(g, this.slideOffset, 0, this.slideStep, 0);
                    this.drawTopBar(g, "Back", "", "");
                }
            }

            // Sets both banners to a height of 28 and tests the last pointer position. A point
            // over the top banner (y 5 to 5+height, centred) shows it, a point over the bottom
            // banner shows that one, and anything else hides both.
            if(AdsFacade.isActive()) {
                Graphics adGraphics = g;
                GameCanvas canvas = this;
                AdsFacade.resizeSecondary(AdsFacade.getSecondaryWidth(), 28);
                AdsFacade.resizePrimary(AdsFacade.getPrimaryWidth(), 28);
                AdsFacade.setBounds(canvas.screenWidth, canvas.screenHeight, 0, canvas.screenHeight);
                if(canvas.pointerX >= canvas.screenWidth / 2 - AdsFacade.getPrimaryWidth() / 2 && canvas.pointerX <= canvas.screenWidth / 2 + AdsFacade.getPrimaryWidth() / 2 && canvas.pointerY >= 5 && canvas.pointerY <= 5 + AdsFacade.getPrimaryHeight()) {
                    AdsFacade.setPrimaryVisible(true);
                } else if(canvas.pointerX >= canvas.screenWidth / 2 - AdsFacade.getSecondaryWidth() / 2 && canvas.pointerX <= canvas.screenWidth / 2 + AdsFacade.getSecondaryWidth() / 2 && canvas.pointerY >= canvas.screenHeight - AdsFacade.getSecondaryHeight() - 5 && canvas.pointerY <= canvas.screenHeight - 5) {
                    AdsFacade.setSecondaryVisible(true);
                } else {
                    AdsFacade.setPrimaryVisible(false);
                    AdsFacade.setSecondaryVisible(false);
                }

                AdsFacade.paintTop(adGraphics);
                AdsFacade.paintBottom(adGraphics);
            }

        }
    }

    /**
     * Draws the back button, the set title and the hint counter. An empty label only skips that
     * element; the label text itself is never drawn. The x positions subtract slideOffset and add
     * slideStep, so the bar sits at its nominal place when resting and moves opposite to the menu
     * while sliding.
     */
    private void drawTopBar(Graphics g, String backLabel, String levelLabel, String hintLabel) {
        // Resets the clip to the full screen before drawing the bar.
        g.setClip(0, 0, this.screenWidth, this.screenHeight);
        g.setColor(0);
        g.setFont(this.smallFont);
        if(backLabel.length() > 0) {
            // While the last pointer position lies inside the back button's box, the highlighted
            // image at index 1 is drawn instead of the normal one.
            if(this.pointerX > this.margin && this.pointerX < this.margin + this.backButtonImages[0].getWidth() && this.pointerY > this.topY && this.pointerY < this.topY + this.backButtonImages[0].getHeight()) {
                g.drawImage(this.backButtonImages[1], this.margin - this.slideOffset + this.slideStep, this.topY, 20);
            } else {
                g.drawImage(this.backButtonImages[0], this.margin - this.slideOffset + this.slideStep, this.topY, 20);
            }
        }

        if(levelLabel.length() > 0) {
            // Only the grid screen passes a level label, so selectedLevel has been set before this
            // runs.
            g.drawImage(this.levelImages[this.selectedLevel], this.screenWidth / 2 - this.levelImages[this.selectedLevel].getWidth() / 2 - this.slideOffset + this.slideStep - 30, this.topY, 20);
        }

        if(hintLabel.length() > 0) {
            // The icon is placed left of the number. With credits 10 and a text width w, the
            // number starts at 240 - 10 - w - 10 = 220 - w, and the icon ends 10 pixels before
            // that.
            g.drawImage(this.hintImages[0], this.screenWidth - this.hintImages[0].getWidth() - 10 - this.scoreFont.stringWidth(String.valueOf(this.credits)) - this.margin - this.slideOffset + this.slideStep, this.topY - 8, 20);
            g.setFont(this.scoreFont);
            g.setColor(16777215);
            // The text colour 16777215 is 0xFFFFFF, which is white. The number is centred
            // vertically on the icon and moved 5 pixels down.
            g.drawString(String.valueOf(this.credits), this.screenWidth - 10 - this.scoreFont.stringWidth(String.valueOf(this.credits)) - this.margin - this.slideOffset + this.slideStep, this.topY - 8 + (this.hintImages[0].getHeight() / 2 - this.scoreFont.getHeight() / 2 + 5), 20);
        }

    }

    // Moves the current screen one step towards its resting position; stops the animation once there
    private void slideMenu(boolean forward) {
        // A backward slide starts at +240 and goes 216, 192, … 24, which is nine steps, and the
        // next frame stops. A forward slide from -240 ends at 24 in the same way.
        if(forward) {
            if(this.slideOffset < this.slideStep) {
                this.slideOffset += this.slideStep;
            } else {
                this.stopAnimation();
            }
        } else if(this.slideOffset > this.slideStep) {
            this.slideOffset -= this.slideStep;
            System.out.println("InintialX " + this.slideOffset);
        } else {
            this.stopAnimation();
        }

    }

    /**
     * Does nothing if a slide is already running. Otherwise it blocks input, stops the clock and
     * ticks a ClockTask every 100 ms after a 100 ms delay.
     */
    private void startAnimation() {
        if(this.animationTimer == null) {
            this.stopClock();
            this.transitioning = true;
            this.animationTimer = new Timer();
            this.animationTimer.schedule(new ClockTask(this), 100L, 100L);
        }

    }

    /**
     * Ends the slide, allows input again and restarts the one-second clock.
     */
    private void stopAnimation() {
        if(this.animationTimer != null) {
            this.animationTimer.cancel();
            this.animationTimer = null;
            this.transitioning = false;
            this.startClock();
        }

    }

    /**
     * The SecondTask runs at once and then every 1000 ms. A second start is ignored while the
     * timer exists.
     */
    private void startClock() {
        if(this.clockTimer == null) {
            this.clockTimer = new Timer();
            this.clockTimer.schedule(new SecondTask(this), 0L, 1000L);
        }

    }

    /**
     * Nulling the field lets startClock create a new Timer, since a cancelled Timer cannot be
     * scheduled again.
     */
    private void stopClock() {
        if(this.clockTimer != null) {
            this.clockTimer.cancel();
            this.clockTimer = null;
        }

    }

    /**
     * Records the position and forwards the press to the current screen's menu, except on the set
     * list while a prompt shows, where the tap only dismisses it.
     */
    public final void pointerPressed(int x, int y) {
        if(!this.unsupportedMode && !this.transitioning) {
            this.pointerX = x;
            this.pointerY = y;
            if(this.screen == 0) {
                this.mainMenu.press(x, y);
            } else if(this.screen == 1) {
                if(!this.showingPrompt) {
                    this.levelMenu.press(x, y);
                } else {
                    this.showingPrompt = false;
                }
            } else if(this.screen == 2) {
                this.gridMenu.press(x, y);
            } else if(this.screen == 3) {
                this.optionsMenu.press(x, y);
            }

            this.repaint();
        }

    }

    /**
     * Acts on the item under the pointer for the current screen, checks that screen's back button,
     * updates the ads and then moves the stored pointer off-screen. Input is ignored during a
     * slide or in the unsupported size.
     */
    public final void pointerReleased(int x, int y) {
        if(!this.unsupportedMode && !this.transitioning) {
            this.pointerX = x;
            this.pointerY = y;
            if(this.screen == 0) {
                GameCanvas canvas = this;
                // The label of the item under the pointer chooses the action.
                canvas.pressedItem = canvas.mainMenu.getSelectedLabel();
                if(canvas.pressedItem == "Play") {
                    System.out.println("Selected Play");
                    if(canvas.soundOn) {
                        canvas.splash.midlet.soundPlayer.playTapSound();
                    }

                    GameCanvas target = canvas;
                    // The set list enters from the left as a forward slide from -240.
                    canvas.screen = 1;
                    target.slideOffset = -target.getWidth();
                    // Reloads the stored names so that levelCount reflects the latest unlocks
                    // before the set menu draws its locks.
                    canvas.splash.midlet.nameStore.loadRecords();
                    if(canvas.splash.midlet.nameStore.names.length > 0) {
                        canvas.levelCount = canvas.splash.midlet.nameStore.names.length;
                    } else {
                        canvas.levelCount = 0;
                    }

                    canvas.savedLevelCount = canvas.levelCount;
                    String[] setNames = new String[6];

                    for(int index = 0; index < setNames.length; ++index) {
                        setNames[index] = "Set " + (index + 1);
                    }

                    canvas.levelMenu.setup(setNames, canvas.screenWidth, canvas.screenHeight, canvas.levelCount);
                    canvas.slideIn = true;
                    canvas.startAnimation();
                } else {
                    GameCanvas target;
                    if(canvas.pressedItem == "Options") {
                        if(canvas.soundOn) {
                            canvas.splash.midlet.soundPlayer.playTapSound();
                        }

                        target = canvas;
                        // Options enters from the right: the offset starts at +240 and the slide
                        // runs backward.
                        canvas.screen = 3;
                        target.slideIn = false;
                        target.slideOffset = target.getWidth();
                        target.optionsMenu.setup("Flag Game", target.screenWidth, target.screenHeight, target.soundOn);
                        target.startAnimation();
                    } else if(canvas.pressedItem == "Free Apps") {
                        if(canvas.soundOn) {
                            canvas.splash.midlet.soundPlayer.playTapSound();
                        }

                        AdsFacade.showDefault();
                    } else if(canvas.pressedItem == "Exit") {
                        if(canvas.soundOn) {
                            canvas.splash.midlet.soundPlayer.playTapSound();
                        }

                        target = canvas;
                        // The exit screen is shown through the ad layer when ads are active and
                        // directly otherwise.
                        if(AdsFacade.isActive()) {
                            AdsFacade.showScreen(AdsFacade.getExitScreen());
                        } else {
                            target.splash.midlet.display.setCurrent(AdsFacade.getExitScreen());
                        }
                    }
                }

                this.repaint();
                // The menu's pressed state is released only after the repaint has been requested.
                canvas.mainMenu.release();
            } else if(this.screen == 1) {
                if(!this.showingPrompt) {
                    GameCanvas canvas = this;
                    // levelMenu.selected picks the set. System.gc runs before the per-set arrays
                    // are allocated.
                    canvas.selectedLevel = canvas.levelMenu.selected;
                    System.out.println("Selected Level " + canvas.selectedLevel);
                    System.gc();
                    // Each set is a slice of the country list, with levelEnd = levelOffset + size:
                    // set 0 covers 0 to 15, set 1 covers 16 to 35, set 2 covers 36 to 59, set 3
                    // covers 60 to 83, set 4 covers 84 to 113 and set 5 covers 114 to 144. The
                    // countries array therefore needs at least 145 entries to open set 5.
                    if(canvas.selectedLevel == 0) {
                        if(canvas.soundOn) {
                            canvas.splash.midlet.soundPlayer.playTapSound();
                        }

                        // Set 0 opens with no unlock requirement.
                        canvas.levelLocked = new boolean[16];
                        canvas.levelNames = new String[16];
                        canvas.levelDescriptions = new String[16];
                        canvas.levelOffset = 0;
                        canvas.levelEnd = 16;
                        canvas.loadLevel(canvas.levelOffset);
                        canvas.enterGameScreen();
                    } else if(canvas.selectedLevel == 1) {
                        if(canvas.soundOn) {
                            canvas.splash.midlet.soundPlayer.playTapSound();
                        }

                        // Sets 1 to 5 need at least 5, 20, 40, 60 or 80 stored names. Otherwise
                        // prompt index selected-1 is shown; for example, set 3 with 30 names shows
                        // prompt 2.
                        if(canvas.levelCount >= 5) {
                            canvas.levelLocked = new boolean[20];
                            canvas.levelNames = new String[20];
                            canvas.levelDescriptions = new String[20];
                            canvas.levelOffset = 16;
                            canvas.levelEnd = 36;
                            // The arrays must be allocated before loadLevel, because it fills
                            // exactly levelNames.length entries.
                            canvas.loadLevel(canvas.levelOffset);
                            canvas.enterGameScreen();
                        } else {
                            canvas.promptIndex = canvas.selectedLevel - 1;
                            canvas.showingPrompt = true;
                        }
                    } else if(canvas.selectedLevel == 2) {
                        if(canvas.soundOn) {
                            canvas.splash.midlet.soundPlayer.playTapSound();
                        }

                        if(canvas.levelCount >= 20) {
                            canvas.levelLocked = new boolean[24];
                            canvas.levelNames = new String[24];
                            canvas.levelDescriptions = new String[24];
                            canvas.levelOffset = 36;
                            canvas.levelEnd = 60;
                            canvas.loadLevel(canvas.levelOffset);
                            canvas.enterGameScreen();
                        } else {
                            canvas.promptIndex = canvas.selectedLevel - 1;
                            canvas.showingPrompt = true;
                        }
                    } else if(canvas.selectedLevel == 3) {
                        if(canvas.soundOn) {
                            canvas.splash.midlet.soundPlayer.playTapSound();
                        }

                        if(canvas.levelCount >= 40) {
                            canvas.levelLocked = new boolean[24];
                            canvas.levelNames = new String[24];
                            canvas.levelDescriptions = new String[24];
                            canvas.levelOffset = 60;
                            canvas.levelEnd = 84;
                            canvas.loadLevel(canvas.levelOffset);
                            canvas.enterGameScreen();
                        } else {
                            canvas.promptIndex = canvas.selectedLevel - 1;
                            canvas.showingPrompt = true;
                        }
                    } else if(canvas.selectedLevel == 4) {
                        if(canvas.soundOn) {
                            canvas.splash.midlet.soundPlayer.playTapSound();
                        }

                        if(canvas.levelCount >= 60) {
                            canvas.levelLocked = new boolean[30];
                            canvas.levelNames = new String[30];
                            canvas.levelDescriptions = new String[30];
                            canvas.levelOffset = 84;
                            canvas.levelEnd = 114;
                            canvas.loadLevel(canvas.levelOffset);
                            canvas.enterGameScreen();
                        } else {
                            canvas.promptIndex = canvas.selectedLevel - 1;
                            canvas.showingPrompt = true;
                        }
                    } else if(canvas.selectedLevel == 5) {
                        if(canvas.soundOn) {
                            canvas.splash.midlet.soundPlayer.playTapSound();
                        }

                        if(canvas.levelCount >= 80) {
                            canvas.levelLocked = new boolean[31];
                            canvas.levelNames = new String[31];
                            canvas.levelDescriptions = new String[31];
                            canvas.levelOffset = 114;
                            canvas.levelEnd = 145;
                            canvas.loadLevel(canvas.levelOffset);
                            canvas.enterGameScreen();
                            canvas.enterGameScreen();
                        } else {
                            canvas.promptIndex = canvas.selectedLevel - 1;
                            canvas.showingPrompt = true;
                        }
                    }

                    this.repaint();
                    canvas.levelMenu.onRelease();
                    // The back-button box is tested whether or not a set was chosen. A hit returns
                    // to the main menu, sliding backward from +240.
                    if(x > this.margin && x < this.margin + this.backButtonImages[0].getWidth() && y > this.topY && y < this.topY + this.backButtonImages[0].getHeight()) {
                        if(this.soundOn) {
                            this.splash.midlet.soundPlayer.playTapSound();
                        }

                        this.screen = 0;
                        this.slideOffset = this.getWidth();
                        this.slideIn = false;
                        this.startAnimation();
                    }
                } else {
                    // A release while the prompt shows only clears it.
                    this.showingPrompt = false;
                }
            } else if(this.screen == 2) {
                GameCanvas canvas = this;
                // A non-negative selectedIndex is the tapped cell. The level number adds the set's
                // offset; for example, cell 3 of set 1 becomes level 19, passed with an end of 36.
                if(canvas.gridMenu.selectedIndex >= 0) {
                    if(canvas.soundOn) {
                        canvas.splash.midlet.soundPlayer.playTapSound();
                    }

                    System.gc();
                    canvas.splash.midlet.puzzleScreen.setLevel(canvas.gridMenu.selectedIndex + canvas.levelOffset, canvas.levelEnd);
                    if(AdsFacade.isActive()) {
                        // With ads active, the puzzle screen is shown through the ad layer and its
                        // timer is started here. Otherwise it is set as the current display
                        // directly.
                        AdsFacade.showScreen(canvas.splash.midlet.puzzleScreen);
                        canvas.splash.midlet.puzzleScreen.startTimer();
                    } else {
                        canvas.splash.midlet.display.setCurrent(canvas.splash.midlet.puzzleScreen);
                    }
                }

                // Back is taken only when no grid cell is hovered. It returns to the set list,
                // sliding backward from +240.
                if(x > canvas.margin && x < canvas.margin + canvas.backButtonImages[0].getWidth() && y > canvas.topY && y < canvas.topY + canvas.backButtonImages[0].getHeight() && !canvas.gridMenu.itemHovered) {
                    if(canvas.soundOn) {
                        canvas.splash.midlet.soundPlayer.playTapSound();
                    }

                    GameCanvas target = canvas;
                    canvas.screen = 1;
                    target.slideOffset = target.getWidth();
                    target.slideIn = false;
                    System.out.println("Total No of Hits " + target.levelCount);
                    // The set menu is rebuilt from the Set 1 to Set 6 labels, as when it was
                    // first opened from Play.
                    String[] setNames = new String[6];

                    for(int index = 0; index < setNames.length; ++index) {
                        setNames[index] = "Set " + (index + 1);
                    }

                    target.levelMenu.setup(setNames, target.screenWidth, target.screenHeight, target.levelCount);
                    target.startAnimation();
                }

                // release may set actionPending. The flag is cleared before the info screen opens,
                // so each request is handled once.
                canvas.gridMenu.release();
                if(canvas.gridMenu.actionPending) {
                    canvas.gridMenu.actionPending = false;
                    if(canvas.soundOn) {
                        canvas.splash.midlet.soundPlayer.playTapSound();
                    }

                    canvas.splash.midlet.infoScreen.setup(canvas.gridMenu.itemTitle, canvas.gridMenu.itemValue, 0);
                    canvas.splash.midlet.display.setCurrent(canvas.splash.midlet.infoScreen);
                }
            } else if(this.screen == 3) {
                GameCanvas canvas = this;
                int option;
                // Option 0 asks to reset progress, 1 toggles sound, 3 shows info and 4 ends the
                // app; other indices only repaint. The tap sound plays before the toggle, so
                // turning sound off still makes one sound.
                if((option = canvas.optionsMenu.selected) == 0) {
                    if(canvas.soundOn) {
                        canvas.splash.midlet.soundPlayer.playTapSound();
                    }

                    canvas = this;
                    String message = "All the painted flags will be lost!";
                    String title = "Note";
                    GameCanvas target = this;
                    // The alert stays until Yes or No is chosen and is answered by commandAction
                    // on this canvas.
                    this.alert = new Alert(title, message, null, AlertType.INFO);
                    target.alert.setTimeout(Alert.FOREVER);
                    target.alert.addCommand(target.yesCommand);
                    target.alert.addCommand(target.noCommand);
                    target.alert.setCommandListener(target);
                    target.splash.midlet.display.setCurrent(target.alert);
                } else if(option == 1) {
                    if(canvas.soundOn) {
                        canvas.splash.midlet.soundPlayer.playTapSound();
                    }

                    canvas = this;
                    if(canvas.soundOn) {
                        canvas.soundOn = false;
                    } else {
                        canvas.soundOn = true;
                    }
                } else if(option == 3) {
                    if(canvas.soundOn) {
                        canvas.splash.midlet.soundPlayer.playTapSound();
                    }

                    canvas = this;
                    canvas.splash.midlet.showInfo();
                    // The screen stays 3, so after the info view the options menu is what this
                    // canvas shows.
                    canvas.screen = 3;
                } else if(option == 4) {
                    if(canvas.soundOn) {
                        canvas.splash.midlet.soundPlayer.playTapSound();
                    }

                    canvas = this;
                    canvas.splash.midlet.destroyApp(true);
                }

                this.repaint();
                // The options menu is notified only after the repaint request.
                canvas.optionsMenu.toggleOption();
                // Back from the options returns to the main menu from the left as a forward slide,
                // the reverse of how the options appeared.
                if(x > this.margin && x < this.margin + this.backButtonImages[0].getWidth() && y > this.topY && y < this.topY + this.backButtonImages[0].getHeight()) {
                    if(this.soundOn) {
                        this.splash.midlet.soundPlayer.playTapSound();
                    }

                    this.screen = 0;
                    this.slideOffset = -this.getWidth();
                    this.slideIn = true;
                    this.startAnimation();
                }
            }

            // After a release, a shown top banner has its layout refreshed; otherwise a shown
            // bottom banner is reset.
            if(AdsFacade.isActive()) {
                if(AdsFacade.isPrimaryShown()) {
                    AdsFacade.refreshLayout();
                } else if(AdsFacade.isSecondaryShown()) {
                    AdsFacade.reset();
                }
            }

            this.repaint();
            // The off-screen value makes the back-button highlight and banner tests fail on the
            // next paint.
            this.pointerX = -100;
            this.pointerY = -100;
        }

    }

    /**
     * Only the main menu reacts to dragging. On the set list a drag clears a shown prompt, and
     * other screens do nothing visible.
     */
    public final void pointerDragged(int x, int y) {
        if(!this.unsupportedMode && !this.transitioning) {
            if(this.screen == 0) {
                this.mainMenu.drag(x, y);
            } else if(this.screen == 1) {
                if(!this.showingPrompt) {
                    LevelMenu.doNothing();
                } else {
                    this.showingPrompt = false;
                }
            } else if(this.screen != 2 && this.screen == 3) {
                ButtonMenu.doNothing();
            }

            this.repaint();
        }

    }

    /**
     * Yes deletes every stored name, which re-locks every flag and every set that needs a count.
     * It shows the locked badge on sets 1 to 5, resets the hint store to 10 and reloads the
     * credits. Either command returns the display to this canvas.
     */
    public final void commandAction(Command command, Displayable displayable) {
        GameCanvas canvas = this;
        if(command == canvas.yesCommand) {
            NameStore store;
            (store = canvas.splash.midlet.nameStore).loadRecords();

            // Record ids come from the loadRecords call just before, so each stored record is
            // deleted once.
            for(int index = 0; index < store.ids.length; ++index) {
                store.deleteRecord(store.ids[index]);
            }

            // Badge 0 is left as it is because set 0 is never locked.
            for(int index = 1; index < 6; ++index) {
                canvas.levelMenu.badges[index] = ImageLoader.getInstance().loadImage("/menuImage/Locked.png");
            }

            canvas.splash.midlet.hintStore.clearRecords();
            // After the clear, the saved value becomes the first record, so the reload reads 10
            // back unless the save fails.
            canvas.splash.midlet.hintStore.saveHint(false, 10);
            canvas.splash.midlet.hintStore.loadRecords();
            if(canvas.splash.midlet.hintStore.values.length > 0) {
                canvas.credits = canvas.splash.midlet.hintStore.values[0];
            } else {
                canvas.credits = 10;
            }

            canvas.splash.midlet.display.setCurrent(canvas);
        } else {
            canvas.splash.midlet.display.setCurrent(canvas);
        }
    }

    /**
     * Reloads the stored names, then fills levelNames.length entries from countries[start] onward
     * with each name, description and lock state. It then passes them to gridMenu. For example,
     * start 16 with a 20-entry array reads countries 16 to 35.
     */
    public final void loadLevel(int start) {
        System.out.println("RMS " + this.splash.midlet.nameStore);
        this.splash.midlet.nameStore.loadRecords();
        if(this.splash.midlet.nameStore.names.length > 0) {
            this.levelCount = this.splash.midlet.nameStore.names.length;
        } else {
            this.levelCount = 0;
        }

        this.savedLevelCount = this.levelCount;
        int countryIndex = start;
        System.out.println("Selcted Countrt " + start);
        System.out.println("Selcted Countrt " + this.countries[start].getName());
        System.out.println("Length " + this.levelNames.length);

        for(int index = 0; index < this.levelNames.length; ++index) {
            this.levelNames[index] = this.countries[countryIndex].getName();
            this.levelDescriptions[index] = this.countries[countryIndex].getDescription();
            boolean locked = true;

            // A flag is unlocked once its name is in the record store
            for(int recordIndex = 0; recordIndex < this.splash.midlet.nameStore.names.length; ++recordIndex) {
                // The comparison ignores case, so a stored "france" unlocks "France". Each flag is
                // checked against every stored name until one matches.
                if(this.levelNames[index].equalsIgnoreCase(this.splash.midlet.nameStore.names[recordIndex].toString())) {
                    locked = false;
                    break;
                }
            }

            if(locked) {
                this.levelLocked[index] = true;
            } else {
                this.levelLocked[index] = false;
            }

            ++countryIndex;
        }

        this.gridMenu.setItems(this.levelNames, this.levelDescriptions, this.levelLocked, this.screenWidth, this.screenHeight, 100, 240);
    }

    /**
     * Opens the grid from offset 0. A forward slide reaches 24 in one step and stops on the next
     * frame, so the grid settles almost at once.
     */
    private void enterGameScreen() {
        this.screen = 2;
        this.slideIn = true;
        this.slideOffset = 0;
        this.startAnimation();
    }
}
