/*
 * Stand-in for the phone's javax.microedition.amms.control.camera.SnapshotControl (JSR-234),
 * which no served package has. Only the members that LifeCanvas uses.
 * Built apart from the MIDlet and never put in its jar: on a phone it is the phone's own.
 */
package javax.microedition.amms.control.camera;

import javax.microedition.media.Control;

public interface SnapshotControl extends Control
{
    String SHOOTING_STOPPED = "SHOOTING_STOPPED";
    String STORAGE_ERROR = "STORAGE_ERROR";

    void setDirectory(String directory);

    void setFilePrefix(String prefix);

    void setFileSuffix(String suffix);

    void start(int maxShots);
}
