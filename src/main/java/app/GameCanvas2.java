/*
 * Full-screen canvas for a titled list of label/value rows, such as the About screen, with a Back
 * button that leaves to one of two screens. setup must run before the canvas is shown: it parses a
 * "label-value#label-value" string into the ScrollList and stores the title and return mode that
 * paint and pointerReleased read. paint draws against a fixed 240x320 layout, or only a warning
 * when the canvas size differs. A one-second GameTickTask timer repaints while shown, and the
 * press point saved by pointerPressed drives both the pressed Back image and AdsFacade banner
 * visibility.
 */
package app;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdsFacade;

public  final class GameCanvas2 extends Canvas {
	
    private StartMidlet midlet;
 
    private Image[] backButtons;
    private Image background ;
    private ScrollList touchPanel ;
    
    private int  screenWidth ;
    private int  screenHeight ;
    
    private int  buttonX ;
    private int  buttonY ;
    private int  titleY = 50;
    private String title;
    private String entries;
    
    private Font largeFont ;
    private Font defaultFont ;
    private Font boldFont =  Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    /**
     * Set by each paint; while true, pointerPressed and pointerReleased do nothing.
     */
    private boolean unsupportedMode =false;
    
    /**
     * Last press point, read by paint and pointerReleased and moved off screen after each release.
     */
    private int pointerX;
    private int pointerY;
    
    /**
     * 0 sends Back to the menu, 1 to the puzzle screen; any other value makes Back do nothing.
     */
    private int mode ;
    private Timer timer;	
    private String[] labels;
    private String[] values;
    
   
    
