// Stand-in for QuickTime for Java: keeps whether the session is open.
package quicktime;

public final class QTSession {
    private static boolean open;

    private QTSession() {
    }

    public static void open() throws QTException {
        open = true;
    }

    public static void close() {
        open = false;
    }

    public static boolean isInitialized() {
        return open;
    }
}
