/*
 * Stand-in for the XML pull parser that CountryParser names: a thin adapter that hands every call
 * to kXML 2's KXmlParser and rethrows its exceptions as XmlParserException.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlParser {
    private final KXmlParser parser = new KXmlParser();

    public void setInput(Reader reader) throws XmlParserException {
        try {
            parser.setInput(reader);
        } catch (XmlPullParserException e) {
            throw new XmlParserException(e.getMessage());
        }
    }

    public int nextTag() throws IOException, XmlParserException {
        try {
            return parser.nextTag();
        } catch (XmlPullParserException e) {
            throw new XmlParserException(e.getMessage());
        }
    }

    public void require(int type, String namespace, String name) throws IOException, XmlParserException {
        try {
            parser.require(type, namespace, name);
        } catch (XmlPullParserException e) {
            throw new XmlParserException(e.getMessage());
        }
    }

    public int getEventType() throws XmlParserException {
        try {
            return parser.getEventType();
        } catch (XmlPullParserException e) {
            throw new XmlParserException(e.getMessage());
        }
    }

    public String getName() {
        return parser.getName();
    }

    public String nextText() throws IOException, XmlParserException {
        try {
            return parser.nextText();
        } catch (XmlPullParserException e) {
            throw new XmlParserException(e.getMessage());
        }
    }

    public void skipSubTree() throws IOException, XmlParserException {
        try {
            parser.skipSubTree();
        } catch (XmlPullParserException e) {
            throw new XmlParserException(e.getMessage());
        }
    }
}
