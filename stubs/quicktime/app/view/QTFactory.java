// Stand-in for QuickTime for Java. In place of video the view shows, as
// text, the movie's address and the play rate, updated whenever the rate changes.
package quicktime.app.view;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import quicktime.std.movies.MovieController;

public final class QTFactory {
    private QTFactory() {
    }

    public static QTComponent makeQTComponent(MovieController controller) {
        JLabel view = new JLabel(controller.toString(), SwingConstants.CENTER);
        view.setOpaque(true);
        view.setBackground(Color.darkGray);
        view.setForeground(Color.white);
        controller.setRateListener(() -> view.setText(controller.toString()));
        return () -> view;
    }
}
