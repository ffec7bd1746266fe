package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Plain HTTP GET through the phone's Generic Connection Framework.
 */
final class HttpFetcher {

    /**
     * Returns the response body as a String; any connection failure is thrown to the caller.
     */
    public final String fetch(String url) throws IOException {
        HttpConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpConnection) Connector.open(url);
            connection.setRequestMethod(HttpConnection.GET);
            in = connection.openInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            // The body is always decoded as UTF-8, whatever charset the server names.
            return new String(body.toByteArray(), "UTF-8");
        } finally {
            // If closing the stream throws, the connection is not closed and that exception
            // replaces any earlier one.
            if (in != null) in.close();
            if (connection != null) connection.close();
        }
    }
}
