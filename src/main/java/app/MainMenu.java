package app;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Sprites are collected through addSprite and turned into arrays by build. draw needs build to
 * have filled the arrays first.
 */
public final class MainMenu {
    
    private Vector spriteNames;
    private Vector spriteIds;
    private Vector spriteImages;
    private Vector spriteIcons;
    private Vector xPositions;
    private Vector yPositions;
    
    private String[] names;
    private int[] ids;
    private Image[] images;
    private Image[] icons;
    
    private int[] xs;
    private int[] ys;
    
    private int touchX;
    private int touchY;
    
    private String selectedName = "N/A";
    private int selectedIndex = -1;
            
    public MainMenu() {
        spriteNames = new Vector();
        spriteIds = new Vector();
        spriteImages = new Vector();
        spriteIcons = new Vector();
        xPositions = new Vector();
        yPositions = new Vector();
    }
    
    /**
     * The id and coordinates are stored as decimal strings and parsed back to ints in build. All
     * six vectors grow together, so their sizes always match.
     */
    public final void addSprite( String name, int id, Image image, Image icon, int x, int y ) {
        spriteNames.addElement( name );
        spriteIds.addElement( Integer.toString(id) );
        spriteImages.addElement( image );
        spriteIcons.addElement( icon );
        xPositions.addElement( Integer.toString(x) );
        yPositions.addElement( Integer.toString(y) );
    }
    
    public final void build() {
        // Returns early only when one of names, images or icons is empty and xs or ys is also
        // empty. In that case the arrays stay unset.
        if ( ( ( spriteNames.size() == 0 ) || ( spriteImages.size() == 0 ) || ( spriteIcons.size() == 0 ) ) && ( ( xPositions.size() == 0 ) || ( yPositions.size() == 0 ) ) ) {
           
            return;
        }
        
        names = new String[spriteNames.size()];
        ids = new int[spriteIds.size()];
        images = new Image[spriteImages.size()];
        icons = new Image[spriteIcons.size()];
        xs = new int[xPositions.size()];
        ys = new int[yPositions.size()];
        
        for (int i=0;i<spriteNames.size();i++) {
            names[i] = (String)spriteNames.elementAt( i );
            ids[i] = Integer.parseInt(spriteIds.elementAt( i ).toString());
            images[i] = (Image)spriteImages.elementAt( i );
            icons[i] = (Image)spriteIcons.elementAt( i );
            xs[i] = Integer.parseInt(xPositions.elementAt( i ).toString());
            ys[i] = Integer.parseInt(yPositions.elementAt( i ).toString());
        }        
    }
    
    public final void draw( Graphics g, int cx, int cy, int offsetx, int offsety ) {
        for (int i=0;i<names.length;i++) {
            // A sprite is highlighted when its id equals selectedIndex or the touch lies strictly
            // inside its full image centred on (xs, ys). Example: a 40-wide image at x=100 accepts
            // touchX 81 to 119. Highlighted images ignore cx, cy and the offsets.
            if ( ( selectedIndex == ids[i] ) || ( ( ( touchX > xs[i] - images[i].getWidth() / 2 ) && ( touchX < xs[i] + images[i].getWidth() / 2 ) ) && ( ( touchY > ys[i] - images[i].getHeight() / 2 ) && ( touchY < ys[i] + images[i].getHeight() / 2 ) ) ) ) {
                // When several sprites match, the last one in the list decides selectedName.
                this.selectedName = names[i];                
                g.drawImage( images[i], xs[i], ys[i], Graphics.VCENTER | Graphics.HCENTER );
            } else {
                g.drawImage( icons[i], xs[i] - cx + offsetx, ys[i] - cy + offsety, Graphics.VCENTER | Graphics.HCENTER );  
            }
        }
    }
    
    public final void setPointer( int x, int y ) {
        this.selectedIndex = -1;
        this.selectedName = "N/A";
        this.touchX = x;
        this.touchY = y;
    }
    
    public final void updatePointer( int x, int y ) {
        this.touchX = x;
        this.touchY = y;
        this.selectedIndex = -1;
        this.selectedName = "N/A";
    }
    
    public final void clearPointer() {
        this.selectedIndex = -1;
        // -10 places the touch point off screen, so it misses any sprite whose bounds stay on
        // screen.
        this.touchY = -10;
        this.touchX = -10;
        this.selectedName = "N/A";
    }
    
    public final String getSelectedName() {
        return selectedName;
    }
}
