/*
 * Stand-in for the ad engine's application state (there is no ad server): a plain state value.
 */
package unnamed;

final class AppState {
    static int state = 0;
}
