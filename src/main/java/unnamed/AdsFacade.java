/*
 * Exposes the ad system to the application through static methods that forward to one AdManager
 * and one AdCanvas. Both are created in the constructor and kept in static fields, so the
 * constructor must run before any static method, or manager and adCanvas are null.
 * Config.adsDisabled and AdManager.adsEnabled gate painting, visibility and the active checks.
 * Start-up runs registerAndRun, which may show the registration form and stop, or else goes on to
 * checkUpdate to decide how to launch; loadMainScreen later marks the launch finished and returns
 * the initialised main menu.
 */
package unnamed;

import app.StartMidlet;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class AdsFacade{
	protected Displayable firstScreen;
	protected static AdManager manager;
	private static AdCanvas adCanvas;
	private static boolean firstTime = true;  //First Time
	private static boolean background = false;
	protected static StartMidlet midlet;

    /**
     * The constructor overwrites the static midlet, manager and adCanvas, so a second instance
     * replaces the ones an earlier instance set.
     */
    public AdsFacade(StartMidlet midlet, Displayable first){
    	AdsFacade.midlet = midlet;
    	firstScreen = first;
        manager = new AdManager(this);
        adCanvas = new AdCanvas(midlet.display, manager);
    }

    protected static void refreshView(){
  	   midlet.splashScreen.menu.repaint();
    }
    
    public static final void showScreen(Displayable d){
    	manager.bannerScreen.setReturnScreen(d);
    	ScreenState.position=0;
    	AdManager.present(manager.bannerScreen);
    	// firstTime keeps bannerScreen.start from running more than once; later calls only set the
    	// return screen and present the banner.
    	if(firstTime){
    		firstTime = false;
    		manager.bannerScreen.start();
    	}
    }

    public static final void startAd(Displayable d){
    	adCanvas.startFetch(d);
    }

    public static final void startAdWithReturn(Displayable d, boolean onClose){
    	adCanvas.showAd(d, onClose);
    }

    public static final void nextAdRound(Displayable d){
    	adCanvas.nextRound(d);
    }

    public static final void setBounds(int left, int right, int top, int bottom){
    	AdManager.setBounds(left, right, top, bottom);
    }

    public static final void paintTop(Graphics g){
    	if(!Config.adsDisabled) manager.paintPrimary(g);
    }

    public static final void paintBottom(Graphics g){
    	if(!Config.adsDisabled) manager.paintSecondary(g);
    }

    public static final void refreshLayout(){
    	manager.refreshLayout();
    }
   
    public static final int getPrimaryHeight(){
    	// Falls back to the default image's size when no primary image is loaded, so callers get a
    	// size for layout either way.
    	if(manager.primaryImage != null){
    		return manager.primaryImage.getHeight();
    	}
    	return AdManager.defaultPrimaryImage.getHeight();
    }

    public static final int getPrimaryWidth(){
    	if(manager.primaryImage != null){
    		return manager.primaryImage.getWidth();
    	}
    	return AdManager.defaultPrimaryImage.getWidth();
    }

    public static final int getSecondaryHeight(){
    	if(manager.secondaryImage != null){
    		return manager.secondaryImage.getHeight();
    	}
    	return AdManager.defaultSecondaryImage.getHeight();
    }

    public static final int getSecondaryWidth(){
    	if(manager.secondaryImage != null){
    		return manager.secondaryImage.getWidth();
    	}
    	return AdManager.defaultSecondaryImage.getWidth();
    }

    public static final void resizePrimary(int w, int h){
    	// Resizing is skipped when no image is loaded, and the default images are not scaled here.
    	if(manager.primaryImage != null){
    		manager.primaryImage = AdManager.scaleImage(manager.primaryImage, w, h);
    	}
    }

    public static final void resizeSecondary(int w, int h){
    	if(manager.secondaryImage != null){
    		manager.secondaryImage = AdManager.scaleImage(manager.secondaryImage, w, h);
    	}
    }

    public static final void reset(){
    	manager.reset();
    }

    public static final boolean isActive(){
      return Config.adsDisabled ? false : AdManager.adsEnabled();
    }

    public static final void setPrimaryVisible(boolean enable){
    	// With ads not enabled the area is hidden whatever the caller asked for.
    	if(AdManager.adsEnabled()){
    		manager.setPrimaryVisible(enable);
    	}else{
    		manager.setPrimaryVisible(false);
    	}
    }

    public static final void setSecondaryVisible(boolean enable){
    	if(AdManager.adsEnabled()){
    		manager.setSecondaryVisible(enable);
    	}else{
    		manager.setSecondaryVisible(false);
    	}
    }

    public static final boolean isPrimaryShown(){
    	if(AdManager.adsEnabled()){
    		return manager.isPrimaryShown();
    	}else{
    		return false;
    	}
    }

    public static final boolean isSecondaryShown(){
    	if(AdManager.adsEnabled()){
    		return manager.isSecondaryShown();
    	}else{
    		return false;
    	}
    }

    public static final int getAdInterval(){
    	int n;
    	try{
    		// Example: "45" gives 45, while "0" or a value that fails to parse gives 30.
    		n = Integer.parseInt(manager.adInterval);
    		if(n == 0){
        		n = 30;
        	}
    	}catch(Exception _ex){
    		_ex.printStackTrace();
    		n = 30;
    	}
    	return n;
    }

    public static boolean isEnabledFlag(){
    	return manager.enabledFlag;
    }

    public static final void setBackground(boolean isBg){
    	background = isBg;
    	System.out.println("bgStatus "+background);
    	System.out.println("EngineAds_Migital.bgValue "+AdManager.bgValue);
    	System.out.println("engineAds_Migital.adsFetchTimeBG "+manager.adsFetchTimeBG);
    	if(background){
    		// In the background, updates run only until bgValue reaches adsFetchTimeBG; with a
    		// limit of 3 the first three calls update and later ones return at once. Coming back
    		// to the foreground resets the count to 0 and updates.
    		if(AdManager.bgValue >= manager.adsFetchTimeBG){
    			return;
    		}
    		AdManager.bgValue++;
    		if(!Config.adsDisabled){
    			manager.updateAds();
            }
    	}else{
    		AdManager.bgValue = 0;
    	    if(!Config.adsDisabled){
    	    	manager.updateAds();
    	     }
    	}
    }
    
    public static final void startUpdate(){
      manager.startUpdate();
    }

    public static final void stopUpdate(){
	   manager.stopUpdate();
    }

    public static final Displayable getExitScreen(){
    	return manager.exitScreen;
    }

    public static void showDefault(){
    	manager.showDefault(null);
    }
    
    public static final boolean isReady(){
    	return manager.isReady();
    }
    
    public static final boolean isAllowed(){
    	return Config.adsDisabled ? false : manager.isAllowed();
    }
   
    public static final String getIdentifier(){
    	return manager.getIdentifier();
    }
    
   public static final void registerAndRun(){
			AdManager.launching=true;
			// Three cases: no stored IMEI and no registration shows the registration form and
			// stops; a stored IMEI without registration starts an AppLauncher thread with that
			// IMEI and then checks for updates; a registered device goes straight to checkUpdate.
			if(manager.imeiStore.getImei()==null && !manager.registrationForm.isRegistered()){
				System.out.println("======================Not Registered================");
				midlet.display.setCurrent(manager.registrationForm);
				return;
			}
			if(manager.imeiStore.getImei()!=null && !manager.registrationForm.isRegistered()){
				String buffer=manager.imeiStore.getImei();
				try{
						// A launcher failure is only printed, and the update check still runs.
						AppLauncher launcher= new AppLauncher(buffer);
						new Thread(launcher).start();
					}catch(Exception e){
						System.out.println("Tinvokeapp: Exception Found = "+e);
						e.printStackTrace();
					}	
					System.out.println("======================Internal Registration================");
					System.out.println("IMEI ############"+manager.imeiStore.getImei());
					checkUpdate();
					return;
			}
			System.out.println("======================Registered================");
			checkUpdate();
	    }
   
   static final void checkUpdate(){
       AdManager.launching=true;
       boolean updateAvailable;
       // The assignment inside the condition both stores and tests the result; when an update is
       // available only a log line is written and nothing is launched here.
       if (updateAvailable = manager.isUpdateAvailable()){
    	   System.out.println(">>>>>>>>>>>>>>>>>>>>>>> update available for"+"----------");
       }else if(!updateAvailable){
           // Without active ads the application launches without ads; with ad mode 0 it launches
           // directly; otherwise it launches only when the manager is not busy.
           if(!isActive()){
               if(!isActive()){   
                  manager.launchWithoutAds();   
               }else{   
                  manager.launch();   
               }   
           }else if(Config.adMode == 0){
    		   manager.launch();
    	   }else if(!manager.isBusy()){
    		   manager.launch();
    	   }
       }else{
           manager.launch();
       }
       // finishStartup runs on every path through checkUpdate, including when nothing was
       // launched.
       AdManager.finishStartup();   
    }

    public static final Displayable loadMainScreen(){
    	try{
        	// Clears the launching flag that registerAndRun and checkUpdate set to true.
        	AdManager.launching=false;
          	AppState.state = 1;
        	manager.mainMenu.init();
        	return manager.mainMenu;
        }catch(Exception _ex){
        	// On failure the ad flow is left, but the main menu is still returned even though its
        	// init may not have completed.
        	AdManager.leaveAds();
        	return manager.mainMenu;
       }
    }
	 protected static final boolean isBusy(){
	     return manager.isBusy();
	 }
}
