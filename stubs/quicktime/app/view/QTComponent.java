// Stand-in for QuickTime for Java: the view of a movie.
package quicktime.app.view;

import java.awt.Component;

public interface QTComponent {
    Component asComponent();
}
