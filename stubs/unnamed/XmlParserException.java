/*
 * Stand-in for the XML library's parse exception that CountryParser catches: it carries the
 * message of the kXML 2 exception underneath.
 */
package unnamed;

public class XmlParserException extends Exception {

    public XmlParserException(String message) {
        super(message);
    }
}
