/*
 * Stand-in for the ad engine's screen state (there is no ad server): the banner screen position.
 */
package unnamed;

final class ScreenState {
    static int position = 0;
}
