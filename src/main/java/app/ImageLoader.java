/*
 * Loads images from bundled resources through one lazily created shared instance, and scales
 * images by nearest-neighbour sampling into new images with per-pixel alpha.
 */
package app;

import java.io.InputStream;

import javax.microedition.lcdui.Image;

public final class ImageLoader {
    private static ImageLoader instance;    
    
    private ImageLoader() {        
    }
    
    public static ImageLoader getInstance() {
        if( instance == null ) {
            instance = new ImageLoader();
        }
        return instance;
    }
    
    /**
     * Any failure, including a resource missing from the jar, is rethrown as a RuntimeException
     * naming the path.
     */
    public final Image loadImage( String name ) {
        try {
            InputStream input = this.getClass().getResourceAsStream( name );                                                
            Image image = Image.createImage( input );
            input.close();
            return image;
        } catch( Exception e ) {
            throw new RuntimeException("ImageLoader failed to load image:"+name+" "+e.getMessage());
        }   						          
    }
 public static Image scaleImage(Image src, int w, int h){       
	         			
	            // A null source yields a blank mutable image of the requested size, and an image
	            // already w by h is returned as is rather than copied.
	            if(src==null)return Image.createImage(w ,h);
                    if((src.getHeight()==h)&&(src.getWidth()==w)) return src;
                    int w1 = src.getWidth();
                    int h1 = src.getHeight();
                    int[] colorArray1 = new int[w1*h1]; 
		 	
                    src.getRGB(colorArray1, 0, w1, 0, 0, w1, h1); 	        
		 		 		 
		    int[] pixels = new int[w * h];
	            Image temp;
		 		
		    // nearest-neighbour sampling of the source pixels
		    for (int y=0;y<h;y++)
		    {
		        int y2_times_w2 = y*w;
		        // Integer division picks the source row: scaling 100 rows to 50, output row 10
		        // reads source row 20, starting at index 20*w1.
		        int srcRow = y*h1/h*w1;
		        for (int x=0; x<w; x++)
		        { 
		            pixels[ (y2_times_w2 + x) ] = colorArray1[srcRow + x*w1/w];
		        }
		    }	 		 
	 		
	           temp=Image.createRGBImage(pixels, w, h, true);
	           System.gc();
                   return temp;              
}
  
}
