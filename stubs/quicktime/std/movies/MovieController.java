// Stand-in for QuickTime for Java: keeps a movie's play rate, 0 for a new movie, and tells its view
// whenever the rate is set. It plays nothing.
package quicktime.std.movies;

import quicktime.QTException;
import quicktime.std.StdQTException;

public class MovieController {
    private final Movie movie;
    private Runnable rateListener = () -> { };
    private float rate;

    public MovieController(Movie movie) throws QTException {
        this.movie = movie;
    }

    public float getPlayRate() throws StdQTException {
        return rate;
    }

    public void prerollAndPlay(float rate) throws StdQTException {
        play(rate);
    }

    public void play(float rate) throws StdQTException {
        this.rate = rate;
        rateListener.run();
    }

    public void setRateListener(Runnable listener) {
        rateListener = listener;
    }

    /** The movie's address and the play rate. */
    @Override
    public String toString() {
        return movie.address + " at rate " + rate;
    }
}
