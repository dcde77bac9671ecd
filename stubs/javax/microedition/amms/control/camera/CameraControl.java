/*
 * Stand-in for the phone's javax.microedition.amms.control.camera.CameraControl (JSR-234),
 * which no served package has. Only the members that LifeCanvas uses.
 * Built apart from the MIDlet and never put in its jar: on a phone it is the phone's own.
 */
package javax.microedition.amms.control.camera;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

public interface CameraControl extends Control
{
    String[] getSupportedExposureModes();

    void setExposureMode(String mode);

    void enableShutterFeedback(boolean enable) throws MediaException;

    int[] getSupportedStillResolutions();

    void setStillResolution(int index);
}
