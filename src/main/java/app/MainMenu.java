package app;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Items are collected through addItem and turned into arrays by layoutItems. paint needs layoutItems to
 * have filled the arrays first.
 */
public final class MainMenu {
    
    private Vector itemNames;
    private Vector itemIds;
    private Vector itemImages;
    private Vector itemIcons;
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
        itemNames = new Vector();
        itemIds = new Vector();
        itemImages = new Vector();
        itemIcons = new Vector();
        xPositions = new Vector();
        yPositions = new Vector();
    }
    
    /**
     * The id and coordinates are stored as decimal strings and parsed back to ints in layoutItems. All
     * six vectors grow together, so their sizes always match.
     */
    public final void addItem( String name, int id, Image image, Image icon, int x, int y ) {
        itemNames.addElement( name );
        itemIds.addElement( Integer.toString(id) );
        itemImages.addElement( image );
        itemIcons.addElement( icon );
        xPositions.addElement( Integer.toString(x) );
        yPositions.addElement( Integer.toString(y) );
    }
    
    public final void layoutItems() {
        // Returns early only when one of names, images or icons is empty and xs or ys is also
        // empty. In that case the arrays stay unset.
        if ( ( ( itemNames.size() == 0 ) || ( itemImages.size() == 0 ) || ( itemIcons.size() == 0 ) ) && ( ( xPositions.size() == 0 ) || ( yPositions.size() == 0 ) ) ) {
           
            return;
        }
        
        names = new String[itemNames.size()];
        ids = new int[itemIds.size()];
        images = new Image[itemImages.size()];
        icons = new Image[itemIcons.size()];
        xs = new int[xPositions.size()];
        ys = new int[yPositions.size()];
        
        for (int i=0;i<itemNames.size();i++) {
            names[i] = (String)itemNames.elementAt( i );
            ids[i] = Integer.parseInt(itemIds.elementAt( i ).toString());
            images[i] = (Image)itemImages.elementAt( i );
            icons[i] = (Image)itemIcons.elementAt( i );
            xs[i] = Integer.parseInt(xPositions.elementAt( i ).toString());
            ys[i] = Integer.parseInt(yPositions.elementAt( i ).toString());
        }        
    }
    
    public final void paint( Graphics g, int cx, int cy, int offsetx, int offsety ) {
        for (int i=0;i<names.length;i++) {
            // An item is highlighted when its id equals selectedIndex or the touch lies strictly
            // inside its full image centred on (xs, ys). Example: a 40-wide image at x=100 accepts
            // touchX 81 to 119. Highlighted images ignore cx, cy and the offsets.
            if ( ( selectedIndex == ids[i] ) || ( ( ( touchX > xs[i] - images[i].getWidth() / 2 ) && ( touchX < xs[i] + images[i].getWidth() / 2 ) ) && ( ( touchY > ys[i] - images[i].getHeight() / 2 ) && ( touchY < ys[i] + images[i].getHeight() / 2 ) ) ) ) {
                // When several items match, the last one in the list decides selectedName.
                this.selectedName = names[i];                
                g.drawImage( images[i], xs[i], ys[i], Graphics.VCENTER | Graphics.HCENTER );
            } else {
                g.drawImage( icons[i], xs[i] - cx + offsetx, ys[i] - cy + offsety, Graphics.VCENTER | Graphics.HCENTER );  
            }
        }
    }
    
    public final void press( int x, int y ) {
        this.selectedIndex = -1;
        this.selectedName = "N/A";
        this.touchX = x;
        this.touchY = y;
    }
    
    public final void drag( int x, int y ) {
        this.touchX = x;
        this.touchY = y;
        this.selectedIndex = -1;
        this.selectedName = "N/A";
    }
    
    public final void release() {
        this.selectedIndex = -1;
        // -10 places the touch point off screen, so it misses any item whose bounds stay on
        // screen.
        this.touchY = -10;
        this.touchX = -10;
        this.selectedName = "N/A";
    }
    
    public final String getSelectedLabel() {
        return selectedName;
    }
}
