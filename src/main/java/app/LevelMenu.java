/*
 * Lays out level cells in a three-column grid, each with a badge that shows a level number or a
 * lock, and maps a touch to a selected cell when it paints. The constructor loads six cell image
 * pairs and the badges. setup stores the labels, works out the bounds of the list band and unlocks
 * badges by the collected-star count. press records a touch only inside that band; paint hit-tests
 * it and writes the matching index into selected, and onRelease clears the touch.
 */
package app;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdsFacade;

public final class LevelMenu {

	private Image[] fieldBG_Unselected;
	private Image[] fieldBG_Selected;
	/**
	 * Slot 0 always shows level one. Slots 1 to 5 are replaced by numbered images in setup once
	 * enough stars are collected, and later setups never set them back to Locked.
	 */
	public Image[] badges;
	public int selected = 0;
	private Font textFont;
	private String[] items;
	private int rowHeight = 0, visibleRows = 0, topY = 0;
	/**
	 * Reset to -10 when a press falls outside the list band and on release.
	 */
	private int touchX = -10, touchY = -10;
	/**
	 * listClipY is the top of the touch band and viewHeight its lower bound; press and paint both
	 * test against these.
	 */
	private int viewHeight, contentHeight, listClipY;
	private int listTop, scrollY, scrollOffset = 0;

	private Image bg;
	private boolean drag = false;
	private int margin = 0;
	
	public static void doNothing() {
	}

	private int paddedCount;

