/*
 * Plays a live RTSP video stream from the host the applet was loaded from, using QuickTime for
 * Java, above a black bar with image buttons for play/pause and stop. init works out the stream
 * address, opens the QuickTime session and builds the movie, its controller and the video
 * component, which start, stop and the mouse handler then share through the controller field. init
 * must succeed before any of those run, since they use the controller. Each button's icon set
 * shows the action a click will perform, so the play/pause icons are swapped whenever the play
 * rate changes.
 */
package elvetro;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.im.InputContext;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;

import netscape.javascript.JSObject;

import quicktime.QTException;
import quicktime.QTSession;
import quicktime.app.view.QTComponent;
import quicktime.app.view.QTFactory;
import quicktime.std.StdQTException;
import quicktime.std.movies.Movie;
import quicktime.std.movies.MovieController;
import quicktime.std.movies.media.DataRef;

public class QTStreamingApplet extends JApplet
{

    /**
     * Each button has four images: normal, highlighted (used for both rollover and selected),
     * pressed and disabled. They are loaded as resources relative to this class's package.
     */
    private ImageIcon iconPauseUnsel = new ImageIcon(getClass().getResource("image/Btn_Pause_unsel.PNG"));
    private ImageIcon iconPauseH = new ImageIcon(getClass().getResource("image/Btn_Pause_h.PNG"));
    private ImageIcon iconPauseDesel = new ImageIcon(getClass().getResource("image/Btn_Pause_desel.PNG"));
    private ImageIcon iconPauseGray = new ImageIcon(getClass().getResource("image/Btn_Pause_gray.PNG"));
    private ImageIcon iconPlayUnsel = new ImageIcon(getClass().getResource("image/Btn_Play_unsel.PNG"));
    private ImageIcon iconPlayH = new ImageIcon(getClass().getResource("image/Btn_Play_H.PNG"));
    private ImageIcon iconPlayDesel = new ImageIcon(getClass().getResource("image/Btn_Play_desel.PNG"));
    private ImageIcon iconPlayGray = new ImageIcon(getClass().getResource("image/Btn_Play_gray.PNG"));
    private ImageIcon iconStopUnsel = new ImageIcon(getClass().getResource("image/Btn_Stop_unsel.PNG"));
    private ImageIcon iconStopH = new ImageIcon(getClass().getResource("image/Btn_Stop_H.PNG"));
    private ImageIcon iconStopDesel = new ImageIcon(getClass().getResource("image/Btn_Stop_desel.PNG"));
    private ImageIcon iconStopGray = new ImageIcon(getClass().getResource("image/Btn_Stop_gray.PNG"));
    private JButton btnPlayPause = new JButton();
    private JButton btnStop = new JButton();
    private String serverIp;
    /**
     * The QuickTime objects stay null until init opens the stream.
     */
    private MovieController mc;
    private QTComponent qc;
    private Movie movie;
    private DataRef dRef;
    private Component videoComponent;
    private JSObject appletWin;
    /**
     * This is kept as text because it is spliced straight into the RTSP URL.
     */
    private String rtspPort;
    private int paramVdoWidth;
    private int paramVdoHeight;
    
