/*
 * Stand-in for the phone's camera, a device that no served package has: the Player that
 * Manager opens for capture://, which is also its viewfinder (VideoControl), CameraControl and
 * SnapshotControl. A plain stand-in: the viewfinder draws no picture, and each shot is a blank
 * JPEG frame at the chosen still resolution, saved through the phone's own file system (JSR-75).
 * Built apart from the MIDlet and never put in its jar: on a phone it is the phone's own.
 */
package javax.microedition.media;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.microedition.amms.control.camera.CameraControl;
import javax.microedition.amms.control.camera.SnapshotControl;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.media.control.VideoControl;

class CameraPlayer implements Player, VideoControl, CameraControl, SnapshotControl
{
    private static final String[] EXPOSURE_MODES = {"auto", "night"};
    //Width and height of each still resolution; a test may give the camera others
    private static int[] fStillResolutions = {160, 120, 320, 240, 640, 480, 1280, 960};

    private final Vector fListeners = new Vector();
    private int fState = UNREALIZED;
    private String fExposureMode = EXPOSURE_MODES[0];
    private boolean fShutterFeedback;
    private int fStillResolution;
    private String fDirectory;
    private String fPrefix;
    private String fSuffix;
    private int fShotNumber;

    //Player

    public void realize()
    {
        // This stub makes no state check and posts no PlayerListener event, unlike MMAPI, whose
        // Player throws IllegalStateException once closed.
        fState = REALIZED;
    }

    public void prefetch()
    {
        fState = PREFETCHED;
    }

    public void start()
    {
        fState = STARTED;
    }

    public void stop()
    {
        fState = PREFETCHED;
    }

    public void deallocate()
    {
        fState = REALIZED;
    }

    public void close()
    {
        fState = CLOSED;
    }

    public long setMediaTime(long now)
    {
        return 0;
    }

    public long getMediaTime()
    {
        return TIME_UNKNOWN;
    }

    public int getState()
    {
        return fState;
    }

    public long getDuration()
    {
        return TIME_UNKNOWN;
    }

    public String getContentType()
    {
        return "image/jpeg";
    }

    public void setLoopCount(int count)
    {
    }

    public void addPlayerListener(PlayerListener listener)
    {
        fListeners.addElement(listener);
    }

    public void removePlayerListener(PlayerListener listener)
    {
        fListeners.removeElement(listener);
    }

    public Control[] getControls()
    {
        return new Control[] {this};
    }

    public Control getControl(String name)
    {
        // This stub gives null for javax.microedition.media.control.VideoControl, a name MMAPI
        // also accepts.
        if(name.equals("VideoControl")
            || name.equals("javax.microedition.amms.control.camera.CameraControl")
            || name.equals("javax.microedition.amms.control.camera.SnapshotControl"))
        {
            return this;
        }
        return null;
    }

    //VideoControl: the viewfinder shows no picture

    public Object initDisplayMode(int mode, Object arg)
    {
        // Null for every mode here, whereas MMAPI gives an Item for USE_GUI_PRIMITIVE.
        return null;
    }

    public void setDisplayLocation(int x, int y)
    {
    }

    public void setDisplaySize(int width, int height)
    {
    }

    public void setDisplayFullScreen(boolean fullScreenMode)
    {
    }

    public void setVisible(boolean visible)
    {
    }

    //CameraControl

    public String[] getSupportedExposureModes()
    {
        return EXPOSURE_MODES;
    }

    public void setExposureMode(String mode)
    {
        // Any mode is taken here, unlike JSR-234, which throws IllegalArgumentException for a mode
        // that is not supported.
        fExposureMode = mode;
    }

    public void enableShutterFeedback(boolean enable)
    {
        fShutterFeedback = enable;
    }

    public int[] getSupportedStillResolutions()
    {
        return fStillResolutions;
    }

    public void setStillResolution(int index)
    {
        if(index < 0 || index >= fStillResolutions.length / 2)
        {
            throw new IllegalArgumentException("No still resolution " + index);
        }
        fStillResolution = index;
    }

    //SnapshotControl

    public void setDirectory(String directory)
    {
        fDirectory = directory;
    }

    public void setFilePrefix(String prefix)
    {
        fPrefix = prefix;
    }

    public void setFileSuffix(String suffix)
    {
        fSuffix = suffix;
    }

    public void start(final int maxShots)
    {
        if(fState == CLOSED)
        {
            throw new IllegalStateException("Camera closed");
        }
        //The shots are taken, and their events posted, on the camera's own thread
        new Thread("Camera")
        {
            public void run()
            {
                String name = null;
                for(int i = 0; i < maxShots; i++)
                {
                    name = fDirectory + fPrefix + fShotNumber++ + fSuffix;
                    try
                    {
                        save(name);
                    }
                    catch(IOException e)
                    {
                        //A storage error stops the shooting
                        post(STORAGE_ERROR, name);
                        return;
                    }
                }
                post(SHOOTING_STOPPED, name);
            }
        }.start();
    }

    private void save(String name) throws IOException
    {
        BufferedImage frame = new BufferedImage(fStillResolutions[fStillResolution * 2],
            fStillResolutions[fStillResolution * 2 + 1], BufferedImage.TYPE_INT_RGB);
        FileConnection file = (FileConnection)Connector.open("file://" + name, Connector.READ_WRITE);
        try
        {
            file.create();
            OutputStream stream = file.openOutputStream();
            try
            {
                ImageIO.write(frame, "jpeg", stream);
            }
            finally
            {
                stream.close();
            }
        }
        finally
        {
            file.close();
        }
        if(fShutterFeedback)
        {
            System.out.println("Camera: shutter sound, " + name);
        }
    }

    private void post(String event, Object eventData)
    {
        for(int i = 0; i < fListeners.size(); i++)
        {
            ((PlayerListener)fListeners.elementAt(i)).playerUpdate(this, event, eventData);
        }
    }
}
