package app;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public class CountryInfo {

    private String name;
    private String label;
    private String description;
    
    private Vector regions;
    private Vector frames;
    private Vector sprites;
    private Vector sounds;
    private Vector colors;
    private Vector paths;
    private Vector triggers;
    private Vector exits;
       
    /**
     * Recolours every pixel that exactly matches src to tar and keeps that pixel's own alpha. A
     * w*h buffer is needed: 240x320 is 76,800 ints.
     */
    public static Image tintImage(Image img , int src, int tar){   int w = img.getWidth();
	                                                               int h = img.getHeight();
		 		                                                   int [] imgRgbData = new int[w*h];
                                                                                   
                                                                   // Passing src through a 1x1 image and reading it
                                                                   // back gives the same pixel format that getRGB
                                                                   // returns for img. With processAlpha false the probe
                                                                   // is opaque, so only opaque pixels can match.
                                                                   Image source = Image.createRGBImage(new int[]{  src  }, 1, 1, false);
	                                                               int[] color = new int[1];
		 		                                                   source.getRGB(color, 0, 1, 0, 0, 1, 1);
				                                                   
                                                                   img.getRGB(imgRgbData, 0, w, 0, 0, w, h); 
                                                                   for(int i=0;i<imgRgbData.length;i++){
                                                                   	if( (imgRgbData[i]==color[0])){                                                                   		   		
                                                                   		// Example: pixel 0xFF00FF00 with tar 0x123456
                                                                   		// becomes 0xFF123456.
                                                                   		imgRgbData[i] = (tar&0x00FFFFFF) | (imgRgbData[i] & 0xFF000000);
                                                             	}
                                                          }          
                                                         
                                                          return Image.createRGBImage(imgRgbData, w, h, true);
	                                               
    }
    
    
    /**
     * code, type and detailedDesc are not stored, and name comes from shortDesc. Each Vector is
     * copied element by element, so later changes to the caller's vectors do not reach this
     * object, but the elements are shared. A null Vector throws NullPointerException.
     */
    public CountryInfo( String code, String shortDesc, String type, String detailedDesc, String desc, Vector regions, Vector frames, Vector sprites, Vector sounds, Vector colors, Vector paths, Vector triggers, Vector exits, String label ) {
        this.name = shortDesc;
        this.description = desc;
        this.label = label;
        
        this.regions = new Vector();
        for (int i=0;i<regions.size();i++) {
            this.regions.addElement( regions.elementAt( i ) );
        }
        
        this.frames = new Vector();
        for (int i=0;i<frames.size();i++) {
            this.frames.addElement( frames.elementAt( i ) );
        }
        
        this.sprites = new Vector();
        for (int i=0;i<sprites.size();i++) {
            this.sprites.addElement( sprites.elementAt( i ) );
        }
        
        this.sounds = new Vector();
        for (int i=0;i<sounds.size();i++) {
            this.sounds.addElement( sounds.elementAt( i ) );
        }
        
        this.colors = new Vector();
        for (int i=0;i<colors.size();i++) {
            this.colors.addElement( colors.elementAt( i ) );
        }
        
        this.paths = new Vector();
        for (int i=0;i<paths.size();i++) {
            this.paths.addElement( paths.elementAt( i ) );
        }
        
        this.triggers = new Vector();
        for (int i=0;i<triggers.size();i++) {
            this.triggers.addElement( triggers.elementAt( i ) );
        }
        
        this.exits = new Vector();
        for (int i=0;i<exits.size();i++) {
            this.exits.addElement( exits.elementAt( i ) );
        }
    }
    
    public String getName() {
        return name;
    }
    
    public String getDescription() {
        return description;
    }
    
    public String getLabel() {
        return label;
    }
    
    /**
     * The getters return the internal vectors, so callers who modify them change this object.
     */
    public Vector getFrames() {
        return frames;
    }
    
    public Vector getSprites() {
        return sprites;
    }
    
    public Vector getSounds() {
        return sounds;
    }
    
    public Vector getColors() {
        return colors;
    }
    
    public Vector getPaths() {
        return paths;
    }
    
    public Vector getTriggers() {
        return triggers;
    }
    
    public Vector getExits() {
        return exits;
    }
}
