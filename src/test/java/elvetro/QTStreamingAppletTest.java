/*
 * Each test loads the applet through AppletPage, which calls init and then start, and reads the
 * result off the content pane. The CENTER label is the stub QuickTime view, whose text the stub
 * keeps as the movie address plus the play rate. The SOUTH container holds the buttons: index 0 is
 * play/pause and index 1 is stop. Each test stores its applet in the field so the @After hook
 * destroys it, and QTSession keeps its open flag in a static field shared across tests.
 */
package elvetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

import browser.AppletPage;
import quicktime.QTSession;

/** Drives the applet through the page stand-in, as its host does: one test a job. */
public class QTStreamingAppletTest {
    /**
     * The stub JSObject reads this port from the query only when the page has the mayscript
     * parameter, so pages without it expect the 554 in STREAM.
     */
    private static final String PAGE = "http://localhost/live.html?General.Network.RTSP.R0.Port=8554";
    private static final String STREAM = "rtsp://localhost:554/video.mp4 at rate ";

    private QTStreamingApplet applet;

    @After
    public void closePage() {
        // In the address test the field still holds the applet already destroyed at the second
        // destroy call, so destroy runs on it twice.
        applet.destroy();
    }

    @Test
    public void openingPlaysTheStreamAboveTheButtons() throws Exception {
        applet = new AppletPage(PAGE).load();
        assertTrue(part(BorderLayout.CENTER) instanceof JLabel);
        assertShows(STREAM + "1.0", "Btn_Pause_unsel.PNG");
        assertEquals("Btn_Stop_unsel.PNG", iconName(1));
    }

    @Test
    public void addressTakesThePortFromThePageAndTheHostFromTheCodeBase() throws Exception {
        applet = new AppletPage(PAGE, "mayscript=true").load();
        assertEquals("rtsp://localhost:8554/video.mp4 at rate 1.0", view());
        applet.destroy();
        // A file page's code base has no host, and the expected address then uses a fixed host
        // with port 554.
        applet = new AppletPage("file:/tmp/live.html").load();
        assertEquals("rtsp://10.0.0.45:554/video.mp4 at rate 1.0", view());
        applet.destroy();
        try {
            // The load throws before the field is assigned, so @After destroys the earlier applet
            // again.
            new AppletPage("http://localhost/live.html", "mayscript=true").load();
            fail("a page without the port opened rtsp://localhost:null/video.mp4");
        } catch (IllegalStateException e) {
            assertFalse(QTSession.isInitialized());
        }
    }

    @Test
    public void playPausePausesThenResumes() throws Exception {
        applet = new AppletPage(PAGE).load();
        release(0);
        assertShows(STREAM + "0.0", "Btn_Play_unsel.PNG");
        release(0);
        assertShows(STREAM + "1.0", "Btn_Pause_unsel.PNG");
    }

    @Test
    public void stopHaltsAndPlayPauseResumes() throws Exception {
        applet = new AppletPage(PAGE).load();
        release(1);
        assertShows(STREAM + "0.0", "Btn_Play_unsel.PNG");
        release(0);
        assertEquals(STREAM + "1.0", view());
    }

    @Test
    public void leavingThePageHaltsAndComingBackPlays() throws Exception {
        applet = new AppletPage(PAGE).load();
        applet.stop();
        // Leaving the page sets the rate to 0.0 but keeps the pause icon, unlike a press on stop.
        assertShows(STREAM + "0.0", "Btn_Pause_unsel.PNG");
        applet.start();
        assertEquals(STREAM + "1.0", view());
    }

    @Test
    public void closingThePageClosesTheQuickTimeSession() throws Exception {
        applet = new AppletPage(PAGE).load();
        assertTrue(QTSession.isInitialized());
        applet.destroy();
        assertFalse(QTSession.isInitialized());
    }

    private Component part(String position) {
        return ((BorderLayout) applet.getContentPane().getLayout()).getLayoutComponent(position);
    }

    private String view() {
        return ((JLabel) part(BorderLayout.CENTER)).getText();
    }

    private JButton button(int index) {
        return (JButton) ((Container) part(BorderLayout.SOUTH)).getComponent(index);
    }

    /** A press on a button of the bar, which the applet answers on the mouse's release. */
    private void release(int index) {
        JButton button = button(index);
        // dispatchEvent delivers this single left-button release to the button's listeners at
        // once, so the assertions that follow see its effect.
        button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
    }

    private String iconName(int index) {
        String url = ((ImageIcon) button(index).getIcon()).getDescription();
        // Keeps the text after the last slash, so ".../Btn_Play_unsel.PNG" gives
        // "Btn_Play_unsel.PNG"; with no slash, -1 + 1 keeps the whole string.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    private void assertShows(String view, String playPauseIcon) {
        assertEquals(view, view());
        assertEquals(playPauseIcon, iconName(0));
    }
}
