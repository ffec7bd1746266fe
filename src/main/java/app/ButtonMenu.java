/*
 * Draws a vertical menu of option images over a background and turns a stored touch point into a
 * selected index when it paints. setup picks one of two image sets, depending on whether AdsFacade
 * reports both active and allowed. It loads that set, sets slot 1 to match the boolean toggle and
 * works out the row geometry, so it must run before paint. press only records coordinates; the
 * next paint hit-tests them, draws the hit option with its selected image and writes its index
 * into selected. toggleOption reads that selected value, so it has an effect only when a paint has
 * run after a press.
 */
package app;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdsFacade;

public final class ButtonMenu {

	/**
	 * The standard set holds four options and the large set five; setup fills only the pair that
	 * largeLayout chooses, and paint reads only that pair.
	 */
	private Image[] fieldBG_Unselected_StanderdSize;
	private Image[] fieldBG_Selected_StanderdSize;
	private Image regularBG_BannerBigSize;
	private Image[] fieldBG_Unselected_BannerBigSize;
	private Image[] fieldBG_Selected_BannerBigSize;

	/**
	 * Set to -1 at the start of each paint, then to the index of the drawn option the touch falls
	 * on, if any.
	 */
	public int selected = 0;
	private int state = 0;
	/**
	 * Negative values mean no touch, because paint counts a hit only when touchX is zero or more.
	 */
	private int touchX = -10, touchY = -10;
	/**
	 * True only when AdsFacade reports both active and allowed; it selects the five-option
	 * BannerBig images and background instead of the four-option standard set.
	 */
	private boolean largeLayout = false;
	/**
	 * Chooses the image pair in slot 1: true loads the Option_1 pair and false loads the Option_2
	 * pair; toggleOption flips it.
	 */
	private boolean optionToggle;
	public static void doNothing() {
	}

	private int topMargin = 0;
	private int pendingIndex = 0;



	private Image regularBG_StanderdSize;



	/**
	 * Worked out in setup from the height of option 0 and of the background image.
	 */
	private int buttonHeight = 0, maxVisible = 0, firstOptionY = 0;
	/**
	 * These defaults hold only until setup replaces them with the real screen size.
	 */
	private int screenHeight = 320;

	private int screenWidth = 240;

