/*
 * Runs one level of a flag-colouring puzzle on a full-screen canvas. A country's flag is split
 * into image pieces, each with a start colour and a target colour, and the player picks swatches
 * from a two-row palette and taps pieces to tint them until every piece has its target colour.
 * setLevel must run before the first paint, because it loads the country, piece images and palette
 * that paint reads. pointerPressed only records coordinates, paint does the piece and swatch
 * hit-testing and tinting, and pointerReleased handles the buttons and then clears the
 * coordinates. On the first solve of a level, paint appends the country name to a record store and
 * may award a hint credit, and while ads are active a timer repaints the canvas once a second.
 */
package app;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import unnamed.AdsFacade;

public final class PuzzleCanvas extends Canvas
{

	private StartMidlet midlet;
	/**
	 * Colour picked from the palette, as 0xRRGGBB. paint tints the touched piece with it, and it
	 * starts as white, 0xffffff.
	 */
	private int currentColor;
	private CountryInfo country;
	/**
	 * Piece images in draw order. Index i matches element i of every per-piece Vector and of
	 * pieceColors, and a later piece is drawn over an earlier one.
	 */
	private Image pieces[];
	private Vector imageNames;
	/**
	 * Per-piece layout values, kept as the Strings CountryInfo supplies and parsed with
	 * Integer.parseInt at each use. x and y are shifted by offsetX and offsetY before drawing.
	 */
	private Vector pieceX;
	private Vector pieceY;
	private Vector pieceWidth;
	private Vector pieceHeight;
	/**
	 * One colour string per piece, in the form parseColor accepts: the colour the piece starts
	 * with, and the colour that solves it.
	 */
	private Vector startColors;
	private Vector targetColors;
	/**
	 * Subtracted from every piece position. setLevel fixes them at 40 and 49, so a piece listed at
	 * (100, 100) is drawn at (60, 51).
	 */
	private int offsetX;
	private int offsetY;
	private int titleY;
	/**
	 * Counts paid hint taps this level. The first hides swatches no piece needs, the second arms
	 * revealNext, and the third or later only brings up maximumText.
	 */
	private int hintsUsed;
	private String colorList;
	private String colors[];
	/**
	 * Current colour of each piece. It is the colour tintImage is told to replace on the next
	 * tint, and it is what isSolved compares to the targets.
	 */
	private int pieceColors[];
	/**
	 * Parallel to colors. A false entry hides that swatch and makes it ignore touches.
	 */
	private boolean colorEnabled[];
	/**
	 * Set by the second hint. The next piece tapped takes its own target colour instead of the
	 * picked colour, and the flag then clears.
	 */
	private boolean revealNext;
	private Font titleFont;
	private Font smallTitleFont;
	private int level;
	private Image background;
	private Image colorTable;
	private Image perfectPrompt;
	private Image chooseText;
	private Image clearPrompt;
	private Image maximumText;
	private Image prompt;
	private Image nextButtons[];
	private Image listButtons[];
	private Image infoButtons[];
	private int screenWidth;
	private int screenHeight;
	/**
	 * True when the country's name is already in the name store. paint then shows the finished
	 * flag and the result buttons, with no play.
	 */
	private boolean alreadyDone;
	/**
	 * Keeps the save and the credit award to once per setLevel, although paint runs isSolved on
	 * every repaint.
	 */
	private boolean firstCompletion;
	private boolean showColorTip;
	private boolean showHintTip;
	private String countryTitle;
	private String countryInfo;
	private Font messageFont;
	/**
	 * Whether the level counts as solved. While true, pointerPressed records into resultTouchX/Y;
	 * otherwise it records into touchX/Y.
	 */
	private boolean completed;
	/**
	 * Set by paint when the canvas size is rejected. All touch handling is skipped while it is
	 * true.
	 */
	private boolean unsupported;
	private int pieceTargets[];
	/**
	 * Whether a next level exists, that is level < levelCount - 1. pointerReleased uses it to
	 * choose which result-button layout to test.
	 */
	private boolean nextAvailable;
	/**
	 * Last press point during play. -100 means no press, because it lies outside every hit box.
	 */
	private int touchX;
	private int touchY;
	/**
	 * Last press point while the result buttons are shown, reset to -100 on release.
	 */
	private int resultTouchX;
	private int resultTouchY;
	/**
	 * Top-left corner of the back button. The hint button shares this y, raised 5 pixels.
	 */
	private int buttonX;
	private int buttonY;
	/**
	 * False between picking a swatch and tapping a piece. The first piece tap after a pick hides
	 * the colour tip.
	 */
	private boolean colorApplied;
	/**
	 * Palette cell that gets the selection frame. The value -10 puts the frame far left of the
	 * screen, so no frame is visible.
	 */
	private int selectedColumn;
	private int selectedRow;
	/**
	 * Number of levels in the set. The next button exists only while level < levelCount - 1.
	 */
	private int levelCount;
	/**
	 * Repaints the canvas once a second while not null. Only startTimer creates it, and only
	 * hideNotify cancels it.
	 */
	private Timer timer;

	/**
	 * Fixes the layout at 240x320 and loads the shared images once. The level itself is loaded
	 * later by setLevel.
	 */
	public PuzzleCanvas(StartMidlet startmidlet)
	{
		super();
		currentColor = 0xffffff;
		revealNext = false;
		level = 1;
		alreadyDone = false;
		firstCompletion = true;
		messageFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
		completed = false;
		unsupported = false;
		nextAvailable = true;
		buttonX = 10;
		buttonY = 30;
		colorApplied = true;
		selectedColumn = -10;
		selectedRow = 0;
		super.setFullScreenMode(true);
		midlet = startmidlet;
		showColorTip = true;
		showHintTip = true;
		screenWidth = 240;
		screenHeight = 320;
		smallTitleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE);
		titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		level = 1;
		nextButtons = new Image[2];
		listButtons = new Image[2];
		infoButtons = new Image[2];
		// A load failure is only printed, so the image that failed and every image after it stay
		// null.
		try
		{
			background = ImageLoader.getInstance().loadImage("/GameImage/Background.jpg");
			colorTable = ImageLoader.getInstance().loadImage("/GameImage/Color_Table.png");
			perfectPrompt = ImageLoader.getInstance().loadImage("/GameImage/Perfect_prompt.png");
			chooseText = ImageLoader.getInstance().loadImage("/GameImage/Choose_Text.png");
			clearPrompt = ImageLoader.getInstance().loadImage("/GameImage/Clear_Prompt.png");
			prompt = ImageLoader.getInstance().loadImage("/GameImage/Prompt.png");
			maximumText = ImageLoader.getInstance().loadImage("/GameImage/Maximum_Text.png");
			// Entries 0 and 1 of each array are a button's two looks, and paint picks between them
			// by whether the button is held.
			for(int i = 0; i < 2; i++)
			{
				nextButtons[i] = ImageLoader.getInstance().loadImage("/GameImage/Next_" + i + ".png");
				listButtons[i] = ImageLoader.getInstance().loadImage("/GameImage/List_" + i + ".png");
				infoButtons[i] = ImageLoader.getInstance().loadImage("/GameImage/Info_" + i + ".png");
			}

		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		alreadyDone = false;
	}

