// Stand-in for QuickTime for Java: a failed call of the standard toolbox.
package quicktime.std;

import quicktime.QTException;

public class StdQTException extends QTException {
    public StdQTException(String message) {
        super(message);
    }
}
