/*
 * Reads the bundled resource /xml_480x800.xml with a kXML pull parser and turns each Country
 * element into a CountryInfo, which it appends to the static countries vector. load resets all
 * state, checks for the root element and walks root's children, passing each Country to
 * parseCountry and skipping every other element. parseCountry keeps the single-value fields in
 * instance strings and appends each Component's values, as text, to eight scratch vectors. It
 * builds a CountryInfo when an Images element closes, then empties the vectors for the next
 * country.
 */
package app;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class CountryParser {
	/**
	 * Static, so all instances share it; both the constructor and load empty it.
	 */
	public static Vector countries;
	private Vector imageNames;
	/**
	 * Parallel lists: position i in each holds the matching tag of the i-th Component, so they
	 * line up only when every Component supplies every tag.
	 */
	private Vector imageIndexes, xs, ys, widths, heights, initialColors,
			finalColors;
	private String countryId;
	private String countryName;
	private String hint1;
	private String hint2;
	private String description;

	private String colorTableColor;

	public CountryParser() {
		countries = new Vector();
		imageIndexes = new Vector();
		imageNames = new Vector();
		xs = new Vector();
		ys = new Vector();
		widths = new Vector();
		heights = new Vector();
		initialColors = new Vector();
		finalColors = new Vector();
	}

	/**
	 * A document whose first tag is not root fails at require, and the exception reaches the
	 * caller.
	 */
	public final void load() throws IOException, XmlPullParserException {
		colorTableColor=null;
		countries.removeAllElements();
		imageIndexes.removeAllElements();
		imageNames.removeAllElements();
		xs.removeAllElements();
		ys.removeAllElements();
		widths.removeAllElements();
		heights.removeAllElements();
		initialColors.removeAllElements();
		finalColors.removeAllElements();
		KXmlParser xPP = new KXmlParser();
		InputStream is = getClass().getResourceAsStream("/xml_480x800.xml");
		InputStreamReader isr = new InputStreamReader(is);
		xPP.setInput(isr);
		xPP.nextTag();
		xPP.require(XmlPullParser.START_TAG, null, "root");
		// A parse error on the first child is swallowed, and the loop then starts from whatever
		// event the parser is on.
		try {
			xPP.nextTag();
			System.out.println("inside root Tag");
		} catch (XmlPullParserException ex) {
		}
		// The loop ends at root's closing tag; each branch leaves the parser on its child's end
		// tag, so nextTag reaches the next sibling.
		while (xPP.getEventType() != XmlPullParser.END_TAG) {
			String tagName;
			tagName = xPP.getName();
			if (tagName.compareTo("Country") == 0) {
				parseCountry(xPP);
			} else {
				xPP.skipSubTree();
			}
			xPP.nextTag();
		}
		is.close();
		isr.close();

	}

	/**
	 * The single-value fields are not reset between countries, so a Country that lacks a tag such
	 * as Hint2 keeps the previous country's value; only colorTableColor is cleared after each
	 * CountryInfo is built.
	 */
	private void parseCountry(KXmlParser xPP) throws IOException, XmlPullParserException {
		xPP.nextTag();
		String tagName;
		while (xPP.getEventType() != XmlPullParser.END_TAG) {
			tagName = xPP.getName();
			if (tagName.compareTo("CountryId") == 0) {
				countryId = xPP.nextText();
			} else if (tagName.compareTo("CountryName") == 0) {
				countryName = xPP.nextText();
			} else if (tagName.compareTo("Hint1") == 0) {
				hint1 = xPP.nextText();
			} else if (tagName.compareTo("Hint2") == 0) {
				hint2 = xPP.nextText();
			} else if (tagName.compareTo("Description") == 0) {
				description = xPP.nextText(); 
			} else if(tagName.compareTo("ColorTableColor")==0){
				colorTableColor = xPP.nextText();
			}
			else if (tagName.compareTo("Images") == 0) {
				// A CountryInfo is created only here, so a Country without an Images element adds
				// nothing, and tags that follow Images feed the next country.
				xPP.nextTag();
				String tagName1;
				while (xPP.getEventType() != XmlPullParser.END_TAG) {
					tagName1 = xPP.getName();
					if (tagName1.compareTo("Component") == 0) {
						xPP.nextTag();
						String comptagName;
						while (xPP.getEventType() != XmlPullParser.END_TAG) {
							comptagName = xPP.getName();
							if (comptagName.compareTo("Index") == 0) {
									imageIndexes.addElement(xPP.nextText());
							} else if (comptagName.compareTo("ImageName") == 0) {
									imageNames.addElement(xPP.nextText());
							} else if (comptagName.compareTo("X") == 0) {
									xs.addElement(xPP.nextText());
							} else if (comptagName.compareTo("Y") == 0) {
									ys.addElement(xPP.nextText());
							} else if (comptagName.compareTo("Width") == 0) {
									widths.addElement(xPP.nextText());
							} else if (comptagName.compareTo("Height") == 0) {
									heights.addElement(xPP.nextText());
							} else if (comptagName.compareTo("InitialColor") == 0) {
									initialColors.addElement(xPP.nextText());
							} else if (comptagName.compareTo("FinalColor") == 0) {
									finalColors.addElement(xPP.nextText());
							} else {
								xPP.skipSubTree();
							}
							xPP.nextTag();
						}
					} else {
						xPP.skipSubTree();
					}
					xPP.nextTag();
				}
				// after all parsing is over
				countries.addElement(new CountryInfo(countryId, countryName,
						hint1, hint2,description, imageIndexes, imageNames, xs, ys, widths,
						heights, initialColors, finalColors, colorTableColor));
				imageIndexes.removeAllElements();
				imageNames.removeAllElements();
				colorTableColor =null;
				xs.removeAllElements();
				ys.removeAllElements();
				widths.removeAllElements();
				heights.removeAllElements();
				initialColors.removeAllElements();
				finalColors.removeAllElements();
			} else {
				xPP.skipSubTree();
			}
			xPP.nextTag();
		}
	}
}
