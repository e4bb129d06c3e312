// Stand-in for QuickTime for Java: a reference to a movie by its URL.
// It opens no connection: the camera is a device and is not rebuilt.
package quicktime.std.movies.media;

import quicktime.QTException;
import quicktime.QTSession;

public class DataRef {
    private final String url;

    public DataRef(String url) throws QTException {
        if (!QTSession.isInitialized()) {
            throw new QTException("the QuickTime session is not open");
        }
        this.url = url;
    }

    /** The movie's address. */
    @Override
    public String toString() {
        return url;
    }
}
