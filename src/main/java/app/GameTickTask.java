/*
 * Counts runs and, whenever the count is a multiple of AdsFacade.getAdInterval(), calls
 * AdsFacade.setBackground(false), then repaints its GameCanvas2.
 */
package app;

import java.util.TimerTask;

import unnamed.AdsFacade;

final class GameTickTask extends TimerTask {   	
	
	private GameCanvas2 owner;	
	private int n; 
		
	public GameTickTask(GameCanvas2 owner) {  		
  		this.owner=owner;  		
  }
		
  public void run(){
  	  n += 1;
		if ( ( n % (AdsFacade.getAdInterval() ) == 0) ) 
 	  	AdsFacade.setBackground( false);  	  	 	  	  
  	 owner.repaint();
  	
  }
}
