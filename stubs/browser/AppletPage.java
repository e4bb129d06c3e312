// Stand-in for the applet's host, the camera's web page in a browser with the Java plug-in: it
// hands the applet its page, code base and parameters, and calls init, start, stop and destroy.
package browser;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import elvetro.QTStreamingApplet;

/** One page: its URL, and the applet tag's parameters as NAME=VALUE; the code base is its folder. */
public class AppletPage implements AppletStub {
    private final URL documentBase;
    private final URL codeBase;
    private final Map<String, String> parameters = new HashMap<>();

    public AppletPage(String url, String... parameters) throws MalformedURLException {
        documentBase = new URL(url);
        codeBase = new URL(documentBase, ".");
        for (String parameter : parameters) {
            String[] nameAndValue = parameter.split("=", 2);
            this.parameters.put(nameAndValue[0], nameAndValue[1]);
        }
    }

    /** Loads a new applet into this page, as the browser does: init, then start. */
    public QTStreamingApplet load() {
        QTStreamingApplet applet = new QTStreamingApplet();
        applet.setStub(this);
        applet.init();
        applet.start();
        return applet;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public URL getDocumentBase() {
        return documentBase;
    }

    @Override
    public URL getCodeBase() {
        return codeBase;
    }

    @Override
    public String getParameter(String name) {
        return parameters.get(name);
    }

    @Override
    public AppletContext getAppletContext() {
        return null;
    }

    @Override
    public void appletResize(int width, int height) {
    }

    /** Shows the page in a window: iconifying it leaves the page, closing it closes the page. */
    public static void main(String[] args) throws MalformedURLException {
        AppletPage page = new AppletPage(args[0], Arrays.copyOfRange(args, 1, args.length));
        SwingUtilities.invokeLater(() -> {
            QTStreamingApplet applet = page.load();
            JFrame window = new JFrame(args[0]);
            window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            window.addWindowListener(new WindowAdapter() {
                @Override
                public void windowIconified(WindowEvent e) {
                    applet.stop();
                }

                @Override
                public void windowDeiconified(WindowEvent e) {
                    applet.start();
                }

                @Override
                public void windowClosing(WindowEvent e) {
                    applet.stop();
                    applet.destroy();
                }
            });
            window.add(applet);
            window.setSize(640, 480);
            window.setVisible(true);
        });
    }
}
