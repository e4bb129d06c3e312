// Stand-in for QuickTime for Java: a movie known by its address alone. It opens no connection.
package quicktime.std.movies;

import java.net.URI;

import quicktime.QTException;
import quicktime.std.movies.media.DataRef;

public class Movie {
    final String address;

    private Movie(String address) {
        this.address = address;
    }

    /** Fails, as a server that can't be reached does, when the address names no host and port. */
    public static Movie fromDataRef(DataRef dataRef, int flags) throws QTException {
        if (URI.create(dataRef.toString()).getHost() == null) {
            throw new QTException("cannot open " + dataRef);
        }
        return new Movie(dataRef.toString());
    }
}
