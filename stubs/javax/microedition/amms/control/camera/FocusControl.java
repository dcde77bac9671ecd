/*
 * Stand-in for the phone's javax.microedition.amms.control.camera.FocusControl (JSR-234),
 * which no served package has. LifeCanvas only declares it, so it holds nothing.
 * Built apart from the MIDlet and never put in its jar: on a phone it is the phone's own.
 */
package javax.microedition.amms.control.camera;

import javax.microedition.media.Control;

/**
 * Empty, unlike JSR-234's FocusControl.
 */
public interface FocusControl extends Control
{
}