    /**
     * A positive play rate means the movie is playing, so prerolling at rate 0 pauses it and the
     * button switches to play icons. Otherwise it prerolls at 1.0 and switches to pause icons. For
     * example, rate 1.0 becomes 0.0 and the play icons appear. The exception is logged and
     * rethrown so that start can react to it.
     */
    public void SwitchPlayState() throws StdQTException, QTException{        
        try {
            if(mc.getPlayRate() > 0) {
                mc.prerollAndPlay(0.0f);
                ButtonStatusIcon(btnPlayPause, iconPlayUnsel, iconPlayH, iconPlayDesel, iconPlayGray);
            } else {
                mc.prerollAndPlay(1.0f);
                ButtonStatusIcon(btnPlayPause, iconPauseUnsel, iconPauseH, iconPauseDesel, iconPauseGray);
            }
        } catch (StdQTException ex) {
            Logger.getLogger(QTStreamingApplet.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
    }

    @Override
    public void init() {
        System.out.println("Applet init 0005");
        try{
            // A missing parameter or one that is not a number throws here. Both sizes then fall
            // back to 320 by 240, even if only the height was bad.
            paramVdoWidth = new Integer(getParameter("vdoWidth"));
            paramVdoHeight = new Integer(getParameter("vdoHeight"));
        } catch (Exception e) {
            paramVdoWidth = 320;
            paramVdoHeight = 240;
        }
        
        try{            
            // This throws when the page offers no JavaScript bridge, and appletWin then stays
            // null.
            appletWin = JSObject.getWindow(this);
        }catch(Exception ex){
            //no jsObject
        }
        
        if(appletWin == null){
            rtspPort = "554";
        }else{
            // The page's GetDeviceInfo is called first, and only then is the port read back with
            // GetQueryVariable. The cast assumes the script returns a string.
            appletWin.eval("GetDeviceInfo('General.Network.RTSP.R0.Port')");
            rtspPort = (String)appletWin.eval("GetQueryVariable('General.Network.RTSP.R0.Port')");
        }

        serverIp = getCodeBase().getHost();
        // An empty code base host falls back to a fixed address so that the URL still has a host.
        if(serverIp.length() == 0) {
            serverIp = "10.0.0.45";
        }
        
        try{
          // The session must be open before any QuickTime object is created. destroy closes it,
          // and so does start if starting fails, and init if the movie can't be opened.
          QTSession.open();
          
          //Open the movie as a URL to a Streaming Server
          dRef = new DataRef("rtsp://" + serverIp + ":" + rtspPort + "/video.mp4");
          // The controller wraps the movie, and QTFactory turns the controller into an AWT
          // component for the layout.
          movie = Movie.fromDataRef(dRef, 257);
          mc = new MovieController(movie);
          
          qc = QTFactory.makeQTComponent(mc);
          videoComponent = qc.asComponent();
        } catch (QTException ex) {
            Logger.getLogger(QTStreamingApplet.class.getName()).log(Level.SEVERE, null, ex);
            // The session is closed and the error rethrown, so the layout steps below are skipped.
            QTSession.close();
            throw new IllegalStateException(ex);
        }

        // The video fills the centre and the control bar sits at the bottom.
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(bottomPanel(), BorderLayout.SOUTH);
        getContentPane().add(videoComponent, BorderLayout.CENTER);
        
    }
    
    @Override
    public void start() {
        try {
            // A stopped movie, such as one paused by stop, starts playing again here and the
            // button shows pause icons.
            SwitchPlayState();
        } catch (Exception e) {
            e.printStackTrace();
            // The session is closed on any failure, so later QuickTime calls will fail as well.
            QTSession.close();
        }
    }
    
    @Override
    public void stop() {
        try {
            // Only the rate is set to 0 here and the icons are left alone. A later start toggles
            // them back along with the rate.
            mc.play(0.0f);
        } catch (QTException ex) {
            Logger.getLogger(QTStreamingApplet.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    //ButtonStatusIcon
    private void ButtonStatusIcon(JButton btn, ImageIcon icnUnsel, ImageIcon icnH, ImageIcon icnDesel, ImageIcon icnGray){
        btn.setIcon(icnUnsel);
        btn.setPressedIcon(icnDesel);
        btn.setSelectedIcon(icnH);
        btn.setDisabledIcon(icnGray);
        btn.setRolloverIcon(icnH);
        btn.setRolloverEnabled(true);
        // The button's preferred size is taken from the normal icon, so the buttons are only as
        // big as their images.
        btn.setPreferredSize(new Dimension(icnUnsel.getIconWidth(), icnUnsel.getIconHeight()));
    }
    private void ButtonInit(JButton btn, MouseHandler msHndlr, Panel pnl, ImageIcon icnUnsel, ImageIcon icnH, ImageIcon icnDesel, ImageIcon icnGray){
        btn.addMouseListener(msHndlr);
        ButtonStatusIcon(btn, icnUnsel, icnH, icnDesel, icnGray);   
        pnl.add(btn);
    }
    
    public Component bottomPanel(){
        Panel controlPanel;
        // Both buttons share this handler, which tells them apart by the event source.
        MouseHandler msHndlr = new MouseHandler();
        controlPanel = new Panel();
        controlPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        controlPanel.setBackground(Color.black);
        
        ButtonInit(btnPlayPause, msHndlr, controlPanel, iconPauseUnsel, iconPauseH, iconPauseDesel, iconPauseGray);
        ButtonInit(btnStop, msHndlr, controlPanel, iconStopUnsel, iconStopH, iconStopDesel, iconStopGray);        

        return controlPanel;
    }
    
    /**
     * Clicks are acted on when the mouse button is released; the other mouse events are ignored.
     */
    class MouseHandler implements MouseListener
    {
            public void mouseClicked(MouseEvent e) {}
            
            public void mousePressed(MouseEvent e) {}
            
            public void mouseReleased(MouseEvent e)
            {  
                try {
                        if(e.getSource() == btnPlayPause){
                            SwitchPlayState();
                        }else if(e.getSource() == btnStop){
                            // Stop behaves like pause: it prerolls at rate 0 and shows play icons,
                            // with no separate reset of the stream.
                            mc.prerollAndPlay(0.0f);

                            ButtonStatusIcon(btnPlayPause, iconPlayUnsel, iconPlayH, iconPlayDesel, iconPlayGray);
                    }
                } catch (QTException ex) {
                       Logger.getLogger(QTStreamingApplet.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            
            public void mouseEntered(MouseEvent e)
            {
                
            }
            
            public void mouseExited(MouseEvent e)
            {
               
            }
    }
    
    @Override
    public void destroy() {
        // Closing the session here ends all use of the QuickTime objects made in init.
        QTSession.close();
    }
    
    @Override
        public InputContext getInputContext() {
                return null;
        }
}