	/**
	 * Pauses the game when the canvas leaves the screen. It sends a fake press and release at
	 * (-100, -100), outside every box, so no button stays drawn as held and all four touch
	 * coordinates end at -100.
	 */
	public final void hideNotify()
	{
		GameCanvas.paused = true;
		pointerPressed(-100, -100);
		pointerReleased(-100, -100);
		// The repaint timer is stopped only when AdsFacade.isEnabledFlag() is false; otherwise it
		// keeps running while hidden.
		if(!AdsFacade.isEnabledFlag() && timer != null)
		{
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Unpauses, and restarts the repaint timer when ads are active. startTimer does nothing if a
	 * timer already exists.
	 */
	public final void showNotify()
	{
		GameCanvas.paused = false;
		if(AdsFacade.isActive())
			startTimer();
	}

	/**
	 * Only repaints; paint itself checks the new size.
	 */
	public final void sizeChanged(int i, int j)
	{
		repaint();
	}

	/**
	 * Draws the whole screen and also carries out play. A recorded touch on a piece tints it, a
	 * touch on a swatch selects a colour, and the solved check, the record save and the credit
	 * award all happen here.
	 */
	protected final void paint(Graphics g1)
	{
		// The message screen is used only when both the width and the height differ from 240x320.
		// If just one of them matches, the normal layout is drawn.
		if(getWidth() != screenWidth && getHeight() != screenHeight)
		{
			unsupported = true;
			Graphics g = g1;
			g.setColor(0);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(0xffffff);
			g.setFont(messageFont);
			g.fillRoundRect(0, getHeight() / 2 - messageFont.getHeight() * 2, getWidth(), messageFont.getHeight() * 4, 10, 10);
			g.setColor(0);
			// Each line is centred by subtracting half its string width. Anchor 20 is TOP | LEFT,
			// and every drawString and drawImage in this class uses it.
			g.drawString("Not supported in this mode", getWidth() / 2 - messageFont.stringWidth("Not supported in this mode") / 2, getHeight() / 2 - messageFont.getHeight(), 20);
			g.drawString("Please turn into Normal mode", getWidth() / 2 - messageFont.stringWidth("Please turn into Normal mode") / 2, getHeight() / 2, 20);
		}
		else
		{
			unsupported = false;
			g1.drawImage(background, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
			int i = CountryParser.countries.size();
			CountryInfo countryList[] = new CountryInfo[i];
			for(int k1 = 0; k1 < i; k1++)
				countryList[k1] = (CountryInfo)CountryParser.countries.elementAt(k1);

			// Draw Country Name
			countryTitle = country.getName().toUpperCase().replace('_', ' ');
			// The upper-cased name, with underscores turned to spaces, and the description are
			// kept for infoScreen.setup, which pointerReleased calls.
			countryInfo = country.getDescription();
			// If the title is wider than the 240-pixel screen in titleFont, smallTitleFont is used
			// instead. Either way the title is centred at titleY.
			if(titleFont.stringWidth(country.getName().toUpperCase().replace('_', ' ')) > screenWidth)
			{
				g1.setFont(smallTitleFont);
				g1.setColor(0);
				g1.drawString(country.getName().toUpperCase().replace('_', ' '), screenWidth / 2 - smallTitleFont.stringWidth(country.getName().toUpperCase().replace('_', ' ')) / 2, titleY, 20);
			} else
			{
				g1.setFont(titleFont);
				g1.setColor(0);
				g1.drawString(country.getName().toUpperCase().replace('_', ' '), screenWidth / 2 - titleFont.stringWidth(country.getName().toUpperCase().replace('_', ' ')) / 2, titleY, 20);
			}
			// Both labels are non-empty constants, so the back and hint buttons are always drawn.
			String hintText = "Hint";
			String backText = "Back";
			Graphics g = g1;
			g.setClip(0, 0, screenWidth, screenHeight);
			if(backText.length() > 0)
			{
				// The held look is shown while the play touch is inside the back button's box at
				// (buttonX, buttonY).
				if(touchX > buttonX && touchX < buttonX + midlet.splashScreen.menu.backButtonImages[0].getWidth() && touchY > buttonY && touchY < buttonY + midlet.splashScreen.menu.backButtonImages[0].getHeight())
					g.drawImage(midlet.splashScreen.menu.backButtonImages[1], buttonX, buttonY, 20);
				else
					g.drawImage(midlet.splashScreen.menu.backButtonImages[0], buttonX, buttonY, 20);
			}
			if(hintText.length() > 0)
			{
				// The hint button is right-aligned, to the left of the credits number. Its x is
				// 240 - hint width - 10 - credits text width - buttonX; with a 40-pixel button and
				// an 8-pixel number that is 240 - 40 - 10 - 8 - 10 = 172. The number is drawn in
				// white, centred on the button's height.
				if(touchX > screenWidth - midlet.splashScreen.menu.hintImages[0].getWidth() - 10 - midlet.splashScreen.menu.scoreFont.stringWidth(String.valueOf(midlet.splashScreen.menu.credits)) - midlet.splashScreen.menu.scoreFont.stringWidth(String.valueOf(midlet.splashScreen.menu.credits)) - buttonX && touchX < screenWidth && touchY > buttonY - 5 && touchY < buttonY + midlet.splashScreen.menu.hintImages[0].getHeight())
					g.drawImage(midlet.splashScreen.menu.hintImages[1], screenWidth - midlet.splashScreen.menu.hintImages[0].getWidth() - 10 - midlet.splashScreen.menu.scoreFont.stringWidth(String.valueOf(midlet.splashScreen.menu.credits)) - buttonX, buttonY - 5, 20);
				else
					g.drawImage(midlet.splashScreen.menu.hintImages[0], screenWidth - midlet.splashScreen.menu.hintImages[0].getWidth() - 10 - midlet.splashScreen.menu.scoreFont.stringWidth(String.valueOf(midlet.splashScreen.menu.credits)) - buttonX, buttonY - 5, 20);
				g.setFont(midlet.splashScreen.menu.scoreFont);
				g.setColor(0xffffff);
				g.drawString(String.valueOf(midlet.splashScreen.menu.credits), screenWidth - 10 - midlet.splashScreen.menu.scoreFont.stringWidth(String.valueOf(midlet.splashScreen.menu.credits)) - buttonX, buttonY - 5 + (midlet.splashScreen.menu.hintImages[0].getHeight() / 2 - midlet.splashScreen.menu.scoreFont.getHeight() / 2) + 5, 20);
			}
			// chooseText shows while the second hint waits for a piece tap. Otherwise maximumText
			// shows after a third hint tap, until the level is solved. Both sit just above the
			// palette table.
			if(revealNext)
				g.drawImage(chooseText, screenWidth / 2 - chooseText.getWidth() / 2, (screenHeight - (colorTable.getHeight() + 20 + chooseText.getHeight())) - 4, 20);
			else
			if(hintsUsed > 2 && !completed)
				g.drawImage(maximumText, screenWidth / 2 - maximumText.getWidth() / 2 - 8, (screenHeight - (colorTable.getHeight() + 20 + maximumText.getHeight())) - 4, 20);
			// Play happens only when the country was not already done; the else branch draws the
			// finished flag.
			if(!alreadyDone)
			{
				if(!completed)
				{
					// Pieces are tested from last to first, so where pieces overlap, the one drawn
					// on top wins, and break allows at most one tint per paint. The boxes use
					// strict inequalities, so a touch exactly on an edge misses.
					for(int i1 = pieces.length - 1; i1 >= 0; i1--)
					{
						if(touchX <= Integer.parseInt((String)pieceX.elementAt(i1)) - offsetX || touchX >= (Integer.parseInt((String)pieceX.elementAt(i1)) + Integer.parseInt((String)pieceWidth.elementAt(i1))) - offsetX || touchY <= Integer.parseInt((String)pieceY.elementAt(i1)) - offsetY || touchY >= (Integer.parseInt((String)pieceY.elementAt(i1)) + Integer.parseInt((String)pieceHeight.elementAt(i1))) - offsetY)
							continue;
						System.out.println("Selected Image " + i1);
						if(midlet.splashScreen.menu.soundOn)
							midlet.soundPlayer.playFillSound();
						// The first piece tap after a swatch pick turns the colour tip off for
						// good, since only the constructor sets showColorTip to true.
						if(!colorApplied)
							showColorTip = false;
						colorApplied = true;
						// revealNext is used once: the tapped piece gets its own target colour.
						// currentColor stays that colour for later taps.
						if(revealNext)
						{
							revealNext = false;
							currentColor = parseColor((String)targetColors.elementAt(i1));
						}
						g1.setColor(currentColor);
						// tintImage receives the piece's current colour and the new one, and the
						// new colour is stored afterwards. Storing it first would hand tintImage
						// the new colour as the old one.
						pieces[i1] = CountryInfo.tintImage(pieces[i1], pieceColors[i1], currentColor);
						pieceColors[i1] = currentColor;
						g1.drawImage(pieces[i1], Integer.parseInt((String)pieceX.elementAt(i1)) - offsetX, Integer.parseInt((String)pieceY.elementAt(i1)) - offsetY, 20);
						break;
					}

				}
				// Redraws every piece in order, including the one just tinted, so that overlapping
				// pieces keep their stacking.
				for(int j1 = 0; j1 < pieces.length; j1++)
					g1.drawImage(pieces[j1], Integer.parseInt((String)pieceX.elementAt(j1)) - offsetX, Integer.parseInt((String)pieceY.elementAt(j1)) - offsetY, 20);

				drawPalette(g1);
				// The solved state is recomputed on every play paint. Once it is true,
				// pointerPressed records into the result-button coordinates.
				completed = isSolved();

				if(completed)
				{
					// game completed
					System.out.println("Game Completed");
					// Hides the swatch selection frame on the result screen.
					selectedColumn = -10;
					selectedRow = 0;
					// Saves and rewards once per level load. Countries already in the store open
					// as alreadyDone and never reach this branch, so only names not found at
					// setLevel are appended.
					if(firstCompletion)
					{
						firstCompletion = false;
						NameStore store = midlet.nameStore;
						String name = country.getName();
						try
						{
							// The store is opened with create set to true, so the first save
							// creates it. Any failure is only logged, the store is closed, and the
							// code below still reloads the records.
							store.store = RecordStore.openRecordStore(store.storeName, true);
							ByteArrayOutputStream bytes = new ByteArrayOutputStream();
							DataOutputStream out = new DataOutputStream(bytes);
							// The record is the name as written by writeUTF, a two-byte length
							// followed by the modified UTF-8 bytes, and one record is appended per
							// first solve.
							out.writeUTF(name);
							out.flush();
							byte data[] = bytes.toByteArray();
							store.store.addRecord(data, 0, data.length);
							bytes.reset();
							bytes.close();
							out.close();
							store.store.closeRecordStore();
						}
						catch(Exception exception)
						{
							System.out.println("Exception in saving record into RMS.");
							try { store.store.closeRecordStore(); } catch(Exception closed) { }
						}
						// Reloading lets the count include the new record. The count replaces
						// savedLevelCount only when the store holds at least one name.
						midlet.nameStore.loadRecords();
						if(midlet.nameStore.names.length > 0)
							midlet.splashScreen.menu.savedLevelCount = midlet.nameStore.names.length;
						// Every even total earns one hint credit. For example, when the fourth
						// saved name makes the count 4, credits go from 2 to 3, and the hint store
						// is cleared and rewritten with 3.
						if(midlet.splashScreen.menu.savedLevelCount % 2 == 0)
						{
							midlet.splashScreen.menu.credits++;
							midlet.hintStore.clearRecords();
							midlet.hintStore.saveHint(false, midlet.splashScreen.menu.credits);
						}
						if(midlet.splashScreen.menu.soundOn)
							midlet.soundPlayer.playLevelSound();
						System.out.println("Total Hits " + midlet.splashScreen.menu.savedLevelCount);
					}
					// The same even or odd count picks the banner: perfectPrompt on an even count,
					// clearPrompt otherwise. This test runs on every paint, not only after the
					// save.
					if(midlet.splashScreen.menu.savedLevelCount % 2 == 0)
					{
						g.drawImage(perfectPrompt, screenWidth / 2 - perfectPrompt.getWidth() / 2, screenHeight - (colorTable.getHeight() + 10 + perfectPrompt.getHeight()), 20);
						// The buttons share a row at y = 320 - (table height + 20 + button
						// height); a 70-pixel table and a 30-pixel button put them at 200. list
						// starts 10 pixels into the clearPrompt width, next is centred, and info
						// ends 10 pixels before that width ends.
						if(level < levelCount - 1)
						{
							nextAvailable = true;
							if(resultTouchX > screenWidth / 2 - clearPrompt.getWidth() / 2 + 10 && resultTouchX < (screenWidth / 2 - clearPrompt.getWidth() / 2 + nextButtons[0].getWidth()) + 10 && resultTouchY > screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight()) && resultTouchY < (screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight())) + nextButtons[0].getHeight())
								g.drawImage(listButtons[1], screenWidth / 2 - clearPrompt.getWidth() / 2 + 10, screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight()), 20);
							else
								g.drawImage(listButtons[0], screenWidth / 2 - clearPrompt.getWidth() / 2 + 10, screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight()), 20);
							// Unlike list and info, next uses image 0 for its held look and image
							// 1 otherwise.
							if(resultTouchX > screenWidth / 2 - nextButtons[1].getWidth() / 2 && resultTouchX < (screenWidth / 2 - nextButtons[0].getWidth() / 2 + nextButtons[0].getWidth()) && resultTouchY > screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight()) && resultTouchY < (screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight())) + nextButtons[0].getHeight())
								g.drawImage(nextButtons[0], screenWidth / 2 - nextButtons[1].getWidth() / 2, screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight()), 20);
							else
								g.drawImage(nextButtons[1], screenWidth / 2 - nextButtons[1].getWidth() / 2, screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight()), 20);
							if(resultTouchX > screenWidth / 2 - clearPrompt.getWidth() / 2 + (clearPrompt.getWidth() - infoButtons[0].getWidth() - 10) && resultTouchX < screenWidth / 2 - clearPrompt.getWidth() / 2 + infoButtons[0].getWidth() + (clearPrompt.getWidth() - infoButtons[0].getWidth() - 10) && resultTouchY > screenHeight - (colorTable.getHeight() + 20 + infoButtons[0].getHeight()) && resultTouchY < (screenHeight - (colorTable.getHeight() + 20 + infoButtons[0].getHeight())) + infoButtons[0].getHeight())
								g.drawImage(infoButtons[1], screenWidth / 2 - clearPrompt.getWidth() / 2 + (clearPrompt.getWidth() - infoButtons[0].getWidth() - 10), screenHeight - (colorTable.getHeight() + 20 + infoButtons[0].getHeight()), 20);
							else
								g.drawImage(infoButtons[0], screenWidth / 2 - clearPrompt.getWidth() / 2 + (clearPrompt.getWidth() - infoButtons[0].getWidth() - 10), screenHeight - (colorTable.getHeight() + 20 + infoButtons[0].getHeight()), 20);
						} else
						{
							// On the last level there is no next button, only list and info.
							nextAvailable = false;
							if(resultTouchX > screenWidth / 2 - clearPrompt.getWidth() / 2 + 10 && resultTouchX < (screenWidth / 2 - clearPrompt.getWidth() / 2 + nextButtons[0].getWidth()) + 10 && resultTouchY > screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight()) && resultTouchY < (screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight())) + nextButtons[0].getHeight())
								g.drawImage(listButtons[1], screenWidth / 2 - clearPrompt.getWidth() / 2 + 10, screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight()), 20);
							else
								g.drawImage(listButtons[0], screenWidth / 2 - clearPrompt.getWidth() / 2 + 10, screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight()), 20);
							if(resultTouchX > screenWidth / 2 - clearPrompt.getWidth() / 2 + (clearPrompt.getWidth() - infoButtons[0].getWidth() - 10) && resultTouchX < screenWidth / 2 - clearPrompt.getWidth() / 2 + infoButtons[0].getWidth() + (clearPrompt.getWidth() - infoButtons[0].getWidth() - 10) && resultTouchY > screenHeight - (colorTable.getHeight() + 20 + infoButtons[0].getHeight()) && resultTouchY < (screenHeight - (colorTable.getHeight() + 20 + infoButtons[0].getHeight())) + infoButtons[0].getHeight())
								g.drawImage(infoButtons[1], screenWidth / 2 - clearPrompt.getWidth() / 2 + (clearPrompt.getWidth() - infoButtons[0].getWidth() - 10), screenHeight - (colorTable.getHeight() + 20 + infoButtons[0].getHeight()), 20);
							else
								g.drawImage(infoButtons[0], screenWidth / 2 - clearPrompt.getWidth() / 2 + (clearPrompt.getWidth() - infoButtons[0].getWidth() - 10), screenHeight - (colorTable.getHeight() + 20 + infoButtons[0].getHeight()), 20);
						}
					} else
					{
						// clearPrompt is centred using perfectPrompt's width, so both banners
						// share a left edge.
						g.drawImage(clearPrompt, screenWidth / 2 - perfectPrompt.getWidth() / 2, screenHeight - (colorTable.getHeight() + 10 + clearPrompt.getHeight()), 20);
						if(level < levelCount - 1)
						{
							nextAvailable = true;
							if(resultTouchX > screenWidth / 2 - clearPrompt.getWidth() / 2 + 10 && resultTouchX < (screenWidth / 2 - clearPrompt.getWidth() / 2 + nextButtons[0].getWidth()) + 10 && resultTouchY > screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight()) && resultTouchY < (screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight())) + nextButtons[0].getHeight())
								g.drawImage(listButtons[1], screenWidth / 2 - clearPrompt.getWidth() / 2 + 10, screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight()), 20);
							else
								g.drawImage(listButtons[0], screenWidth / 2 - clearPrompt.getWidth() / 2 + 10, screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight()), 20);
							if(resultTouchX > screenWidth / 2 - nextButtons[1].getWidth() / 2 && resultTouchX < (screenWidth / 2 - nextButtons[0].getWidth() / 2 + nextButtons[0].getWidth()) && resultTouchY > screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight()) && resultTouchY < (screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight())) + nextButtons[0].getHeight())
								g.drawImage(nextButtons[0], screenWidth / 2 - nextButtons[1].getWidth() / 2, screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight()), 20);
							else
								g.drawImage(nextButtons[1], screenWidth / 2 - nextButtons[1].getWidth() / 2, screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight()), 20);
							if(resultTouchX > screenWidth / 2 - clearPrompt.getWidth() / 2 + (clearPrompt.getWidth() - infoButtons[0].getWidth() - 10) && resultTouchX < screenWidth / 2 - clearPrompt.getWidth() / 2 + infoButtons[0].getWidth() + (clearPrompt.getWidth() - infoButtons[0].getWidth() - 10) && resultTouchY > screenHeight - (colorTable.getHeight() + 20 + infoButtons[0].getHeight()) && resultTouchY < (screenHeight - (colorTable.getHeight() + 20 + infoButtons[0].getHeight())) + infoButtons[0].getHeight())
								g.drawImage(infoButtons[1], screenWidth / 2 - clearPrompt.getWidth() / 2 + (clearPrompt.getWidth() - infoButtons[0].getWidth() - 10), screenHeight - (colorTable.getHeight() + 20 + infoButtons[0].getHeight()), 20);
							else
								g.drawImage(infoButtons[0], screenWidth / 2 - clearPrompt.getWidth() / 2 + (clearPrompt.getWidth() - infoButtons[0].getWidth() - 10), screenHeight - (colorTable.getHeight() + 20 + infoButtons[0].getHeight()), 20);
						} else
						{
							nextAvailable = false;
							if(resultTouchX > screenWidth / 2 - clearPrompt.getWidth() / 2 + 10 && resultTouchX < (screenWidth / 2 - clearPrompt.getWidth() / 2 + nextButtons[0].getWidth()) + 10 && resultTouchY > screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight()) && resultTouchY < (screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight())) + nextButtons[0].getHeight())
								g.drawImage(listButtons[1], screenWidth / 2 - clearPrompt.getWidth() / 2 + 10, screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight()), 20);
							else
								g.drawImage(listButtons[0], screenWidth / 2 - clearPrompt.getWidth() / 2 + 10, screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight()), 20);
							if(resultTouchX > screenWidth / 2 - clearPrompt.getWidth() / 2 + (clearPrompt.getWidth() - infoButtons[0].getWidth() - 10) && resultTouchX < screenWidth / 2 - clearPrompt.getWidth() / 2 + infoButtons[0].getWidth() + (clearPrompt.getWidth() - infoButtons[0].getWidth() - 10) && resultTouchY > screenHeight - (colorTable.getHeight() + 20 + infoButtons[0].getHeight()) && resultTouchY < (screenHeight - (colorTable.getHeight() + 20 + infoButtons[0].getHeight())) + infoButtons[0].getHeight())
								g.drawImage(infoButtons[1], screenWidth / 2 - clearPrompt.getWidth() / 2 + (clearPrompt.getWidth() - infoButtons[0].getWidth() - 10), screenHeight - (colorTable.getHeight() + 20 + infoButtons[0].getHeight()), 20);
							else
								g.drawImage(infoButtons[0], screenWidth / 2 - clearPrompt.getWidth() / 2 + (clearPrompt.getWidth() - infoButtons[0].getWidth() - 10), screenHeight - (colorTable.getHeight() + 20 + infoButtons[0].getHeight()), 20);
						}
					}
				}
			} else
			{
				// For a level already solved, drawLevel reloads the country and retints every
				// piece to its target on each paint. The buttons are then drawn 20 pixels lower
				// than after a fresh solve, because their y has no + 20.
				drawLevel(g1, level);
				g.drawImage(prompt, screenWidth / 2 - perfectPrompt.getWidth() / 2, (screenHeight - (colorTable.getHeight() + clearPrompt.getHeight())) + 5, 20);
				if(level < levelCount - 1)
				{
					nextAvailable = true;
					if(resultTouchX > screenWidth / 2 - clearPrompt.getWidth() / 2 + 10 && resultTouchX < (screenWidth / 2 - clearPrompt.getWidth() / 2 + nextButtons[0].getWidth()) + 10 && resultTouchY > screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight()) && resultTouchY < (screenHeight - (colorTable.getHeight() + nextButtons[0].getHeight())) + nextButtons[0].getHeight())
						g.drawImage(listButtons[1], screenWidth / 2 - clearPrompt.getWidth() / 2 + 10, screenHeight - (colorTable.getHeight() + nextButtons[0].getHeight()), 20);
					else
						g.drawImage(listButtons[0], screenWidth / 2 - clearPrompt.getWidth() / 2 + 10, screenHeight - (colorTable.getHeight() + nextButtons[0].getHeight()), 20);
					if(resultTouchX > screenWidth / 2 - nextButtons[0].getWidth() / 2 && resultTouchX < (screenWidth / 2 - nextButtons[0].getWidth() / 2 + nextButtons[0].getWidth()) && resultTouchY > screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight()) && resultTouchY < (screenHeight - (colorTable.getHeight() + nextButtons[0].getHeight())) + nextButtons[0].getHeight())
						g.drawImage(nextButtons[0], screenWidth / 2 - nextButtons[0].getWidth() / 2, screenHeight - (colorTable.getHeight() + nextButtons[0].getHeight()), 20);
					else
						g.drawImage(nextButtons[1], screenWidth / 2 - nextButtons[0].getWidth() / 2, screenHeight - (colorTable.getHeight() + nextButtons[0].getHeight()), 20);
					if(resultTouchX > screenWidth / 2 - clearPrompt.getWidth() / 2 + (clearPrompt.getWidth() - infoButtons[0].getWidth() - 10) && resultTouchX < screenWidth / 2 - clearPrompt.getWidth() / 2 + infoButtons[0].getWidth() + (clearPrompt.getWidth() - infoButtons[0].getWidth() - 10) && resultTouchY > screenHeight - (colorTable.getHeight() + infoButtons[0].getHeight()) && resultTouchY < (screenHeight - (colorTable.getHeight() + infoButtons[0].getHeight())) + infoButtons[0].getHeight())
						g.drawImage(infoButtons[1], screenWidth / 2 - clearPrompt.getWidth() / 2 + (clearPrompt.getWidth() - infoButtons[0].getWidth() - 10), screenHeight - (colorTable.getHeight() + infoButtons[0].getHeight()), 20);
					else
						g.drawImage(infoButtons[0], screenWidth / 2 - clearPrompt.getWidth() / 2 + (clearPrompt.getWidth() - infoButtons[0].getWidth() - 10), screenHeight - (colorTable.getHeight() + infoButtons[0].getHeight()), 20);
				} else
				{
					nextAvailable = false;
					if(resultTouchX > screenWidth / 2 - clearPrompt.getWidth() / 2 + 10 && resultTouchX < (screenWidth / 2 - clearPrompt.getWidth() / 2 + nextButtons[0].getWidth()) + 10 && resultTouchY > screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight()) && resultTouchY < (screenHeight - (colorTable.getHeight() + nextButtons[0].getHeight())) + nextButtons[0].getHeight())
						g.drawImage(listButtons[1], screenWidth / 2 - clearPrompt.getWidth() / 2 + 10, screenHeight - (colorTable.getHeight() + nextButtons[0].getHeight()), 20);
					else
						g.drawImage(listButtons[0], screenWidth / 2 - clearPrompt.getWidth() / 2 + 10, screenHeight - (colorTable.getHeight() + nextButtons[0].getHeight()), 20);
					if(resultTouchX > screenWidth / 2 - clearPrompt.getWidth() / 2 + (clearPrompt.getWidth() - infoButtons[0].getWidth() - 10) && resultTouchX < screenWidth / 2 - clearPrompt.getWidth() / 2 + infoButtons[0].getWidth() + (clearPrompt.getWidth() - infoButtons[0].getWidth() - 10) && resultTouchY > screenHeight - (colorTable.getHeight() + infoButtons[0].getHeight()) && resultTouchY < (screenHeight - (colorTable.getHeight() + infoButtons[0].getHeight())) + infoButtons[0].getHeight())
						g.drawImage(infoButtons[1], screenWidth / 2 - clearPrompt.getWidth() / 2 + (clearPrompt.getWidth() - infoButtons[0].getWidth() - 10), screenHeight - (colorTable.getHeight() + infoButtons[0].getHeight()), 20);
					else
						g.drawImage(infoButtons[0], screenWidth / 2 - clearPrompt.getWidth() / 2 + (clearPrompt.getWidth() - infoButtons[0].getWidth() - 10), screenHeight - (colorTable.getHeight() + infoButtons[0].getHeight()), 20);
				}
			}
			// Both ad banners are forced to 22 pixels high, and their bounds are set from the
			// screen size. The top banner is visible only while the play touch is inside a strip
			// centred horizontally, from y 5 to 5 plus the banner's height.
			if(AdsFacade.isActive())
			{
				AdsFacade.resizeSecondary(AdsFacade.getSecondaryWidth(), 22);
				AdsFacade.resizePrimary(AdsFacade.getPrimaryWidth(), 22);
				AdsFacade.setBounds(screenWidth, screenHeight, 0, screenHeight);
				if(touchX >= screenWidth / 2 - AdsFacade.getPrimaryWidth() / 2 && touchX <= screenWidth / 2 + AdsFacade.getPrimaryWidth() / 2 && touchY >= 5 && touchY <= 5 + AdsFacade.getPrimaryHeight())
					AdsFacade.setPrimaryVisible(true);
				else
					AdsFacade.setPrimaryVisible(false);
				AdsFacade.paintTop(g);
			}
		}
	}

	/**
	 * Loads level i's country as setLevel does, but tints each piece from its start colour to its
	 * target colour and draws it, so the flag appears finished. It allocates fresh images on every
	 * call. pieceColors keeps the start colours, so only the images show the solved state.
	 */
	private void drawLevel(Graphics g, int i)
	{
		imageNames = new Vector();
		pieceX = new Vector();
		pieceY = new Vector();
		pieceWidth = new Vector();
		pieceHeight = new Vector();
		startColors = new Vector();
		targetColors = new Vector();
		// Uses the same index into CountryParser.countries that setLevel uses.
		country = (CountryInfo)CountryParser.countries.elementAt(i);
		for(int j = 0; j < country.getImageNames().size(); j++)
		{
			imageNames.addElement(country.getImageNames().elementAt(j));
			pieceX.addElement(country.getXs().elementAt(j));
			pieceY.addElement(country.getYs().elementAt(j));
			pieceWidth.addElement(country.getWidths().elementAt(j));
			pieceHeight.addElement(country.getHeights().elementAt(j));
			startColors.addElement(country.getInitialColors().elementAt(j));
			targetColors.addElement(country.getFinalColors().elementAt(j));
		}

		pieces = new Image[country.getImageNames().size()];
		pieceColors = new int[country.getImageNames().size()];
		pieceTargets = new int[country.getImageNames().size()];
		System.out.println("Selected Country Flag " + country.getName());
		for(int k = 0; k < pieces.length; k++)
		{
			pieces[k] = ImageLoader.getInstance().loadImage("/" + country.getName() + "/" + imageNames.elementAt(k));
			pieceColors[k] = parseColor((String)startColors.elementAt(k));
			pieceTargets[k] = parseColor((String)targetColors.elementAt(k));
		}

		for(int l = 0; l < pieces.length; l++)
		{
			pieces[l] = CountryInfo.tintImage(pieces[l], pieceColors[l], pieceTargets[l]);
			g.drawImage(pieces[l], Integer.parseInt((String)pieceX.elementAt(l)) - offsetX, Integer.parseInt((String)pieceY.elementAt(l)) - offsetY, 20);
		}

		for(int i1 = 0; i1 < pieces.length; i1++)
			g.drawImage(pieces[i1], Integer.parseInt((String)pieceX.elementAt(i1)) - offsetX, Integer.parseInt((String)pieceY.elementAt(i1)) - offsetY, 20);

	}

	/**
	 * Only records the point and asks for a repaint; paint and pointerReleased act on it. While
	 * the level is solved the point goes to the result-button fields, and while the size is
	 * rejected nothing is recorded but a repaint is still requested.
	 */
	public final void pointerPressed(int i, int j)
	{
		if(!unsupported)
			if(completed)
			{
				resultTouchX = i;
				resultTouchY = j;
			} else
			{
				touchX = i;
				touchY = j;
			}
		repaint();
	}

	/**
	 * Handles button taps on release, using the point recorded at the press. Afterwards it
	 * requests a repaint and clears all four coordinates to -100, so no later paint reapplies the
	 * touch.
	 */
	public final void pointerReleased(int i, int j)
	{
		if(!unsupported)
		{
			if(completed)
			{
				// On the last level only list and info are tested. Each box reaches 5 pixels above
				// its drawn button.
				if(!nextAvailable)
				{
					if(alreadyDone)
					{
						if(resultTouchX > screenWidth / 2 - clearPrompt.getWidth() / 2 + 10 && resultTouchX < (screenWidth / 2 - clearPrompt.getWidth() / 2 + nextButtons[0].getWidth()) + 10 && resultTouchY > (screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight())) - 5 && resultTouchY < (screenHeight - (colorTable.getHeight() + nextButtons[0].getHeight())) + nextButtons[0].getHeight())
						{
							if(midlet.splashScreen.menu.soundOn)
								midlet.soundPlayer.playTapSound();
							// Sets the menu's screen to 2, reloads it at levelOffset and makes it
							// the current display.
							midlet.splashScreen.menu.screen = 2;
							midlet.splashScreen.menu.loadLevel(midlet.splashScreen.menu.levelOffset);
							midlet.display.setCurrent(midlet.splashScreen.menu);
						}
						if(resultTouchX > screenWidth / 2 - clearPrompt.getWidth() / 2 + (clearPrompt.getWidth() - infoButtons[0].getWidth() - 10) && resultTouchX < screenWidth / 2 - clearPrompt.getWidth() / 2 + infoButtons[0].getWidth() + (clearPrompt.getWidth() - infoButtons[0].getWidth() - 10) && resultTouchY > (screenHeight - (colorTable.getHeight() + infoButtons[0].getHeight())) - 5 && resultTouchY < (screenHeight - (colorTable.getHeight() + infoButtons[0].getHeight())) + infoButtons[0].getHeight())
						{
							if(midlet.splashScreen.menu.soundOn)
								midlet.soundPlayer.playTapSound();
							// Shows the title and description that paint saved on infoScreen.
							midlet.infoScreen.setup(countryTitle, countryInfo, 1);
							midlet.display.setCurrent(midlet.infoScreen);
						}
					} else
					{
						if(resultTouchX > screenWidth / 2 - clearPrompt.getWidth() / 2 + 10 && resultTouchX < (screenWidth / 2 - clearPrompt.getWidth() / 2 + nextButtons[0].getWidth()) + 10 && resultTouchY > (screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight())) - 5 && resultTouchY < (screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight())) + nextButtons[0].getHeight())
						{
							if(midlet.splashScreen.menu.soundOn)
								midlet.soundPlayer.playTapSound();
							midlet.splashScreen.menu.screen = 2;
							midlet.splashScreen.menu.loadLevel(midlet.splashScreen.menu.levelOffset);
							midlet.display.setCurrent(midlet.splashScreen.menu);
						}
						if(resultTouchX > screenWidth / 2 - clearPrompt.getWidth() / 2 + (clearPrompt.getWidth() - infoButtons[0].getWidth() - 10) && resultTouchX < screenWidth / 2 - clearPrompt.getWidth() / 2 + infoButtons[0].getWidth() + (clearPrompt.getWidth() - infoButtons[0].getWidth() - 10) && resultTouchY > (screenHeight - (colorTable.getHeight() + 20 + infoButtons[0].getHeight())) - 5 && resultTouchY < (screenHeight - (colorTable.getHeight() + 20 + infoButtons[0].getHeight())) + infoButtons[0].getHeight())
						{
							if(midlet.splashScreen.menu.soundOn)
								midlet.soundPlayer.playTapSound();
							midlet.infoScreen.setup(countryTitle, countryInfo, 1);
							midlet.display.setCurrent(midlet.infoScreen);
						}
					}
				} else
				{
					if(alreadyDone)
					{
						// Here the list box is tested against the release point (i, j), while next
						// and info use the press point.
						if(i > screenWidth / 2 - clearPrompt.getWidth() / 2 + 10 && i < (screenWidth / 2 - clearPrompt.getWidth() / 2 + nextButtons[0].getWidth()) + 10 && j > (screenHeight - (colorTable.getHeight() + nextButtons[0].getHeight())) - 5 && j < (screenHeight - (colorTable.getHeight() + nextButtons[0].getHeight())) + nextButtons[0].getHeight())
						{
							if(midlet.splashScreen.menu.soundOn)
								midlet.soundPlayer.playTapSound();
							midlet.splashScreen.menu.screen = 2;
							midlet.splashScreen.menu.loadLevel(midlet.splashScreen.menu.levelOffset);
							midlet.display.setCurrent(midlet.splashScreen.menu);
						}
						if(resultTouchX > screenWidth / 2 - nextButtons[0].getWidth() / 2 && resultTouchX < (screenWidth / 2 - nextButtons[0].getWidth() / 2 + nextButtons[0].getWidth()) && resultTouchY > (screenHeight - (colorTable.getHeight() + nextButtons[0].getHeight())) - 5 && resultTouchY < (screenHeight - (colorTable.getHeight() + nextButtons[0].getHeight())) + nextButtons[0].getHeight())
						{
							if(midlet.splashScreen.menu.soundOn)
								midlet.soundPlayer.playTapSound();
							// setLevel loads the next country, resets the hint count and palette,
							// and recomputes alreadyDone for it.
							level++;
							setLevel(level, levelCount);
						}
						if(resultTouchX > screenWidth / 2 - clearPrompt.getWidth() / 2 + (clearPrompt.getWidth() - listButtons[0].getWidth() - 10) && resultTouchX < screenWidth / 2 - clearPrompt.getWidth() / 2 + listButtons[0].getWidth() + (clearPrompt.getWidth() - listButtons[0].getWidth() - 10) && resultTouchY > (screenHeight - (colorTable.getHeight() + nextButtons[0].getHeight())) - 5 && resultTouchY < (screenHeight - (colorTable.getHeight() + nextButtons[0].getHeight())) + nextButtons[0].getHeight())
						{
							if(midlet.splashScreen.menu.soundOn)
								midlet.soundPlayer.playTapSound();
							midlet.infoScreen.setup(countryTitle, countryInfo, 1);
							midlet.display.setCurrent(midlet.infoScreen);
						}
					} else
					{
						if(i > screenWidth / 2 - clearPrompt.getWidth() / 2 + 10 && i < (screenWidth / 2 - clearPrompt.getWidth() / 2 + nextButtons[0].getWidth()) + 10 && j > (screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight())) - 5 && j < (screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight())) + nextButtons[0].getHeight())
						{
							if(midlet.splashScreen.menu.soundOn)
								midlet.soundPlayer.playTapSound();
							midlet.splashScreen.menu.screen = 2;
							midlet.splashScreen.menu.loadLevel(midlet.splashScreen.menu.levelOffset);
							midlet.display.setCurrent(midlet.splashScreen.menu);
						}
						if(resultTouchX > screenWidth / 2 - nextButtons[0].getWidth() / 2 && resultTouchX < (screenWidth / 2 - nextButtons[0].getWidth() / 2 + nextButtons[0].getWidth()) && resultTouchY > (screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight())) - 5 && resultTouchY < (screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight())) + nextButtons[0].getHeight())
						{
							if(midlet.splashScreen.menu.soundOn)
								midlet.soundPlayer.playTapSound();
							level++;
							setLevel(level, levelCount);
						}
					}
					// This info test runs after both branches, with the row 20 pixels higher and
					// listButtons' width.
					if(resultTouchX > screenWidth / 2 - clearPrompt.getWidth() / 2 + (clearPrompt.getWidth() - listButtons[0].getWidth() - 10) && resultTouchX < screenWidth / 2 - clearPrompt.getWidth() / 2 + listButtons[0].getWidth() + (clearPrompt.getWidth() - listButtons[0].getWidth() - 10) && resultTouchY > (screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight())) - 5 && resultTouchY < (screenHeight - (colorTable.getHeight() + 20 + nextButtons[0].getHeight())) + nextButtons[0].getHeight())
					{
						if(midlet.splashScreen.menu.soundOn)
							midlet.soundPlayer.playTapSound();
						midlet.infoScreen.setup(countryTitle, countryInfo, 1);
						midlet.display.setCurrent(midlet.infoScreen);
					}
				}
			} else
			{
				// Hint taps count only while credits > 0. Each of the first two costs a credit,
				// saved at once, and later taps only raise hintsUsed, which brings up maximumText.
				if(touchX > screenWidth - midlet.splashScreen.menu.hintImages[0].getWidth() - 20 - buttonX && touchX < screenWidth && touchY > buttonY - 8 && touchY < buttonY + midlet.splashScreen.menu.hintImages[0].getHeight() && midlet.splashScreen.menu.credits > 0)
				{
					hintsUsed++;
					if(hintsUsed < 3)
					{
						if(midlet.splashScreen.menu.soundOn)
							midlet.soundPlayer.playTapSound();
						midlet.splashScreen.menu.credits--;
						midlet.hintStore.clearRecords();
						midlet.hintStore.saveHint(false, midlet.splashScreen.menu.credits);
						if(hintsUsed == 1)
						{
							showHintTip = false;
							// first hint: hide palette colors that no piece needs
							for(int k = 0; k < colors.length; k++)
							{
								// A swatch stays enabled if its parsed colour equals any piece's
								// target. The comparison is numeric, so 0xFF0000 and 16711680
								// match.
								boolean flag = false;
								for(int i1 = 0; i1 < targetColors.size(); i1++)
								{
									if(parseColor(colors[k]) != parseColor((String)targetColors.elementAt(i1)))
										continue;
									System.out.println("Colors Length " + parseColor(colors[k]));
									flag = true;
									break;
								}

								System.out.println("Colors Length flag Value " + flag);
								if(!flag)
									colorEnabled[k] = false;
							}

							// Clears the frame, since the swatch it marked may now be hidden.
							selectedColumn = -10;
						} else
						if(hintsUsed == 2)
							revealNext = true;
					}
				}
				// The back button returns to the menu in the same way as the list button.
				if(touchX > buttonX && touchX < buttonX + midlet.splashScreen.menu.backButtonImages[0].getWidth() && touchY > buttonY && touchY < buttonY + midlet.splashScreen.menu.backButtonImages[0].getHeight())
				{
					if(midlet.splashScreen.menu.soundOn)
						midlet.soundPlayer.playTapSound();
					midlet.splashScreen.menu.screen = 2;
					midlet.splashScreen.menu.loadLevel(midlet.splashScreen.menu.levelOffset);
					midlet.display.setCurrent(midlet.splashScreen.menu);
				}
			}
			// Lets the ad library redo its layout after a tap while the top banner is shown.
			if(AdsFacade.isActive() && AdsFacade.isPrimaryShown())
				AdsFacade.refreshLayout();
		}
		repaint();
		// -100 lies outside every box, so the next paint neither tints nor draws anything as held.
		touchX = -100;
		touchY = -100;
		resultTouchX = -100;
		resultTouchY = -100;
	}

	/**
	 * True when every piece's current colour equals its parsed target; a level with no pieces
	 * counts as solved. The targets are parsed again on each call.
	 */
	private boolean isSolved()
	{
		boolean flag = true;
		for(int i = 0; i < pieces.length; i++)
		{
			if(pieceColors[i] == parseColor((String)targetColors.elementAt(i)))
				continue;
			flag = false;
			break;
		}

		return flag;
	}

	/**
	 * Parses hex after a 0x or 0X prefix, and decimal otherwise: "0xFF8000" gives 16744448, and
	 * "255" gives 255. Integer.parseInt throws NumberFormatException on anything else, including
	 * leading spaces or eight hex digits above 0x7FFFFFFF.
	 */
	private static int parseColor(String s)
	{
		int i = 10;
		if(s.toLowerCase().startsWith("0x"))
		{
			s = s.substring(2);
			i = 16;
		}
		return Integer.parseInt(s, i);
	}

	/**
	 * Draws two rows of six swatches and turns a touch on an enabled swatch into the new
	 * currentColor. Colours 0 to 5 fill the top row and 6 to 11 the bottom row, so colors needs at
	 * least 12 entries, and entries past the twelfth are never drawn.
	 */
	private void drawPalette(Graphics g)
	{
		// Cells are 28 pixels square on a 33-pixel pitch, with rows 30 apart. A 220-wide, 70-high
		// table gives i = 120 - 110 + 12 = 22 and j = 320 - 80 + 2 = 242, so swatch 3 spans x 121
		// to 149.
		int i = screenWidth / 2 - colorTable.getWidth() / 2 + 12;
		int j = (screenHeight - (colorTable.getHeight() + 10)) + 2;
		for(int k = 0; k < 6; k++)
		{
			// Disabled swatches are neither drawn nor tested for touches.
			if(!colorEnabled[k])
				continue;
			g.setColor(parseColor(colors[k]));
			g.fillRoundRect(i + k * 33, j, 28, 28, 15, 15);
			g.setColor(0);
			g.drawRoundRect(i + k * 33, j, 28, 28, 15, 15);
			if(touchX > i + k * 33 && touchX < i + k * 33 + 28 && touchY > j && touchY < j + 28)
			{
				currentColor = parseColor(colors[k]);
				selectedColumn = k;
				selectedRow = 0;
				colorApplied = false;
			}
		}

		int l = 6;
		for(int i1 = 0; i1 < 6; i1++)
		{
			if(colorEnabled[l])
			{
				g.setColor(parseColor(colors[l]));
				g.fillRoundRect(i + i1 * 33, j + 2 + 28, 28, 28, 15, 15);
				g.setColor(0);
				g.drawRoundRect(i + i1 * 33, j + 2 + 28, 28, 28, 15, 15);
				if(touchX > i + i1 * 33 && touchX < i + i1 * 33 + 28 && touchY > j + 2 + 28 && touchY < j + 2 + 28 + 28)
				{
					currentColor = parseColor(colors[l]);
					selectedColumn = i1;
					colorApplied = false;
					selectedRow = 1;
				}
			}
			l++;
		}

		// The table image is drawn after the swatches, so it lies over them.
		g.drawImage(colorTable, screenWidth / 2 - colorTable.getWidth() / 2, screenHeight - (colorTable.getHeight() + 10), 20);
		g.setColor(0);
		// The frame goes at column * 33 and row * 30. With selectedColumn at -10 its x is i - 330,
		// left of the screen.
		g.drawRoundRect(i + selectedColumn * 33, j + selectedRow * 30, 30, 26, 15, 15);
		// The tip shown depends on whether a picked colour is still waiting to be applied.
		if(showColorTip)
		{
			if(colorApplied)
				g.drawImage(midlet.splashScreen.menu.helpImages[1], screenWidth / 2 - midlet.splashScreen.menu.helpImages[1].getWidth() / 2, screenHeight - (colorTable.getHeight() + 15) - midlet.splashScreen.menu.helpImages[1].getHeight(), 20);
			else
				g.drawImage(midlet.splashScreen.menu.helpImages[2], screenWidth / 2 - midlet.splashScreen.menu.helpImages[2].getWidth() / 2, screenHeight - (colorTable.getHeight() + 15) - midlet.splashScreen.menu.helpImages[2].getHeight() - midlet.splashScreen.menu.helpImages[2].getHeight() / 2 + 10, 20);
		}
		// The hint tip shows only before any hint is used.
		if(hintsUsed == 0 && showHintTip)
			g.drawImage(midlet.splashScreen.menu.helpImages[3], (buttonX - 10) + midlet.splashScreen.menu.helpImages[3].getWidth() / 2, buttonY + 10, 20);
	}

	/**
	 * Splits s at each occurrence of s1, drops empty pieces, and trims every piece except the
	 * final remainder. "a, b,,c" gives a, b and c, while "a, b" gives a and " b". An empty s gives
	 * an empty array.
	 */
	private synchronized String[] split(String s, String s1)
	{
		Vector vector = new Vector();
		int i;
		for(String s2 = s1; (i = s.indexOf(s2)) >= 0; s = s.substring(i + s2.length()))
		{
			String s3;
			if(!(s3 = s.substring(0, i)).equals(""))
				vector.addElement(s3.trim());
		}

		if(!s.equals(""))
			vector.addElement(s);
		String s4[] = new String[vector.size()];
		if(vector.size() > 0)
		{
			for(int j = 0; j < vector.size(); j++)
				s4[j] = (String)vector.elementAt(j);

			return s4;
		} else
		{
			return s4;
		}
	}

	/**
	 * Loads level i from CountryParser.countries and resets all per-level state; it must run
	 * before the canvas is first painted. The pieces are loaded with their start colours and are
	 * not tinted here.
	 */
	public final void setLevel(int i, int j)
	{
		level = i;
		levelCount = j;
		imageNames = new Vector();
		pieceX = new Vector();
		pieceY = new Vector();
		pieceWidth = new Vector();
		pieceHeight = new Vector();
		startColors = new Vector();
		targetColors = new Vector();
		country = (CountryInfo)CountryParser.countries.elementAt(i);
		for(int k = 0; k < country.getImageNames().size(); k++)
		{
			imageNames.addElement(country.getImageNames().elementAt(k));
			pieceX.addElement(country.getXs().elementAt(k));
			pieceY.addElement(country.getYs().elementAt(k));
			pieceWidth.addElement(country.getWidths().elementAt(k));
			pieceHeight.addElement(country.getHeights().elementAt(k));
			startColors.addElement(country.getInitialColors().elementAt(k));
			targetColors.addElement(country.getFinalColors().elementAt(k));
		}

		pieces = new Image[country.getImageNames().size()];
		pieceColors = new int[country.getImageNames().size()];
		System.out.println("Selected Country Flag " + country.getName());
		for(int l = 0; l < pieces.length; l++)
		{
			pieces[l] = ImageLoader.getInstance().loadImage("/" + country.getName() + "/" + imageNames.elementAt(l));
			pieceColors[l] = parseColor((String)startColors.elementAt(l));
		}

		// The offsets and the title position are fixed for the 240x320 layout.
		offsetX = 40;
		offsetY = 49;
		titleY = 220;
		hintsUsed = 0;
		colorApplied = true;
		revealNext = false;
		colorList = country.getPalette();
		// Palette entries come from the comma-separated string, split as described at split, and
		// each swatch starts enabled.
		colors = split(colorList, ",");
		colorEnabled = new boolean[colors.length];
		for(int k1 = 0; k1 < colorEnabled.length; k1++)
			colorEnabled[k1] = true;

		alreadyDone = isCountryDone(country.getName());
		// A finished country shows its result buttons at once, so touches go to them.
		completed = alreadyDone;
		firstCompletion = true;
		// Resets to white with no selection frame.
		currentColor = 0xffffff;
		selectedColumn = -10;
		selectedRow = 0;
	}

	/**
	 * Reloads the name store and reports whether s matches any saved name, ignoring case. An empty
	 * store means the country is not done.
	 */
	private boolean isCountryDone(String s)
	{
		midlet.nameStore.loadRecords();
		if(midlet.nameStore.names.length > 0)
		{
			System.out.println("Selcted Countrt " + s);
			System.out.println("Length " + midlet.splashScreen.menu.levelNames.length);
			int i = 1;
			for(int j = 0; j < midlet.nameStore.names.length; j++)
			{
				if(!s.equalsIgnoreCase(midlet.nameStore.names[j].toString()))
					continue;
				i = 0;
				break;
			}

			if(i == 0)
				return true;
			return false;
		}
		return false;
	}

	/**
	 * Key code -1 moves to the next level while there is one in the set, as the Next button does.
	 */
	public final void keyPressed(int i)
	{
		if(i == -1 && level < levelCount - 1)
		{
			level++;
			setLevel(level, levelCount);
		}
		// Repaints after every key, handled or not.
		repaint();
	}

	/**
	 * Runs a RepaintTask at once and then every 1000 ms. It does nothing while a timer exists, so
	 * repeated showNotify calls do not stack timers.
	 */
	public final void startTimer()
	{
		if(timer == null)
		{
			timer = new Timer();
			timer.schedule(new RepaintTask(this), 0L, 1000L);
		}
	}
}
