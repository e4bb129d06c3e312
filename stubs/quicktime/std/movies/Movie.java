// Stand-in for QuickTime for Java: a movie known by its address alone.
package quicktime.std.movies;

import quicktime.QTException;
import quicktime.std.movies.media.DataRef;

public class Movie {
    final String address;

    private Movie(String address) {
        this.address = address;
    }

    public static Movie fromDataRef(DataRef dataRef, int flags) throws QTException {
        return new Movie(dataRef.toString());
    }
}
