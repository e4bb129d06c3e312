// Stand-in for QuickTime for Java: a failed QuickTime call.
package quicktime;

public class QTException extends Exception {
    public QTException(String message) {
        super(message);
    }
}