	private static Font LargeFont = Font.getFont(
			Font.FACE_SYSTEM | Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

	public ButtonMenu() {
		state = 0;
	}

	/**
	 * Loads the option images, then derives the row geometry from them; must run before paint,
	 * since paint reads the arrays this fills.
	 */
	public final void setup(String buildInfo, int ww, int mHeight,
			boolean byPass) {

		this.screenWidth = ww;
		this.screenHeight = mHeight;
		this.optionToggle = byPass;
		// Every case other than active-and-allowed falls back to the standard layout.
		if (AdsFacade.isActive()) {
			if (AdsFacade.isAllowed()) {
				largeLayout = true;
			} else {
				largeLayout = false;
			}
		} else {
			largeLayout = false;
		}
		try {

			if (largeLayout) {
				int imgCounts = 5;
				fieldBG_Unselected_BannerBigSize = new Image[imgCounts];
				fieldBG_Selected_BannerBigSize = new Image[imgCounts];
				regularBG_BannerBigSize = ImageLoader.getInstance().loadImage(
						"/menuImage/Button_BG.png");
				for (int i = 0; i < imgCounts; i++) {
					fieldBG_Unselected_BannerBigSize[i] = ImageLoader.getInstance().loadImage(
							"/menuImage/Option_" + i + ".png");
					fieldBG_Selected_BannerBigSize[i] = ImageLoader.getInstance().loadImage(
							"/menuImage/Option_S_" + i + ".png");
				}
			} else {
				int imgCounts = 4;
				fieldBG_Unselected_StanderdSize = new Image[imgCounts];
				fieldBG_Selected_StanderdSize = new Image[imgCounts];
				regularBG_StanderdSize = ImageLoader.getInstance().loadImage(
						"/menuImage/Button_BG_1.png");
				for (int i = 0; i < imgCounts; i++) {
					fieldBG_Unselected_StanderdSize[i] = ImageLoader
							.getInstance()
							.loadImage("/menuImage/Option_" + i + ".png");
					fieldBG_Selected_StanderdSize[i] = ImageLoader.getInstance().loadImage(
							"/menuImage/Option_S_" + i + ".png");
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Slot 1 is reloaded after the loop so that the toggle decides its pair; otherwise it
		// would keep the Option_1 pair that the loop loaded.
		if (optionToggle) {
			if (largeLayout) {
				fieldBG_Unselected_BannerBigSize[1] = ImageLoader.getInstance().loadImage(
						"/menuImage/Option_1.png");
				fieldBG_Selected_BannerBigSize[1] = ImageLoader.getInstance().loadImage(
						"/menuImage/Option_S_1.png");
			} else {
				fieldBG_Unselected_StanderdSize[1] = ImageLoader.getInstance().loadImage(
						"/menuImage/Option_1.png");
				fieldBG_Selected_StanderdSize[1] = ImageLoader.getInstance().loadImage(
						"/menuImage/Option_S_1.png");
			}
		} else {
			if (largeLayout) {
				fieldBG_Unselected_BannerBigSize[1] = ImageLoader.getInstance().loadImage(
						"/menuImage/Option_2.png");
				fieldBG_Selected_BannerBigSize[1] = ImageLoader.getInstance().loadImage(
						"/menuImage/Option_S_2.png");
			} else {
				fieldBG_Unselected_StanderdSize[1] = ImageLoader.getInstance().loadImage(
						"/menuImage/Option_2.png");
				fieldBG_Selected_StanderdSize[1] = ImageLoader.getInstance().loadImage(
						"/menuImage/Option_S_2.png");
			}
		}

		if (largeLayout) {
			buttonHeight = fieldBG_Unselected_BannerBigSize[0].getHeight();
			topMargin = screenHeight / 10;

			// With screenHeight 320 and buttonHeight 40: topMargin is 32, (320 - 32) / 40 = 7, and
			// subtracting one gives 6.
			maxVisible = (screenHeight - topMargin) / buttonHeight;
			maxVisible = maxVisible - 1;
			// No option is selected until a touch lands on one during paint.
			selected = -1;
			pendingIndex = 0;

			// The background is centred vertically and the first row sits one button height below
			// its top; for example, height 320, background 200 and button 40 give 160 - 100 + 40 =
			// 100.
			firstOptionY = screenHeight / 2
					- regularBG_BannerBigSize.getHeight() / 2 + buttonHeight;

		} else {
			buttonHeight = fieldBG_Unselected_StanderdSize[0].getHeight();
			topMargin = screenHeight / 10;

			maxVisible = (screenHeight - topMargin) / buttonHeight;
			maxVisible = maxVisible - 1;
			selected = -1;
			pendingIndex = 0;

			firstOptionY = screenHeight / 2
					- regularBG_StanderdSize.getHeight() / 2 + buttonHeight;

		}
		// Negative coordinates never pass the touchX >= 0 test in paint, so this clears any hit.
		touchX = -10;
		touchY = -10;
	}

	public final void paint(Graphics g, int clipX, int clipY, int xOffset,
			int yOffset) {
		try {

			if (largeLayout) {
				// The clip starts at topMargin, so nothing is drawn in the top tenth of the
				// screen; every position subtracts clipX or clipY and adds xOffset or yOffset.
				g.setClip(0, topMargin, screenWidth, screenHeight);

				// The background is drawn 8 pixels higher than the centre used for firstOptionY.
				g.drawImage(regularBG_BannerBigSize, 0 - clipX + xOffset,
						screenHeight / 2
								- regularBG_BannerBigSize.getHeight() / 2 - 8
								- clipY + yOffset, Graphics.TOP
								| Graphics.LEFT);

				// Reset on each frame so that selected reflects only this frame's hit test.
				selected = -1;

				// Rows are centred on half the background width, but the hit test covers the whole
				// background width from x zero, not only the option image.
				int x = 0 + regularBG_BannerBigSize.getWidth() / 2;
				int Y = firstOptionY;
				// With option height 40 and firstOptionY 100: rows 0 and 1 sit at Y 100 and 180,
				// index 2 is skipped without moving Y, index 3 sits at 260 and index 4 at 340.
				// Each step adds twice the height, which leaves a one-row gap between rows.
				for (int i = 0; i < fieldBG_Unselected_BannerBigSize.length; i++) {
					boolean tp = false;
					if ((touchX >= 0 && touchX < regularBG_BannerBigSize.getWidth())
							&& (touchY >= Y && touchY < Y
									+ fieldBG_Unselected_BannerBigSize[i]
											.getHeight())) {
						tp = true;
					}

					// option 2 is never drawn nor selectable
					if (tp) {

						if (i != 2) {
							selected = i;
							g.drawImage(fieldBG_Selected_BannerBigSize[i], x
									- fieldBG_Unselected_BannerBigSize[i]
											.getWidth() / 2 - clipX + xOffset,
									Y - clipY + yOffset, Graphics.TOP
											| Graphics.LEFT);
						}
					} else {
						if (i != 2) {
							g.drawImage(fieldBG_Unselected_BannerBigSize[i], x
									- fieldBG_Unselected_BannerBigSize[i]
											.getWidth() / 2 - clipX + xOffset,
									Y - clipY + yOffset, Graphics.TOP
											| Graphics.LEFT);
						}
					}
					// Because Y does not advance for index 2, a touch in its band is tested again
					// by index 3 at the same Y, and index 3 takes the selection.
					if (i != 2) {
						Y = Y + fieldBG_Unselected_BannerBigSize[i].getHeight()
								+ fieldBG_Unselected_BannerBigSize[i]
										.getHeight();
					}

				}

			} else {
				// Same steps as the large branch but with the four-image standard set, so rows 0,
				// 1 and 3 are shown.
				g.setClip(0, topMargin, screenWidth, screenHeight);

				g.drawImage(regularBG_StanderdSize, 0 - clipX + xOffset,
						screenHeight / 2
								- regularBG_StanderdSize.getHeight() / 2 - 8
								- clipY + yOffset, Graphics.TOP
								| Graphics.LEFT);

				selected = -1;

				int x = 0 + regularBG_StanderdSize.getWidth() / 2;
				int Y = firstOptionY;
				for (int i = 0; i < fieldBG_Unselected_StanderdSize.length; i++) {
					boolean tp = false;
					if ((touchX >= 0 && touchX < regularBG_StanderdSize
							.getWidth())
							&& (touchY >= Y && touchY < Y
									+ fieldBG_Unselected_StanderdSize[i]
											.getHeight())) {
						tp = true;
					}

					// option 2 is never drawn nor selectable
					if (tp) {

						if (i != 2) {
							selected = i;
							g.drawImage(fieldBG_Selected_StanderdSize[i], x
									- fieldBG_Unselected_StanderdSize[i]
											.getWidth() / 2 - clipX + xOffset,
									Y - clipY + yOffset, Graphics.TOP
											| Graphics.LEFT);
						}
					} else {
						if (i != 2) {
							g.drawImage(fieldBG_Unselected_StanderdSize[i], x
									- fieldBG_Unselected_StanderdSize[i]
											.getWidth() / 2 - clipX + xOffset,
									Y - clipY + yOffset, Graphics.TOP
											| Graphics.LEFT);
						}
					}
					if (i != 2) {
						Y = Y + fieldBG_Unselected_StanderdSize[i].getHeight()
								+ fieldBG_Unselected_StanderdSize[i].getHeight();
					}

				}

			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Stored only; takes effect on the next paint.
	 */
	public final void press(int x, int y) {
		touchX = x;
		touchY = y;

	}


	/**
	 * Acts only when the last paint left selected at 1, so a press must be followed by a paint
	 * before this call. It then swaps slot 1 between the Option_1 and Option_2 pairs and flips
	 * optionToggle to match; the touch and selection are cleared in every case.
	 */
	public final void toggleOption() {

		if (selected == 1) {
			if (optionToggle) {
				if (largeLayout) {
					fieldBG_Unselected_BannerBigSize[1] = ImageLoader.getInstance().loadImage(
							"/menuImage/Option_2.png");
					fieldBG_Selected_BannerBigSize[1] = ImageLoader.getInstance().loadImage(
							"/menuImage/Option_S_2.png");
				} else {
					fieldBG_Unselected_StanderdSize[1] = ImageLoader.getInstance().loadImage(
							"/menuImage/Option_2.png");
					fieldBG_Selected_StanderdSize[1] = ImageLoader.getInstance().loadImage(
							"/menuImage/Option_S_2.png");
				}
				optionToggle = false;
			} else {
				if (largeLayout) {
					fieldBG_Unselected_BannerBigSize[1] = ImageLoader.getInstance().loadImage(
							"/menuImage/Option_1.png");
					fieldBG_Selected_BannerBigSize[1] = ImageLoader.getInstance().loadImage(
							"/menuImage/Option_S_1.png");
				} else {
					fieldBG_Unselected_StanderdSize[1] = ImageLoader.getInstance().loadImage(
							"/menuImage/Option_1.png");
					fieldBG_Selected_StanderdSize[1] = ImageLoader.getInstance().loadImage(
							"/menuImage/Option_S_1.png");
				}
				optionToggle = true;
			}
		}
		// Clears the touch point, so the next paint selects nothing until another press.
		touchY = touchX = -100;
		selected = -1;
	}
}