 public  GameCanvas2( StartMidlet midlet ) {
        
        this.midlet = midlet;
        setFullScreenMode( true );
        touchPanel = new ScrollList();
        
        screenWidth  = 240;
        screenHeight = 320;
        
        buttonX      =10;
        buttonY      =30;
        
         backButtons = new Image[2];
         for(int i=0;i<2;i++)backButtons[i] = ImageLoader.getInstance().loadImage( "/GameImage/Back_button_"+i+".png" );
        background = ImageLoader.getInstance().loadImage("/AppImage/BG.jpg");
        
        // largeFont is the small size, used for titles too wide for defaultFont.
        largeFont =  Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN , Font.SIZE_SMALL);
        defaultFont =  Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN , Font.SIZE_MEDIUM);
              
                
    }
    
  public void sizeChanged( int width, int height ) {
        repaint();
    }
  /**
   * The timer is stopped only when AdsFacade.isEnabledFlag() is false; otherwise it keeps running
   * while hidden.
   */
  public void hideNotify() {
    	if(!AdsFacade.isEnabledFlag()){
    	   if (timer != null) {	   	 
	        timer.cancel();
	        timer = null;
	      
       }
    }
  }
  public void showNotify() { 
    	
       // A timer starts only when AdsFacade is active, and the null check keeps repeated
       // showNotify calls from adding a second one.
       if( AdsFacade.isActive() )  {  
       	   if (timer == null) {
	       timer = new Timer();
	        timer.schedule(new GameTickTask(this), 0, 1000);
	      
        }
       }
  }
  
    public void setup( String menuTitle, String entries, int mode ) {
            this.title       = menuTitle;
            this.entries     = entries;
            // Example: "Name-A#Version-B" gives entries "Name-A" and "Version-B", so labels {Name,
            // Version} and values {A, B}.
            String [] entryArray = split( this.entries , "#");
                
              
            
            
            labels     = new String[entryArray.length];
            values     = new String[entryArray.length];
            
          for(int i=0;i<entryArray.length;i++){
          	
          	// Each entry needs a '-' followed by text, or items[1] does not exist. Only the piece
          	// after the first dash is kept: "Version-1-b" yields the value "1".
          	String items[] = split( entryArray[i] , "-");
          	labels[i] = items[0];
          	values[i] = items[1];
          }
         
         
          touchPanel.setItems( labels , values , 70, 260,screenWidth,screenHeight, 4 );
         
          this.mode = mode;
    }
    
    /**
     * Splits on the literal text regex, not a regular expression. Empty pieces are dropped and
     * every piece but the last is trimmed: "a - b" on "-" gives "a" and " b". An empty input gives
     * a zero-length array.
     */
    private synchronized String[] split(String original, String regex) {
        int startIndex;
        Vector nodes = new Vector();
        int index = original.indexOf(regex);
        String delimiter = regex;
        while(index >= 0) {
            String node = original.substring(0, index);
            if( !node.equals( "" ) ) {
                nodes.addElement( node.trim() );
            }
            startIndex = index + delimiter.length();
            original = original.substring(startIndex);
            index = original.indexOf(delimiter);
        }
        if ( !original.equals( "" ) ) {
            nodes.addElement( original );
        }
        String[] result = new String[nodes.size()];
        
        if (nodes.size()>0) {
            for(int loop = 0; loop < nodes.size(); loop++) {
                result[loop] = (String)nodes.elementAt(loop);
                
            }
            return result;
        }
        return result;
    }


    public final void paint( Graphics g ) {
        // The warning shows only when both width and height differ from 240x320; if just one
        // matches, the normal layout is drawn.
        if ((getWidth()!=screenWidth) && (getHeight()!=screenHeight)) {
                        this.unsupportedMode =true;
        	       {
        		
        		      
			      g.setColor(0x00000000);
		    	      g.fillRect(0,0,this.getWidth(),this.getHeight());
		    	      g.setColor(0xffffff);
			      g.setFont(boldFont);
		    	      // The white box is four bold lines tall and centred vertically, and the two
		    	      // message lines fill its middle two rows.
		    	      g.fillRoundRect(0,this.getHeight()/2-(boldFont.getHeight()<<1),this.getWidth(),boldFont.getHeight()*4,10,10);
		    	      g.setColor(0x00000000);
		    	      g.drawString("Not supported in this mode",this.getWidth()/2-boldFont.stringWidth("Not supported in this mode")/2,this.getHeight()/2-boldFont.getHeight(),Graphics.TOP|Graphics.LEFT);
		    	      g.drawString("Please turn into Normal mode",this.getWidth()/2-boldFont.stringWidth("Please turn into Normal mode")/2,this.getHeight()/2,Graphics.TOP|Graphics.LEFT);
		    	              return;
		      }
	}        	      
        this.unsupportedMode = false;
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight() );
        
        g.drawImage( background, screenWidth/2-background.getWidth()/2,screenHeight/2-background.getHeight()/2,Graphics.TOP|Graphics.LEFT);
        addBackButton(g,"Back");
       
        
       
         // Example: a title 300 px wide in defaultFont exceeds 240, so it is drawn in largeFont
         // and centred at x = 120 minus half its new width.
         if ( defaultFont.stringWidth( title ) > screenWidth ){	
	   g.setFont(largeFont);		
	   g.setColor(0x00FFFFFF);
	   g.drawString(title,  screenWidth/2 - largeFont.stringWidth( title )/2, titleY, Graphics.TOP | Graphics.LEFT  );
	}else{
	   g.setFont(defaultFont);	
	   g.setColor(0x00FFFFFF);
	   g.drawString(title,  screenWidth/2 - defaultFont.stringWidth( title )/2, titleY, Graphics.TOP | Graphics.LEFT  );
	}
        touchPanel.paint( g );
        
        if (AdsFacade.isActive()) {
            AdsFacade.resizeSecondary( AdsFacade.getSecondaryWidth( ), 28 );
            AdsFacade.resizePrimary( AdsFacade.getPrimaryWidth( ), 28 );
            AdsFacade.setBounds( screenWidth, screenHeight,0, screenHeight);
            // The top band runs from y=5 to 5+primary height, and the bottom band ends 5 px above
            // the screen bottom. Each band uses its own ad's width horizontally.
            if ( pointerX >= screenWidth/2-AdsFacade.getPrimaryWidth()/2 && pointerX <= screenWidth/2+AdsFacade.getPrimaryWidth()/2 && pointerY >= 5 && pointerY<= 5+ AdsFacade.getPrimaryHeight() ) {
                AdsFacade.setPrimaryVisible(true);
            } else if ( pointerX >= screenWidth/2-AdsFacade.getSecondaryWidth()/2 && pointerX <= screenWidth/2+AdsFacade.getSecondaryWidth()/2 && pointerY >= screenHeight-AdsFacade.getSecondaryHeight()-5 && pointerY<= screenHeight-5 ) {
                AdsFacade.setSecondaryVisible( true );
            } else {
                AdsFacade.setPrimaryVisible(false);
                AdsFacade.setSecondaryVisible(false);
            }
            AdsFacade.paintTop(g);
            AdsFacade.paintBottom(g);
        }
    }
        
    private void addBackButton( Graphics g, String title ) {
        
        g.setClip( 0, 0, screenWidth, screenHeight );
        if (title.length()>0) {
            
            // The press must lie strictly inside the button: at buttonX 10 with a 40-px-wide
            // image, x from 11 to 49 counts.
            if ( ( pointerX > buttonX ) && ( pointerX < buttonX + backButtons[0].getWidth() ) && ( pointerY > buttonY ) && ( pointerY < buttonY + backButtons[0].getHeight() ) ) {
              g.drawImage( backButtons[1], buttonX, buttonY, Graphics.TOP | Graphics.LEFT );
                
            } else {
                g.drawImage( backButtons[0], buttonX, buttonY, Graphics.TOP | Graphics.LEFT );
            }
        }
    }
    
    public final void pointerPressed( int x, int y ) {
        if ( ! unsupportedMode ) {
            pointerX = x;
            pointerY = y;
            touchPanel.pressed( x, y );
            repaint();
        }
    }
    
    public final void pointerReleased( int x, int y ) {
        if ( ! unsupportedMode ) {
            // The test uses the press point saved by pointerPressed, not the release coordinates,
            // so a press on Back that ends elsewhere still counts.
            if ((pointerX > buttonX) && (pointerX < buttonX+backButtons[0].getWidth()) && (pointerY > buttonY) && (pointerY < buttonY+backButtons[0].getHeight())) {
                if ( this.mode == 0 ) {
                    if (midlet.splashScreen.menu.soundOn) midlet.soundPlayer.playTapSound();
                    this.midlet.display.setCurrent( this.midlet.splashScreen.menu );
                } else if ( this.mode == 1 ) {
                    if (midlet.splashScreen.menu.soundOn) midlet.soundPlayer.playTapSound();
                    this.midlet.display.setCurrent( this.midlet.puzzleScreen );              
                } 
            }
            
            if (AdsFacade.isActive()) {
                if (AdsFacade.isPrimaryShown()) {
                    AdsFacade.refreshLayout();
                } else if (AdsFacade.isSecondaryShown()) {
                    AdsFacade.reset();
                }
            }
            repaint();
            // -100 lies outside the Back button and both banner bands, so paints after this
            // release draw the unpressed button and hide the banners.
            pointerX = -100;
            pointerY = -100;
        }
    }
    
    public final void pointerDragged( int x, int y ) {
        // Drags are passed on even in the unsupported mode and leave pointerX and pointerY
        // unchanged.
        touchPanel.dragged( x, y );
        repaint();
    }
   
    
}
