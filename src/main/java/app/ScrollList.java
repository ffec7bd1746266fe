package app;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScrollList {
	
	private Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private int y; // where the list starts
	private int touchX;
	private int touchY;
	private int touchWidth = 240;
	private int touchHeight = 40;
	
	private String[] label; 
	private String[] data;
	private int width; // full screen width
	private int height; // full screen height
	private int topY; // the top edge of the allowed draw area
	private int bottomY; // the bottom edge of the allowed draw area
	
	private int shownItems; // number of items that fit on the screen
	private int scrollY; // the position of the scroll icon
	private int scrollInc;
	private int listH;
	
    private int itemHeight;	// 2 * font.getHeight() + padding
    private int padding = 0; // padding for the data text

	/**
	 * Sets the items to show and lays the list out for the given screen size.
	 * The list area always spans from y 70 to y 260.
	 */
    public final void setItems(String[] label, String[] data, int y, int screenHeight, int screenWidth, int height, int barWidth) {
		// label and data are read pairwise by index when painting, so data must hold at least as
		// many entries as label.
		this.label = label;
		this.data = data;
		this.y = 70;
		this.topY = 70;
		this.bottomY = 260;
		this.width = screenWidth;
		this.height = height;
		this.padding = 4; // y padding for multi line text
		
		// With a 14 px font: itemHeight = 2 * 14 + 4 = 32, and the 190 px between topY and bottomY
		// fit (260 - 70) / 32 = 5 whole items.
		itemHeight = 2 * font.getHeight() + padding; // two text lines per item
		listH = this.topY + (itemHeight * label.length);
		shownItems = (bottomY - this.y) / itemHeight; // number of list items that fit on the screen
		scrollY = 0;
	
		System.out.println( listH );
		
		if (label.length > shownItems) {
			this.scrollY = this.topY;
			// Pixels per hidden item. For example, 10 items of 32 px give listH = 70 + 320 = 390
			// and scrollInc = (390 - 190) / (10 - 5) = 40.
			scrollInc = (listH - (bottomY - topY)) / (label.length - shownItems);	
		} else {
			// center a short list vertically
			this.y = (height/2) - ((label.length * itemHeight)/2);
		}
		
		font.charWidth('a');
	}
    
    public final void paint(Graphics graphics) {
	    rePaint(graphics);
    }
    
/** 
 * draws the components onto the screen
 * @param g
 */
    private void rePaint(Graphics g) {

        try {
            g.setFont(font);

            // The clip reaches one font height below bottomY, so a partly visible last line is
            // still drawn.
            g.setClip(0, topY, width, bottomY - topY + font.getHeight());
            int size;
            if ((size=label.length) > 0) {
            	for(int i = 0; i < size; i++) {
	                g.setColor(0x0);
	                g.setFont(font);
		            g.drawString(label[i], 10, ((i * itemHeight) + y + (itemHeight/2)) - (font.getHeight()/2) + padding, Graphics.TOP | Graphics.LEFT);
		            
	                g.setColor(0xffffff);
		            g.drawString(data[i], 10, ((i * itemHeight) + y + (itemHeight/2)) - (font.getHeight()/2) + padding + font.getHeight(), Graphics.TOP | Graphics.LEFT);
            	}
            	
            	// Widen the clip again so the scroll bar is not cut to the list area.
            	g.setClip(0, 0, width, height);
            	
            	// scroll bar
            	if (label.length > shownItems) {
            		g.setColor(0x0);
            		// Whole items scrolled above topY. This is 0 while the list sits at its top.
            		int scrolledItems = (topY - y) / itemHeight;
            		int trackH = shownItems * itemHeight;
            		int step = trackH / (label.length - shownItems);
            		int rest = trackH % (label.length - shownItems);
            		// When more items are hidden than the track has pixels, step is 0 and the
            		// remainder is dropped, so the thumb keeps a fixed size.
            		if (trackH < label.length - shownItems) {
            			step = trackH / (label.length - shownItems);
            			rest = 0;
            		}
            		g.setColor(255, 0, 0);
            		g.drawRoundRect(width - 2, topY, 7, trackH, 2, 2);
            		g.setColor(125, 125, 125);
            		g.fillRect(width - 4, step * scrolledItems + topY + (step + rest), 4, step + rest + 20);
            	}
            } else {
            	g.setFont(font);
            	g.setColor(0x0);
            	g.drawString("No Match", width / 2 - font.stringWidth("No Match") / 2,
            			y + (bottomY - y) / 2 - font.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
        // This runs even after a caught exception, so later drawing is never left clipped to the
        // list.
        g.setClip(0, 0, width, height);
    }
	
	/**
	 * Remembers where the pointer went down inside the list area
	 * @param x
	 * @param y
	 */
	public final void pressed(int x, int y) {
		// Presses outside the open range between topY and bottomY keep the previous anchor.
		if (y > this.topY && y < this.bottomY) { // don't bounce around if we're outside it				
			touchX = x;
			touchY = y;
		}
	}
	
	/**
	 * Scrolls the list when the pointer is dragged
	 * @param x
	 * @param y
	 */
	public final void dragged(int x, int y) {
		if (y > this.topY && y < this.bottomY) { // don't bounce around if we're outside it
			// Moves within a 240 x 40 box around the press (±120 in x, ±20 in y) are ignored.
			if (x > touchX - touchWidth/2 && x < touchX + touchWidth/2 && y > touchY - touchHeight/2 && y < touchY + touchHeight/2) {
				// still inside the touch area: not a drag
			} else {
				if (label.length > shownItems) {
					
					// touchY is not updated here, so each event moves by the distance from the
					// press, not from the last event. A point 150 px above the press moves the
					// list up 10 px per event.
					this.y -= (touchY - y)/15;
					
					scrollY += (topY - this.y) / itemHeight;
					if (this.y > this.topY) {
						this.y = this.topY;
						scrollY = topY;
					}
					
					// The lowest allowed y puts the last item's bottom at bottomY, which is
					// bottomY - count * itemHeight. For example, 260 - 320 = -60.
					if (this.y < bottomY + topY - listH) {
						this.y = bottomY + topY - listH;
						scrollY = bottomY - scrollInc;
						return;
					}
					
					if (this.y < bottomY + topY - (listH / 2)) {
						scrollY = (bottomY + topY) / 2; 
					}
				}
			}
		}
    }
}
