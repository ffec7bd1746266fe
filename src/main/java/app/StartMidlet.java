/*
 * Application entry point that builds every shared store, player and screen in its constructor,
 * then hands the splash screen to AdsFacade or shows it directly. The public fields are how the
 * screens reach each other, for example GameCanvas2 returning to splashScreen.menu or
 * puzzleScreen. startApp and pauseApp do nothing, and destroyApp saves the sound setting before
 * exiting.
 */
package app;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import unnamed.AdsFacade;

public class StartMidlet extends MIDlet {
  
  
    private AdsFacade engine;
    /**
     * Display is fetched in the field initializer, before the constructor body runs, so it is
     * ready when the constructor shows the splash screen.
     */
    public Display display = Display.getDisplay(this);
    private CountryParser countryParser = new CountryParser();
    public Image logo ;
    
    public HintStore hintStore;
    public NameStore nameStore;    
    public SoundSettings soundSettings;
    
    public PuzzleCanvas puzzleScreen;
    public GameCanvas2 infoScreen;
    public SoundPlayer soundPlayer;
    
    public SplashCanvas splashScreen;
    
    public StartMidlet() {
    	try{
    		 // If the logo fails to load, the error is printed and logo stays null while
    		 // construction carries on.
    		 System.gc();
    		 logo = Image.createImage("/AppImage/logo.png");
    	}catch(Exception e){System.out.println("Exception in StartMid="+e);}
    	
    	   // A failed country load is ignored and the rest of the screens are still built.
    	   try {countryParser.load();}catch(Exception e){}
    	   nameStore           = new NameStore();    
    	   hintStore           = new HintStore();	   
    	   soundSettings       = new SoundSettings();
    	   soundPlayer         = new SoundPlayer(this);
    	   puzzleScreen        = new PuzzleCanvas(this);    	
           infoScreen          = new GameCanvas2(this);           
           splashScreen        = new SplashCanvas(this);          
           
           // Must come after splashScreen is created, because it is given splashScreen.menu.
           engine  = new AdsFacade( this,splashScreen.menu );           
           AdsFacade.setBounds( 240,320, 3,300 );
           // When AdsFacade is active, startAd receives the splash screen; otherwise the splash screen
           // is shown directly.
           if( AdsFacade.isActive() )
              AdsFacade.startAd( splashScreen );
           else
              display.setCurrent( splashScreen );
    }

    public final void stopEngine() {
           AdsFacade.showDefault();
    }
    
    public static void shutdownEngine() {
            AdsFacade.stopUpdate();
    }

    /**
     * The options menu's About: the info screen lists the MIDlet's name, version and vendor, and
     * its Back (mode 0) returns to the options.
     */
    public final void showInfo() {
           // Example: with name A, version B and vendor C this builds "Name-A#Version-B#Vendor-C",
           // three rows in the info list; a missing property appears as the text "null".
           infoScreen.setup( "About", "Name-" + getAppProperty( "MIDlet-Name" ) + "#Version-" + getAppProperty( "MIDlet-Version" )
                   + "#Vendor-" + getAppProperty( "MIDlet-Vendor" ), 0 );
           display.setCurrent( infoScreen );
    }

    public void startApp() {
    }

    public void pauseApp() {
    }
    
    public void destroyApp( boolean unconditional ) {
        try{          
           
           // The sound flag is read from the live menu before the stored settings are reloaded and
           // deleted.
           boolean sound = splashScreen.menu.soundOn;
           try{soundSettings.loadSettings();
                              
               for(int i=0;i<SoundSettings.ids.length;i++)soundSettings.deleteSetting(SoundSettings.ids[i]);
               
               boolean vibration = false;	      
               soundSettings.store = RecordStore.openRecordStore(soundSettings.storeName, true );
               ByteArrayOutputStream bos = new ByteArrayOutputStream();
               DataOutputStream dos      = new DataOutputStream( bos );
               // The record holds two booleans, sound then vibration, and vibration is always
               // written as false.
               dos.writeBoolean(sound);
               dos.writeBoolean(vibration);
               dos.flush();
             
               byte b[] = bos.toByteArray();
               soundSettings.store.addRecord(b, 0, b.length);           
             
               bos.reset();
               bos.close();
               dos.close();           
               soundSettings.store.closeRecordStore();
       
           }catch (Exception ex) {  System.out.println("Exception in saving record into RMS."); }
         
          
           // A failure while saving is caught on its own, so this point and notifyDestroyed are
           // still reached.
           System.gc();
           notifyDestroyed();
           
        }catch(Exception e){System.out.println("In Destroy="+e);}
    }
    
}
