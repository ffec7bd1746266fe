/*
 * Stand-in for the ad engine's reply parser. The reply format belongs to the ad server, which
 * can't be had, so parsing leaves the defaults that AdCanvas copies: no image, empty link and id,
 * 3 rounds of 5.
 */
package unnamed;

import javax.microedition.lcdui.Image;

final class AdParser {
    Image image = null;
    String link = "";
    String id = "";
    int maxRounds = 3;
    int roundLength = 5;

    void parse(String reply) {
    }
}
