/*
 * Holds one country's name, description, palette name and eight parallel vectors of per-image
 * data, copied in at construction and then read back through getters. tintImage is a separate
 * static helper that recolours an image by swapping one exact pixel colour for another while
 * keeping each pixel's alpha. The getters return the stored vectors themselves, so anything a
 * caller adds or removes through them changes this object.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public class CountryInfo {

    private String name;
    private String palette;
    private String description;
    
    private Vector imageIndexes;
    private Vector imageNames;
    private Vector xs;
    private Vector ys;
    private Vector widths;
    private Vector heights;
    private Vector initialColors;
    private Vector finalColors;
       
    /**
     * Returns a new image with per-pixel alpha and leaves the input unchanged. Only pixels whose
     * getRGB value equals src exactly, alpha byte included, are recoloured.
     */
    public static Image tintImage(Image img , int src, int tar){   int w = img.getWidth();
	                                                               int h = img.getHeight();
		 		                                                   int [] imgRgbData = new int[w*h];
                                                                                   
                                                                   // The source colour is read back through a 1x1
                                                                   // opaque RGB image so the value compared is the one
                                                                   // getRGB reports for it on this device, with an
                                                                   // opaque alpha.
                                                                   Image source = Image.createRGBImage(new int[]{  src  }, 1, 1, false);
	                                                               int[] color = new int[1];
		 		                                                   source.getRGB(color, 0, 1, 0, 0, 1, 1);
				                                                   
                                                                   // Rows are read with scanlength w, so pixel (x, y)
                                                                   // sits at index y*w+x.
                                                                   img.getRGB(imgRgbData, 0, w, 0, 0, w, h); 
                                                                   for(int i=0;i<imgRgbData.length;i++){
                                                                   	if( (imgRgbData[i]==color[0])){                                                                   		   		
                                                                   		// Example: a matching pixel 0xFF102030 with tar
                                                                   		// 0x00AABBCC becomes 0xFFAABBCC, since the colour
                                                                   		// comes from tar and the top byte from the pixel.
                                                                   		imgRgbData[i] = (tar&0x00FFFFFF) | (imgRgbData[i] & 0xFF000000);
                                                             	}
                                                          }          
                                                         
                                                          // processAlpha is true, so transparent pixels of the
                                                          // input stay transparent in the result.
                                                          return Image.createRGBImage(imgRgbData, w, h, true);
	                                               
    }
    
    
    /**
     * id, hint1 and hint2 are not stored. Each Vector is
     * copied element by element, so later changes to the caller's vectors do not reach this
     * object, but the elements are shared. A null Vector throws NullPointerException.
     */
    public CountryInfo( String id, String name, String hint1, String hint2, String description, Vector imageIndexes, Vector imageNames, Vector xs, Vector ys, Vector widths, Vector heights, Vector initialColors, Vector finalColors, String palette ) {
        this.name = name;
        this.description = description;
        this.palette = palette;
        
        // Each copy only needs its argument's size and elements; the sizes are not checked against
        // each other, so the parallel vectors may differ in length.
        this.imageIndexes = new Vector();
        for (int i=0;i<imageIndexes.size();i++) {
            this.imageIndexes.addElement( imageIndexes.elementAt( i ) );
        }
        
        this.imageNames = new Vector();
        for (int i=0;i<imageNames.size();i++) {
            this.imageNames.addElement( imageNames.elementAt( i ) );
        }
        
        this.xs = new Vector();
        for (int i=0;i<xs.size();i++) {
            this.xs.addElement( xs.elementAt( i ) );
        }
        
        this.ys = new Vector();
        for (int i=0;i<ys.size();i++) {
            this.ys.addElement( ys.elementAt( i ) );
        }
        
        this.widths = new Vector();
        for (int i=0;i<widths.size();i++) {
            this.widths.addElement( widths.elementAt( i ) );
        }
        
        this.heights = new Vector();
        for (int i=0;i<heights.size();i++) {
            this.heights.addElement( heights.elementAt( i ) );
        }
        
        this.initialColors = new Vector();
        for (int i=0;i<initialColors.size();i++) {
            this.initialColors.addElement( initialColors.elementAt( i ) );
        }
        
        this.finalColors = new Vector();
        for (int i=0;i<finalColors.size();i++) {
            this.finalColors.addElement( finalColors.elementAt( i ) );
        }
    }
    
    public String getName() {
        return name;
    }
    
    public String getDescription() {
        return description;
    }
    
    public String getPalette() {
        return palette;
    }
    
    public Vector getImageNames() {
        return imageNames;
    }
    
    public Vector getXs() {
        return xs;
    }
    
    public Vector getYs() {
        return ys;
    }
    
    public Vector getWidths() {
        return widths;
    }
    
    public Vector getHeights() {
        return heights;
    }
    
    public Vector getInitialColors() {
        return initialColors;
    }
    
    public Vector getFinalColors() {
        return finalColors;
    }
}
