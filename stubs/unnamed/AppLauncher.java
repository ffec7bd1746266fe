/*
 * Stand-in for the ad engine's sign-in sender (there is no sign-in server): it has nothing to send.
 */
package unnamed;

final class AppLauncher implements Runnable {

    AppLauncher(String imei) {
    }

    public void run() {
    }
}
