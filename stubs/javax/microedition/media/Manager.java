/*
 * Stand-in for the phone's javax.microedition.media.Manager (MMAPI, JSR-135). MicroEmulator's
 * Manager returns no player for a locator, so this one goes ahead of it on the emulator's class
 * path and opens the phone's camera (CameraPlayer). Only the member that LifeCanvas calls.
 * Built apart from the MIDlet and never put in its jar: on a phone it is the phone's own.
 */
package javax.microedition.media;

import java.io.IOException;

public final class Manager
{
    public static Player createPlayer(String locator) throws IOException, MediaException
    {
        if(locator.equals("capture://video") || locator.equals("capture://image"))
        {
            return new CameraPlayer();
        }
        throw new MediaException("No player for " + locator);
    }
}
