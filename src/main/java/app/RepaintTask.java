/*
 * Counts runs, passes GameCanvas.paused to AdsFacade.setBackground whenever the count is a
 * multiple of AdsFacade.getAdInterval(), then repaints its PuzzleCanvas.
 */
package app;

import java.util.TimerTask;

import unnamed.AdsFacade;

final class RepaintTask extends TimerTask {   	
	
	private PuzzleCanvas owner;	
	private int n; 
		
	public RepaintTask(PuzzleCanvas owner) {  		
  		this.owner=owner;  		
  }
		
  public void run(){
  	  n += 1;
		if ( ( n % (AdsFacade.getAdInterval() ) == 0) ) 
 	  	AdsFacade.setBackground( GameCanvas.paused);  	  	 	  	  
  	 owner.repaint();
  	
  }
}
