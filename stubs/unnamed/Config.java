/*
 * Stand-in for the ad engine's settings (there is no ad server): plain static settings.
 */
package unnamed;

final class Config {
    static boolean adsDisabled = false;
    static int adMode = 0;
}
