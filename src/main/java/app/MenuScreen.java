/*
 * Draws and handles touch for a scrollable list of labels that can switch into a detail view for
 * one entry. setItems must run before paint, press or release, because they read the arrays and
 * the layout it fixes. press records the touch point or scrolls the list. paint then hit-tests
 * that point against the rows and sets selectedIndex, itemHovered and currentIndex, and release
 * reads those to open, page through or leave the detail view. The detail view draws the images of
 * a CountryParser.countries entry with Back, Info and Next buttons whose pressed look follows the
 * last tap.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreen {
	private GameCanvas parent;
	private Font labelFont = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
	private Font titleFont = Font.getFont(Font.FACE_MONOSPACE,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);

	/**
	 * Stays -1 unless paint finds the pointer on an enabled row; paint resets it to -1 on every
	 * list frame, and press may set it to the next entry while in the detail view.
	 */
	public int selectedIndex = -1;

	/**
	 * Last press inside the list band; the -10 and -50 values lie off the list, so no row matches
	 * them.
	 */
	private int pointerX, pointerY;
	/**
	 * One flag per label. A false row gets the tick and opens the detail view when touched; a true
	 * row only becomes selectedIndex.
	 */
	private boolean[] enabled;
	/**
	 * In each two-image array, index 0 is the normal look and index 1 the pressed look.
	 */
	private Image[] arrowUpImages, arrowDownImages;
	private Image tickImage;

	private Image backgroundImage;

	private Image tickMask;

	private Image[] backButtonImages;

	private Image[] nextImages;

	private Image[] infoImages;

	private int marginLeft;

	private int buttonX;

	private int buttonY;

	private int maxHeight =240;

	private String[] labels;

	private String[] values;

	/**
	 * Y of the first row, moved by scroll steps; listClipTop stays fixed as the top of the visible
	 * band.
	 */
	private int listTop;

	private int listBottom;

	private int width;

	private int itemHeight;

	private int height;

	private int listClipTop;

	private int itemGap = 4;

	/**
	 * Left shift for labels wider than the screen; this class only reads it and wraps it back to
	 * 0.
	 */
	public  int textScrollOffset = 0;

	private int visibleItems;

	/**
	 * Set by paint when the pointer lies on a disabled row; together with showingDetail it selects
	 * the detail view.
	 */
	boolean itemHovered = false;

	/**
	 * Entry shown in the detail view; Back does not reset it.
	 */
	private int currentIndex = -1;

	public String itemTitle;

	public String itemValue;

	private CountryInfo currentItem;

	private Image[] itemImages;

	private Vector imageNames;

	private Vector xPositions;

	private Vector yPositions;

	private Vector initialColors;

	private Vector finalColors;

	private Vector widthStrings;

	private Vector heightStrings;

	private int[] widths;

	private int[] heights;

	private int contentHeight;

	private boolean touchHandled = false;

	/**
	 * Last press point taken anywhere, used to hit-test the scroll arrows and draw their pressed
	 * look.
	 */
	private int dragX;

	private int dragY;

	/**
	 * Press point recorded only while itemHovered is set; it drives the button looks and the
	 * release actions of the detail view.
	 */
	private int tapX;

	private int tapY;

	private boolean showingDetail = false;

	/**
	 * Set when Info is released; only setItems clears it.
	 */
	public boolean actionPending = false;

	public MenuScreen(GameCanvas ca) {
		parent = ca;
		arrowUpImages = new Image[2];
		arrowDownImages = new Image[2];
		backButtonImages = new Image[2];
		nextImages = new Image[2];
		infoImages = new Image[2];
		// A failed load is printed, and every image after it stays null, so later drawing throws
		// and paint's catch swallows it.
		try {
			tickImage = ImageLoader.getInstance().loadImage("/menuImage/Tik_Mark.png");
			tickMask = ImageLoader.getInstance().loadImage("/menuImage/Tik_Mask.png");
			backgroundImage = ImageLoader.getInstance().loadImage("/AppImage/BG.jpg");

			for (int i = 0; i < 2; i++) {
				arrowUpImages[i] = ImageLoader.getInstance().loadImage(
						"/menuImage/Aerrow_Up_" + i + ".png");
				arrowDownImages[i] = ImageLoader.getInstance().loadImage(
						"/menuImage/Aerrow_Down_" + i + ".png");
				backButtonImages[i] = ImageLoader.getInstance().loadImage(
						"/GameImage/Back_button_" + i + ".png");
				nextImages[i] = ImageLoader.getInstance().loadImage(
						"/GameImage/Next_" + i + ".png");
				infoImages[i] = ImageLoader.getInstance().loadImage("/GameImage/Info_" + i+ ".png");
			}
			// The mask keeps its width but takes the label font's height, so it covers one row
			// exactly.
			tickMask = ImageLoader.scaleImage(tickMask, tickMask.getWidth(), labelFont
					.getHeight());

		} catch (Exception ex) {
			ex.printStackTrace();

		}
	}

	/**
	 * ltop and lbottom are ignored; the visible band is always y 100 to 240.
	 */
	public final void setItems(String[] items, String[] values, boolean[] enabled,
			int width, int height, int ltop, int lbottom) {
		this.labels = items;
		this.values = values;
		this.enabled = enabled;
		listTop =  (100);
		listClipTop =  (100);
		listBottom = (240);
		this.width = width;
		this.height = height;
		// With a font height of 16, itemHeight is 20 and visibleItems is 140 / 20 = 7.
		itemHeight = labelFont.getHeight() + itemGap;
		contentHeight = listClipTop + itemHeight * labels.length;
		visibleItems = (listBottom - listTop) / itemHeight;
		if (labels.length > visibleItems) {
			height = this.contentHeight;
		} else {
			height = maxHeight;
		}
		labelFont.charWidth('a');
		// Off-screen start, so the first paint highlights no row.
		pointerX = -50;
		pointerY = -50;
		selectedIndex = -1;
		marginLeft = 10;
		buttonX = 10;
		buttonY = 30;
		textScrollOffset = 0;
		itemHovered = false;
		actionPending = false;
	}

	/**
	 * Row y is shifted by maxY - y and the Back button by maxX - x. The selectedIndex parameter,
	 * not the field, is added to currentIndex to pick the detail images.
	 */
	public final void paint(Graphics g, int x, int y, int maxX, int maxY,
			int selectedIndex) {
		try {

			if (itemHovered && showingDetail) {
				// Detail view: the background is centred on the stored width and height.
				g.drawImage(backgroundImage, width / 2 - backgroundImage.getWidth() / 2, height /2 -backgroundImage.getHeight()/2, 20);

				drawGameButtons(g, maxY, y, maxX, x, "Back");
				g.setFont(titleFont);
				g.setColor(0);
				// Stored so callers can read the shown entry's title and value.
				itemTitle = this.labels[currentIndex].toUpperCase()
						.replace('_', ' ');
				itemValue = this.values[currentIndex];
				g.drawString(labels[currentIndex].toUpperCase().replace('_',
						' '), width / 2 - titleFont.stringWidth(itemTitle)	/ 2, 220, 20);
				drawPRoperties(g, currentIndex + selectedIndex);
				// The Info button sits at (buttonX, 250) and shows its pressed image while the
				// last tap lies on it.
				if (this.tapX > buttonX && this.tapX <buttonX+ infoImages[0].getWidth() && this.tapY >250  && this.tapY < 250+ infoImages[0].getHeight()) {
					g.drawImage(infoImages[1], buttonX,
							250, 20);
				} else {
					g.drawImage(infoImages[0], buttonX ,
							250, 20);
				}
				// The Next button is right-aligned at y 250; it draws nextImages[0] while tapped
				// and nextImages[1] otherwise.
				if (this.tapX > width - nextImages[1].getWidth() - buttonX
						&& this.tapX < width - buttonX && this.tapY > 250
						&& this.tapY < 250 + nextImages[1].getHeight()) {
					g.drawImage(nextImages[0], width - nextImages[0].getWidth()
							- buttonX, 250, 20);
				} else {
					g.drawImage(nextImages[1], width - nextImages[1].getWidth()
							- buttonX, 250, 20);
				}
			} else {
				g.setFont(labelFont);
				// List view: rows are clipped to the band so scrolled rows outside it stay hidden.
				g.setClip(0, listClipTop, width, listBottom - listClipTop);
				this.selectedIndex = -1;
				if (labels.length > 0) {
					itemHovered = false;
					for (int i = 0; i < labels.length; i++) {
						// Rewrites the caller's array in place, uppercased and with underscores as
						// spaces.
						labels[i] = labels[i].toUpperCase();
						labels[i] = labels[i].replace('_', ' ');
						// A row is hit when pointerY lies in its top itemHeight - itemGap pixels.
						// For example, with listTop 100 and itemHeight 20, row 2 takes y 141 to
						// 155.
						if (pointerX > 0
								&& pointerX < width
								&& pointerY > listTop + itemHeight * i
								&& pointerY < listTop + itemHeight * i
										+ itemHeight - itemGap) {
							// An enabled row under the pointer becomes selectedIndex and is drawn
							// yellow without a tick.
							if (enabled[i]) {
								this.selectedIndex = i;
								g.setFont(labelFont);
								g.setColor(0xffff00);
								g.drawString(labels[i], marginLeft + 10
										+ tickImage.getWidth(), listTop
										+ itemHeight / 2
										- labelFont.getHeight() / 2 + itemHeight
										* i - y + maxY, 20);
							} else {
								// A disabled row under the pointer arms the detail view for that
								// index; release then sets showingDetail.
								itemHovered = true;
								currentIndex = i;
								g.drawImage(tickImage, marginLeft, listTop
										+ itemHeight / 2
										- labelFont.getHeight() / 2 + itemHeight
										* i - y + maxY, 20);
								g.setFont(labelFont);
								g.setColor(0xffff00);
								g.drawString(labels[i], marginLeft + 10
										+ tickImage.getWidth(), listTop +  itemHeight / 2
										- labelFont.getHeight() / 2 + itemHeight
										* i - y + maxY, 20);
							}

						} else {
							g.setFont(labelFont);
							if (!enabled[i])
								g.drawImage(tickImage, marginLeft, listTop
										+ itemHeight / 2
										- labelFont.getHeight() / 2 + itemHeight
										* i - y + maxY, 20);
							g.setColor(0xffffff);
							// A label too wide for the screen is drawn shifted left by
							// textScrollOffset.
							if (marginLeft + 10 + tickImage.getWidth()
									+ labelFont.stringWidth(labels[i]) > width) {
								// Once the shift passes the label width plus the mask width (the
								// -10 and +10 cancel), it restarts at 0.
								if (textScrollOffset > (labelFont
										.stringWidth(labels[i]))
										- marginLeft + 10 + tickMask.getWidth())
									textScrollOffset = 0;
								g
										.drawString(
												labels[i],
												marginLeft
														+ 10
														+ tickImage.getWidth()
													 - textScrollOffset,
												listTop
														+ itemHeight / 2
														- labelFont.getHeight()
														/ 2 + itemHeight * i
														- y + maxY, 20);

								// On ticked rows, the mask is drawn at x 0 after the shifted text.
								if (!enabled[i])
									g.drawImage(tickMask, 0, listTop
											+ itemHeight / 2
											- labelFont.getHeight() / 2
											+ itemHeight * i - y + maxY, 20);

							} else
								g.drawString(labels[i], marginLeft + 10
										+ tickImage.getWidth(), listTop
										+ itemHeight / 2
										- labelFont.getHeight() / 2 + itemHeight
										* i - y + maxY, 20);
							// Restores the list clip before the next row.
							g.setClip(0, listClipTop, width, listBottom
									- listClipTop);
						}
						g.setFont(labelFont);
					}
					// Arrows sit outside the band, so the clip widens to the whole screen first.
					g.setClip(0, 0, width, height);
					if (labels.length > visibleItems) {
						// The up arrow appears only after the list has been scrolled down.
						if (listTop < listClipTop) {
							if (dragX > marginLeft + 70
									&& dragX < marginLeft + 70
											+ arrowUpImages[0].getWidth()
									&& dragY > listClipTop - 10
											- arrowUpImages[0].getHeight()
									&& dragY < listClipTop - 10)
								g.drawImage(arrowUpImages[1], marginLeft + 70,
										listClipTop - 10
												- arrowUpImages[0].getHeight(),
										20);
							else
								g.drawImage(arrowUpImages[0], marginLeft + 70,
										listClipTop - 10
												- arrowUpImages[0].getHeight(),
										20);
						}

						// One scroll step is itemHeight / 2 - fontHeight / 2 + itemHeight. With
						// font 16 that is 22; for 10 labels and 7 visible, the down arrow shows
						// until listTop reaches 100 - 3 * 22 = 34.
						if (listTop > listClipTop
								- ((labels.length - visibleItems) * (itemHeight
										/ 2 - labelFont.getHeight() / 2 + itemHeight))) {
							if (dragX > marginLeft + 70
									&& dragX < marginLeft + 70
											+ arrowDownImages[0].getWidth()
									&& dragY > listBottom + 20
									&& dragY < listBottom + 20
											+ arrowDownImages[0].getHeight())
								g.drawImage(arrowDownImages[1], marginLeft + 70,
										listBottom + 20, 20);
							else
								g.drawImage(arrowDownImages[0], marginLeft + 70,
										listBottom + 20, 20);
						}
					}
				} else {
					g.setFont(labelFont);
					g.setColor(0x000000);
					// Drawn in black, centred in the band, when the label array is empty.
					g.drawString("No Match", width / 2 - labelFont.stringWidth("no match") / 2, listTop + (listBottom - listTop) / 2 - labelFont.getHeight() / 2, 20);
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	// Loads and draws the images that belong to the country entry at the given index.
	private void drawPRoperties(Graphics g, int i) {
		// The index is into CountryParser.countries, and all images are reloaded and rescaled on
		// every detail paint.
		currentItem = (CountryInfo) CountryParser.countries.elementAt(i);
		imageNames = new Vector();
		xPositions = new Vector();
		yPositions = new Vector();
		initialColors = new Vector();
		finalColors = new Vector();
		widthStrings = new Vector();
		heightStrings = new Vector();
		// The seven vectors of an entry are read in parallel by position, so each must be at least
		// as long as its image-name list.
		for (int j = 0; j < currentItem.getImageNames().size(); j++) {
			imageNames.addElement(currentItem.getImageNames().elementAt(j));
			xPositions.addElement(currentItem.getXs().elementAt(j));
			yPositions.addElement(currentItem.getYs().elementAt(j));
			initialColors.addElement(currentItem.getInitialColors().elementAt(j));
			finalColors.addElement(currentItem.getFinalColors().elementAt(j));
			widthStrings.addElement(currentItem.getWidths().elementAt(j));
			heightStrings.addElement(currentItem.getHeights().elementAt(j));
		}
		itemImages = new Image[currentItem.getImageNames().size()];
		widths = new int[currentItem.getImageNames().size()];
		heights = new int[currentItem.getImageNames().size()];
		for (int j = 0; j < itemImages.length; j++){
			// Images come from a folder named after the entry.
			itemImages[j] = ImageLoader.getInstance().loadImage("/" + currentItem.getName() +"/"+ (String) imageNames.elementAt(j));
			// Sizes may be decimal or 0x-prefixed hex.
			widths[j] = parseNumber((String) widthStrings.elementAt(j));
			heights[j] = parseNumber((String) heightStrings.elementAt(j));
		}
		for (int j = 0; j < itemImages.length; j++) {
			itemImages[j] = ImageLoader.scaleImage(itemImages[j], widths[j],
					heights[j]);
			// Positions are shifted by -40 and -54. Anchor 20 is Graphics.TOP | Graphics.LEFT.
			g.drawImage(itemImages[j], 
					Integer.parseInt((String) xPositions.elementAt(j))-40, Integer
							.parseInt((String) yPositions.elementAt(j)) - 54,
					20);
		}
		for (int j = 0; j < itemImages.length; j++) {
			g.drawImage(itemImages[j], 
					Integer.parseInt((String) xPositions.elementAt(j))-40, Integer
							.parseInt((String) yPositions.elementAt(j)) - 54,
					20);
		}

	}

	/**
	 * Nothing is drawn for empty text. The hit test uses raw tap coordinates, while the image is
	 * offset by maxX - x and maxY - y.
	 */
	private final void drawGameButtons(Graphics g, int maxY, int y, int maxX,
			int x, String text) {
		g.setClip(0, 0, width, height);
		g.setColor(0);
		g.setFont(labelFont);
		if (text.length() > 0) {
			if (this.tapX > buttonX
					&& this.tapX < buttonX+ backButtonImages[0].getWidth()
					&& this.tapY > buttonY
					&& this.tapY < buttonY+ backButtonImages[0].getHeight()) {
				g.drawImage(backButtonImages[1], buttonX - x + maxX, buttonY
						- y + maxY, 20);
			} else {
				g.drawImage(backButtonImages[0], buttonX - x + maxX, buttonY
						- y + maxY, 20);

			}
		}
	}

	// Parses a decimal number, or a hexadecimal one when prefixed with "0x".
	private static int parseNumber(String s) {
		// For example, "40" gives 40, and "0x1F" or "0X1F" gives 31; any other text throws
		// NumberFormatException.
		int radix = 10;
		if (s.toLowerCase().startsWith("0x")) {
			s = s.substring(2);
			radix = 16;
		}
		return Integer.parseInt(s, radix);

	}

	public final void press(int x, int y) {
		if (!itemHovered) {
			// Only presses inside the band are kept for the row hit test; others are moved off the
			// list.
			if (y > listClipTop && y < listBottom) {
				pointerX = x;
				pointerY = y;
			} else {
				pointerX = -10;
				pointerY = -10;
			}

			dragX = x;
			dragY = y;
			// Arrow taps move listTop one step and are only honoured while that arrow is shown, so
			// scrolling stops at 100 and at the lower bound paint uses.
			if (labels.length > visibleItems) {
				if (listTop < listClipTop)
					if (dragX > marginLeft + 70
							&& dragX < marginLeft + 70
									+ arrowUpImages[0].getWidth()
							&& dragY > listClipTop - 10
									- arrowUpImages[0].getHeight()
							&& dragY < listClipTop - 10)
						listTop += itemHeight / 2 - labelFont.getHeight()
								/ 2 + itemHeight;

				if (listTop > listClipTop
						- ((labels.length - visibleItems) * (itemHeight / 2
								- labelFont.getHeight() / 2 + itemHeight)))
					if (dragX > marginLeft + 70
							&& dragX < marginLeft + 70
									+ arrowDownImages[0].getWidth()
							&& dragY > listBottom + 20
							&& dragY < listBottom + 20
									+ arrowDownImages[0].getHeight())
						listTop -= itemHeight / 2 - labelFont.getHeight()
								/ 2 + itemHeight;

			}

		} else {
			// Detail view: the tap is kept for the button looks and for release.
			tapX = x;
			tapY = y;
			// A tap on Next whose following entry is enabled exposes that index through
			// selectedIndex.
			if (this.tapX > width - nextImages[1].getWidth() - buttonX
					&& this.tapX < width - buttonX && this.tapY > 250
					&& this.tapY < 250 + nextImages[1].getHeight()
					&& (currentIndex + 1 < labels.length && enabled[currentIndex+1])) {
				selectedIndex = currentIndex + 1;
			}
		}
		if (this.showingDetail == true){
			System.out.println("Flag Screen PointerPressed");

		}
		touchHandled = false;
	}

	public final void release() {
		// A row armed by paint since the press turns the detail view on here, so paint has to run
		// between press and release.
		if (currentIndex >= 0) {
			showingDetail = true;
			pointerX = -10;
			pointerY = -10;
		}
		touchHandled = false;
		// In the list view, every release clears the pointer, selection and arrow press.
		if (!itemHovered) {
			pointerX = -10;
			pointerY =-10;
			selectedIndex = -1;
			dragX =-10;
			dragY = -10;
		} else if (this.tapX > buttonX
				&& this.tapX < buttonX + backButtonImages[0].getWidth()
				&& this.tapY > buttonY
				&& this.tapY < buttonY + backButtonImages[0].getHeight()) {
			// Back button: plays the tap sound if sound is on, then clears all touch state and
			// returns to the list.
			if (parent.soundOn) {
				parent.splash.midlet.soundPlayer.playTapSound();
			}
			pointerX =-10;
			pointerY =-10;
			selectedIndex = -1;
			dragX =-10;
			dragY = -10;
			tapX = -10;
			tapY = -10;
			showingDetail = false;
			itemHovered = false;

		} else if (this.tapX > buttonX-5 && this.tapX < buttonX + infoImages[0].getWidth()
				&& this.tapY > 240 && this.tapY < 250 + infoImages[0].getHeight()) {
			// The Info area accepts a slightly larger box than its image (from buttonX - 5 and y
			// 240) and only raises actionPending.
			tapX = -10;
			tapY = -10;
			actionPending = true;
		}else if ((this.tapX > width - nextImages[1].getWidth() - buttonX
				&& this.tapX < width - buttonX +5) && this.tapY > 240
				&& this.tapY < 250 + nextImages[1].getHeight()) {
			// Next: plays the tap sound if sound is on, then acts on what follows currentIndex.
			if (parent.soundOn) {
				parent.splash.midlet.soundPlayer.playTapSound();
			}
			tapX = -10;
			tapY = -10;
			// Past the last entry, Next leaves the detail view.
			if (currentIndex + 1 >= labels.length) {
				pointerX =-10;
				pointerY =-10;
				selectedIndex = -1;
				dragX =-10;
				dragY = -10;
				tapX = -10;
				tapY = -10;
				showingDetail = false;
				itemHovered = false;

			} else if (enabled[currentIndex+1]) {
				// An enabled next entry is left to the caller through the selectedIndex set in
				// press.
				pointerX =-10;
				pointerY =-10;
				System.out.println("Next SelectedItem "+ selectedIndex);
				
			} else {
				// A disabled next entry is shown in place by advancing currentIndex.
				currentIndex = currentIndex + 1;
			}
		}
		if (this.showingDetail == true)
			System.out.println("Flag Screen PointerRel");
	}
}
