/*
 * Shows a timed start-up sequence on a full-screen canvas and then hands control to the ad
 * start-up. While the canvas is visible a Timer runs a TickTask every 1000 ms, and each paint
 * advances the frame counter that picks what is drawn. Hiding the canvas cancels the timer and
 * showing it again starts a new one. The constructor also builds the GameCanvas menu and copies
 * the first saved sound setting into it, so the settings are loaded just before that copy.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdsFacade;

public final class SplashCanvas extends Canvas {
    
    public StartMidlet midlet;
    private Image splashImage;
    private Timer timer;
    public GameCanvas menu;
    private int frame = 0;
    private Font font;

    public SplashCanvas(StartMidlet midlet) {
        setFullScreenMode(true);        
        this.midlet = midlet;
        try {
            // A failed load is only printed, and splashImage then stays null for frames 3 and 4.
            splashImage = Image.createImage("/AppImage/Splash.jpg");
        }
        catch (Exception e) {
            System.out.println("Prob in Welcome Image Load=" + e);
        }
        font = Font.getFont(Font.FACE_PROPORTIONAL, 0, 0);
        menu = new GameCanvas(this);
        midlet.soundSettings.loadSettings();
        // Guarded because the saved array may be empty, in which case menu.soundOn keeps its own
        // default.
        if (SoundSettings.soundEnabled.length > 0)
            menu.soundOn = SoundSettings.soundEnabled[0];
    }
    
    public final void showNotify() {    
        // The null check keeps repeated showNotify calls from scheduling a second ticking task on
        // top of a running one.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TickTask(this), 0, 1000);        
        }
    }
    
    public final void hideNotify() {
        cancelTimer();
    }

    // frames 0-2 show the logo, 3-4 the splash image, then the ads start-up takes over
    public final void paint(Graphics g) {
        
        if (frame <= 2) {    
            g.setColor(0x0);
            g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
            g.drawImage(midlet.logo, getWidth() / 2, getHeight() /2, Graphics.HCENTER | Graphics.VCENTER);
            g.setColor(255, 255, 255);
            g.setFont(font);
            // The text is centred by subtracting half its width from the screen centre, and it
            // sits two font heights above the bottom edge.
            g.drawString("www.studio.example",getWidth() / 2 - font.stringWidth("www.studio.example")/ 2,
        																							getHeight () - (2* font.getHeight()), Graphics.TOP | Graphics.LEFT);
            
            }
        else if (frame > 2 && frame < 5) {
            g.drawImage(splashImage, g.getClipWidth() / 2, g.getClipHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);            
        }
        else if (frame >= 5) {
            // The timer is stopped before the hand-over so no further ticks come from this canvas
            // once the ad start-up runs.
            if (timer != null) {
                cancelTimer();
            }
            System.out.println("........Enter in last .............");
            AdsFacade.registerAndRun();
        }
        
        frame++;
    }
    
    public final void repaintView() {
        repaint();
    }
    
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
