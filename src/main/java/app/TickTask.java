/*
 * Timer task that, on each run, increments its tick count and asks the splash canvas to repaint.
 */
package app;

import java.util.TimerTask;

final class TickTask extends TimerTask{
	private int ticks;
	private SplashCanvas canvas;
	public TickTask(SplashCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
			ticks += 1;
			canvas.repaintView();
	}

}
