/*
 * Stand-in for the ad engine's manager. The engine is an ad, sign-in and update service whose
 * server can't be had, so there are no ads: adsEnabled() is false, banners keep plain state with
 * blank default images, and start-up goes straight to the facade's first screen (the game's menu).
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class AdManager {
    private static AdManager instance;

    static boolean launching = false;
    static int bgValue = 0;
    static String pid = "";
    static String duc = "";
    static String version = "";
    static String adsId = "";
    static String sessionId = "";
    static int screenWidth = 240;
    static int screenHeight = 320;
    static Image defaultPrimaryImage;
    static Image defaultSecondaryImage;
    private static int areaWidth, areaTop, areaBottom;

    Image primaryImage;
    Image secondaryImage;
    String adInterval = "30";
    boolean enabledFlag = false;
    int adsFetchTimeBG = 0;
    String siteId = "";
    DeviceInfo imeiStore = new DeviceInfo();
    RegistrationForm registrationForm = new RegistrationForm();
    BannerScreen bannerScreen = new BannerScreen();
    BannerScreen mainMenu = new BannerScreen();
    ExitScreen exitScreen = new ExitScreen();

    private AdsFacade facade;
    private boolean primaryVisible, secondaryVisible;

    AdManager(AdsFacade facade) {
        this.facade = facade;
        instance = this;
        defaultPrimaryImage = Image.createImage(screenWidth, 28);
        defaultSecondaryImage = Image.createImage(screenWidth, 28);
        mainMenu.setReturnScreen(facade.firstScreen);
    }

    static boolean adsEnabled() {
        return false;
    }

    static void present(Displayable d) {
        AdsFacade.midlet.display.setCurrent(d);
    }

    static void setBounds(int width, int height, int top, int bottom) {
        areaWidth = width;
        areaTop = top;
        areaBottom = bottom;
    }

    static Image scaleImage(Image image, int w, int h) {
        return app.ImageLoader.scaleImage(image, w, h);
    }

    static void finishStartup() {
        launching = false;
    }

    static void leaveAds() {
        present(instance.facade.firstScreen);
    }

    void paintPrimary(Graphics g) {
        if (primaryImage != null) g.drawImage(primaryImage, areaWidth / 2, areaTop, Graphics.TOP | Graphics.HCENTER);
    }

    void paintSecondary(Graphics g) {
        if (secondaryImage != null) g.drawImage(secondaryImage, areaWidth / 2, areaBottom, Graphics.BOTTOM | Graphics.HCENTER);
    }

    void refreshLayout() {
    }

    void reset() {
    }

    void setPrimaryVisible(boolean visible) {
        primaryVisible = visible;
    }

    void setSecondaryVisible(boolean visible) {
        secondaryVisible = visible;
    }

    boolean isPrimaryShown() {
        return primaryVisible;
    }

    boolean isSecondaryShown() {
        return secondaryVisible;
    }

    void updateAds() {
    }

    void startUpdate() {
    }

    void stopUpdate() {
    }

    /** No free apps are on offer: says so, then goes back to the screen that was showing. */
    void showDefault(Displayable d) {
        Displayable back = d != null ? d : AdsFacade.midlet.display.getCurrent();
        Alert alert = new Alert("Free Apps", "No free apps are on offer.", null, AlertType.INFO);
        AdsFacade.midlet.display.setCurrent(alert, back);
    }

    void showAlert(String title, String message) {
        AdsFacade.midlet.display.setCurrent(new Alert(title, message, null, AlertType.ERROR));
    }

    boolean isReady() {
        return false;
    }

    boolean isAllowed() {
        return false;
    }

    String getIdentifier() {
        return DeviceInfo.imei;
    }

    boolean isUpdateAvailable() {
        return false;
    }

    boolean isBusy() {
        return false;
    }

    void launch() {
        present(facade.firstScreen);
    }

    void launchWithoutAds() {
        present(facade.firstScreen);
    }
}
