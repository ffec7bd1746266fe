/*
 * Each run adds 20 to owner.gridMenu.textScrollOffset and repaints; on multiples of
 * AdsFacade.getAdInterval() it first passes GameCanvas.paused to AdsFacade.setBackground.
 */
package app;

import java.util.TimerTask;

import unnamed.AdsFacade;

final class SecondTask extends TimerTask {   	
	
	private GameCanvas owner;	
	private int n; 
		
	public SecondTask(GameCanvas owner) {  		
  		this.owner=owner;  		
  }
		
  public void run(){
  	  n += 1;
		if ( ( n % (AdsFacade.getAdInterval() ) == 0) ) 
 	  	AdsFacade.setBackground( GameCanvas.paused );
  	   owner.gridMenu.textScrollOffset +=20;
  	  
  	  owner.repaint();  	
  }
}
