/*
 * Timer task that asks its Canvas to repaint each time the timer runs it.
 */
package app;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

final class ClockTask extends TimerTask {       
    private Canvas target;
    
    public ClockTask( Canvas target ) {
        this.target=target;
    }
    
    public void run() {
        target.repaint();
    }
}
