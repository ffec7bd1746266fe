/*
 * Shows a full-screen advertisement fetched from an ad server. startFetch makes the canvas
 * current, starts a fetch on a new thread and schedules a 100 ms FetchTask; while fetching is true
 * the screen shows a status line with animated dots, and Click, Skip and taps are ignored. fetchAd
 * stores the parsed image, link, id and round settings, clears fetching and adds the Click and
 * Skip commands. An empty answer or any failure goes to closeAd, which clears the ad state and
 * goes back either to the previous screen or through AdManager.leaveAds.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AdCanvas extends Canvas implements CommandListener {
    
    private Display display;
    private Displayable previous;
    private Font smallFont, titleFont;
    private String status = ""; 
    private boolean fetching = false;
    private boolean loaded = false;
    private Timer timer;
    private FetchTask fetchTask;
    private AdManager manager;
    private Image adImage = null;
    private String clickUrl = "", adId = "";
    private int maxRounds = 3; // maximum rounds to show ad, default is 3
    private int roundLength = 5; // length of each round
    /**
     * round counts ads already shown and ticks counts nextRound calls since the last ad; only
     * nextRound changes them.
     */
    private int round = 0;
    private int ticks = 0;
    private Command clickCommand;
    private Command skipCommand;
    /**
     * Chosen by showAd; when true, closing leaves through AdManager.leaveAds instead of going back
     * to the previous screen.
     */
    private boolean returnOnClose = false;
    
    private HttpFetcher httpClient;
    private AdParser adParser;
    
    private int dotIndex = 0;
    private String dotsText = ".";

    public AdCanvas(Display display, AdManager manager) {
        smallFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
        this.display = display;
        this.manager = manager;
        
        clickCommand = new Command("Click", Command.OK, 1);
        skipCommand = new Command("Skip", Command.BACK, 1);
        
        httpClient = new HttpFetcher();
        adParser = new AdParser();
    }

    public final void startFetch(Displayable previous) {
        dotIndex = 0;
        
        this.previous = previous;        
        status = "Fetching data";
        loaded = false;
        display.setCurrent(this);
        fetching = true;
        // The request is started on its own thread, leaving the calling thread free to return.
        new Thread(new FetchRunnable(this)).start();
        
        if (timer == null) {        
            timer = new Timer();
        }
        
        // Any earlier task is cancelled before a new one is scheduled, so repeated starts keep a
        // single 100 ms task while the Timer itself is reused.
        if (fetchTask != null) {
            fetchTask.cancel();
        }
        
        fetchTask = new FetchTask(this);
        timer.scheduleAtFixedRate(fetchTask, 0, 100);
        System.gc();
    }

    public final void showAd(Displayable previous, boolean onClose) {
        startFetch(previous);
        returnOnClose = onClose;
    }

    public final void nextRound(Displayable previous) {
        ticks++;
        // Example with roundLength 5 and maxRounds 3: the first four calls return to previous, the
        // fifth resets ticks and fetches an ad; once round reaches 3, each call returns to
        // previous.
        if (ticks == roundLength && round < maxRounds) { // show ad
            round++;
            ticks = 0;
            startFetch(previous);
        } else {
            display.setCurrent(previous); // skip ad
        }    
    }

    protected final void hideNotify() {
    }
    
    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setFont(smallFont);
        g.setColor(0xffffff);
        g.drawString("[Advt.]", getWidth() / 2, 10, Graphics.HCENTER | Graphics.TOP);
        g.setFont(titleFont);
        if (fetching) {
            g.drawString(status, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
            // The dots start at the centre plus half the status width, which is the right edge of
            // the centred status text.
            g.drawString(dotsText, getWidth() / 2 + titleFont.stringWidth(status)/2, getHeight() / 2, Graphics.LEFT | Graphics.TOP);
        }
        if (adImage != null)
            g.drawImage(adImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
    }
    
    public final void commandAction(Command c, Displayable s) {
        System.out.println("Command Action called....");
        // Both commands only act once the fetch has finished.
        if (c == clickCommand && ! fetching) {
            openClickUrl();
        } else if (c == skipCommand && ! fetching) {
            closeAd();
        }
    }

    public final void pointerPressed(int x, int y) {
        if (! fetching)
            openClickUrl();
        repaint();
    }
    
    private void openClickUrl() {
    	if(AdsFacade.isActive()){
	        try{
	            // An empty link leaves nothing to open or report.
	            if (clickUrl.length() <= 0) return;
	            // platformRequest returning true means the MIDlet suite must exit before the
	            // request can be handled, so the MIDlet destroys itself here.
	            boolean flag = AdsFacade.midlet.platformRequest(clickUrl);
	            if(flag) AdsFacade.midlet.notifyDestroyed();
	            // Ads with this id skip the click report.
	            if(adId.trim().equalsIgnoreCase("9999migital")){
	                return;
	            }
	            // report the click to the ad server
	            final String clickReportUrl = "http://adserver.example/Java/FullAd/AdsFullClick.aspx?offset=" + AdManager.pid.trim() + "&DUC=" + AdManager.duc.trim() + "&Target=" + clickUrl.trim() + "&version="+AdManager.version;
	            try{httpClient.fetch(clickReportUrl);}
	            catch (Exception e) { System.out.println("In updateAdsClick: "+e); }
	            
	        }catch(ConnectionNotFoundException cnfe){
	
	            // The same alert is shown for a missing connection handler, a denied permission or
	            // any other failure while opening the link.
	            manager.showAlert("::Error::","Please check connection permission settings.");
	
	        }catch(SecurityException se){
	            manager.showAlert("::Error::","Please check connection permission settings.");
	        }catch(Exception ex){
	            manager.showAlert("::Error::","Please check connection permission settings.");
	        }
    	}
    }
    
    
    private void closeAd() {
        if (returnOnClose) {
            AdManager.leaveAds();
        } else {
            display.setCurrent(previous);
        }    
        // State is cleared after leaving, so a later fetch starts with no image, link, id or
        // commands.
        adImage = null;
        clickUrl = "";
        adId = "";
        removeCommand(clickCommand);
        removeCommand(skipCommand);
        loaded = false;
        fetching = false;
        if (fetchTask != null)
            fetchTask.cancel();
        fetchTask = null;
    }

    static void animateDots(AdCanvas me) {
        
        // Shows one more dot per call; at five dots the index is set to 0 and then incremented, so
        // the next call shows two dots.
        if (me.dotIndex == 0)
            me.dotsText = ".";
        else if (me.dotIndex == 1)
            me.dotsText = "..";
        else if (me.dotIndex == 2)
            me.dotsText = "...";
        else if (me.dotIndex == 3)
            me.dotsText = "....";
        else if (me.dotIndex == 4) {
            me.dotsText = ".....";
            me.dotIndex = 0;
        } 
        me.dotIndex++;
        
        me.repaint();
    }
    
    static void fetchAd(AdCanvas me) {
        try {
            // The request carries the device and screen values from AdManager, the IMEI and the
            // manager's site id, and always asks for two ads.
            String adReqUrl = "http://adserver.example/Java/FullAd/AdsFullReq.aspx?Duc=" + AdManager.duc.trim() + "&PID=" + AdManager.pid.trim() + "&W="+AdManager.screenWidth+"&H="+AdManager.screenHeight+"&TotAds=2&AdsId="+AdManager.adsId+"&SessionId="+AdManager.sessionId+"&IMEI=" + DeviceInfo.imei+"&b="+me.manager.siteId+"&version="+AdManager.version;
            System.out.println("Before URL: " + adReqUrl);
            
            String resData = me.httpClient.fetch(adReqUrl);
            
            // Only a response starting with <Ads> is parsed; "Nodata" or anything else closes the
            // ad.
            if (!resData.trim().equals("Nodata") && resData.trim().startsWith("<Ads>")) {
                //Parse data
                me.adParser.parse(resData);
            } else {
                me.closeAd();
                return;
            }    
        
            me.adImage = me.adParser.image;
            me.clickUrl = me.adParser.link;
            me.adId = me.adParser.id;
            // Concatenating with "" turns the parser values into strings first, so a non-numeric
            // value throws and ends in closeAd.
            me.maxRounds = Integer.parseInt(me.adParser.maxRounds + "");
            me.roundLength = Integer.parseInt(me.adParser.roundLength + "");
            me.fetching = false;                
            // Commands are added only once an ad is loaded, so Click and Skip never appear during
            // the fetch.
            me.addCommand(me.clickCommand);
            me.addCommand(me.skipCommand);
            me.setCommandListener(me);
        } catch (Exception e) {
            // Any failure in the request, parsing or number conversion closes the ad; repaint
            // still runs afterwards.
            me.closeAd();
        }    
        me.repaint();
    }
}