	/**
	 * Every slot starts as locked except level one; the arrays hold six, so more than six items
	 * overrun them in paint.
	 */
	public LevelMenu() {
		fieldBG_Unselected = new Image[6];
		fieldBG_Selected = new Image[6];
		badges = new Image[6];
		try {
			for (int i = 0; i < fieldBG_Unselected.length; i++) {
				fieldBG_Unselected[i] = ImageLoader.getInstance().loadImage("/menuImage/BG_US.png");
				fieldBG_Selected[i] = ImageLoader.getInstance().loadImage("/menuImage/BG_S.png");
			}
			badges[0] = ImageLoader.getInstance().loadImage("/menuImage/1.png");
			for (int i = 1; i < 6; i++) {
				badges[i] = ImageLoader.getInstance().loadImage("/menuImage/Locked.png");
			}
			textFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * viewHeight is assigned before visibleRows is worked out from it.
	 */
	public final void setup(String[] items, int ww, int mHeight,
			int collectedStar) {
		this.items = items;
		this.screenWidth = ww;
		this.screenHeight = mHeight;
		bg = fieldBG_Unselected[0];
		int infoHeight = 0;
		infoHeight = textFont.getHeight();

		rowHeight = fieldBG_Unselected[0].getHeight();

		// margin is a tenth of the screen height, and topY stays 60 unless the margin is larger.
		// For example, height 800 gives margin 80, so topY becomes 108, listClipY 98 and
		// viewHeight 692.
		margin = screenHeight / 10;

		// Each row is a cell plus one line of the small monospace font.
		rowHeight = rowHeight + infoHeight;
		topY = 60;
		listTop = 60;
		if (topY < margin) {
			topY = margin + 28;
			System.out.println("Gloabal " + topY);
		}
		listTop = topY - 10;
		listClipY = topY - 10;
		viewHeight = screenHeight - topY;
		visibleRows = (viewHeight - topY) / rowHeight;

		// A multiple of three is kept as it is; any other count has two added, so 4 gives 6 and 5
		// gives 7.
		if ((items.length % 3) == 0) {
			paddedCount = items.length;
		} else {
			paddedCount = items.length + 2;
		}

		System.out.println("temptempUpperY" + listClipY);
		System.out.println("lowerY" + viewHeight);
		System.out.println("upperY" + topY);
		System.out.println("no of item" + items.length);
		System.out.println("no displayItem" + visibleRows);

		// The bottom of the list measured from the top of the screen; onRelease compares it with
		// the band.
		contentHeight = topY + (rowHeight * items.length);
		scrollY = listTop;
		touchX = -10;
		touchY = -10;
		scrollOffset = 0;
		
		// levels unlock by the number of collected stars
		if ((collectedStar >= 5)) {
			badges[1] = ImageLoader.getInstance().loadImage("/menuImage/2.png");
		}
		// Each threshold is checked on its own, so 45 stars passes 5, 20 and 40, which unlocks
		// levels two to four and leaves badges 4 and 5 locked.
		if ((collectedStar >= 20)) {
			badges[2] = ImageLoader.getInstance().loadImage("/menuImage/3.png");
		}
		if ((collectedStar >= 40)) {
			badges[3] = ImageLoader.getInstance().loadImage("/menuImage/4.png");
		}
		if ((collectedStar >= 60)) {
			badges[4] = ImageLoader.getInstance().loadImage("/menuImage/5.png");
		}
		if ((collectedStar >= 80)) {
			badges[5] = ImageLoader.getInstance().loadImage("/menuImage/6.png");
		}
	}

	private int screenWidth = 0;
	private int screenHeight;
	public final void paint(Graphics g, int clipX, int clipY, int xOffset,
			int yOffset) {
		// display the items
		try {

			// When ads are active, the ad bounds are fitted around the list. With fewer items than
			// visible rows they cover only the drawn rows plus the primary height on each side;
			// otherwise they cover the band down to 17 pixels below viewHeight.
			if (AdsFacade.isActive()) {
				if (items.length < visibleRows) {
					AdsFacade.setBounds(screenWidth, screenHeight, 0
							+ listTop
							- AdsFacade.getPrimaryHeight(), 0
							+ listTop + ((rowHeight) * items.length)
							+ AdsFacade.getPrimaryHeight());
				} else {
					AdsFacade.setBounds(screenWidth, screenHeight, listClipY
							- AdsFacade.getPrimaryHeight(), viewHeight + 17);
				}
			}
			// Reset on each frame so that selected reflects only this frame's touch.
			selected = -1;
			int mainheight = screenHeight - fieldBG_Unselected[0].getHeight();
			int labelHeight = screenHeight - topY;
			int listHeight = rowHeight * items.length;
			int cellWidth = fieldBG_Unselected[0].getWidth();
			g.setClip(0, listClipY - 4, screenWidth, viewHeight - listClipY
					+ 10);
			
			int Y = topY - clipY + yOffset;
			// The starting X centres three cells plus 24 pixels of spacing: width 480 and cell
			// width 120 give 240 - 384 / 2 = 48, and the next columns are at 176 and 304 with
			// 8-pixel gaps.
			int X = screenWidth / 2
					- (fieldBG_Unselected[0].getWidth() * 3 + 24) / 2 - clipX
					+ xOffset;;
			for (int i = 0; i < items.length; i++) {

				boolean tp = false;
				// The hit box uses the first cell's size for every cell and leaves out the bottom
				// 5 pixels.
				if ((touchX >= X && touchX < X + bg.getWidth())
						&& (touchY >= Y && touchY < Y + bg.getHeight() - 5)) {
					tp = true;
				}
				if (tp || selected == i) {
					// The touched cell is drawn highlighted in any case, but it counts as selected
					// only if the last press was inside the list band.
					if ((lastTouchY > listClipY) && (lastTouchY < viewHeight)) {
						selected = i;
					}
					g.drawImage(fieldBG_Selected[i], X, Y, Graphics.TOP
							| Graphics.LEFT);
				} else {
					g.drawImage(fieldBG_Unselected[i], X, Y, Graphics.TOP
							| Graphics.LEFT);
				}
				g.drawImage(badges[i],
						X
								+ (fieldBG_Unselected[i].getWidth() / 2 - badges[i]
										.getWidth() / 2),
						Y
								+ (fieldBG_Unselected[i].getHeight() / 2 - badges[i]
										.getHeight() / 2), Graphics.TOP
								| Graphics.LEFT);
				// Wraps after every third item, as the start X is centred for three columns.
				if ((i + 1) % 3 == 0) {
					X = screenWidth / 2 - (bg.getWidth() * 3 + 24) / 2 - clipX
							+ xOffset;
					Y = Y + fieldBG_Unselected[i].getHeight()
							+ textFont.getHeight()
							-clipY + yOffset;
				} else {
					// Each step applies the clip and view offsets again, so they add up across a
					// row; with a net offset of zero, each step is just the cell width plus 8.
					X = X + bg.getWidth() + 8 - clipX + xOffset;;
				}

			}

			g.setFont(textFont);
			g.setClip(0, 0, screenWidth, screenHeight);
			
		} catch (Exception ex) {
			// Any exception ends the frame early and skips the font and full-screen clip reset.
			return;
		}
	}

	private int lastTouchY;

	/**
	 * lastTouchY is kept even for touches outside the band, and paint reads it to decide whether a
	 * highlighted cell counts as selected.
	 */
	public final void press(int x, int y) {
		lastTouchY = y;
		if ((y > listClipY) && (y < viewHeight)) {
			touchX = x;
			touchY = y;
		} else {
			touchX = -10;
			touchY = -10;

		}
		if (AdsFacade.isActive()) {
		}
		drag = false;
	}

	/**
	 * Clears the touch and snaps scrollY a row at a time; scrollY is not read in paint.
	 */
	public final void onRelease() {

		drag = false;
		touchX = -10;
		touchY = -10;
		touchY = -10;
		selected = -1;
		if (topY > listClipY) {
			scrollY = listTop;
		}
		// With topY 108, viewHeight 692, listClipY 98 and six rows of 100, contentHeight is 708.
		// The first test, 108 < 82, fails; the second, 108 < 436, holds, so scrollY moves up one
		// row.
		if (topY < (viewHeight) + listClipY
				- (contentHeight)) {
			scrollY = scrollY + rowHeight;
		} else if (topY < (viewHeight) + listClipY
				- (contentHeight / 2)) {
			scrollY = scrollY - (rowHeight);
		}
	}

}
