/*
 * Stand-in for the ad engine's device identity store: the emulator has no IMEI, so it holds none.
 */
package unnamed;

final class DeviceInfo {
    static String imei = null;

    String getImei() {
        return imei;
    }
}
