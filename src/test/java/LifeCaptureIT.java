/*
 * Drives the LifeCapture MIDlet end to end inside MicroEmulator, run headless in this JVM. Each
 * test launches the jar named by the midlet.jar property and sends key codes through the display.
 * It checks results by painting the current screen and sampling pixels, by reading the JPEG frames
 * written under the emulated file system, or by reading private fields of the canvas and camera
 * through reflection. Before each test the phone folder is rebuilt and the camera's static
 * resolution table restored. Waits are fixed sleeps or polling loops, so timing matters.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/**
 * Starts the MIDlet jar the way the phone does: MicroEmulator headless in this JVM, with the
 * stubs ahead of it on the class path, keys sent through the display, results read from what
 * the app shows and saves.
 */
public class LifeCaptureIT
{
    //Key codes of MicroEmulator's default device
    private static final int UP = -1;
    private static final int DOWN = -2;
    private static final int LEFT = -3;
    private static final int RIGHT = -4;
    private static final int FIRE = -5;
    /**
     * Colour of the selection arrow, compared with pixel results after their alpha byte is masked
     * off.
     */
    private static final int LIGHT = 0xDCDCDC;

    /**
     * Becomes user.home, so the emulator keeps its file system under FILE_SYSTEM, where each drive
     * such as c: or e: is a plain folder.
     */
    private static final File PHONE = new File("target/test-phone");
    private static final File FILE_SYSTEM = new File(PHONE, ".microemulator/filesystem");
    /**
     * Text of every message the emulator shows, gathered across all tests; the web-site test
     * searches it.
     */
    private static final List<String> MESSAGES = new Vector<String>();

    /**
     * The camera's resolution table as first loaded, kept because one test swaps in its own table
     * and the field is static.
     */
    private static Object theCamerasResolutions;

    private Displayable canvas;

    @BeforeClass
    public static void listenToThePhone()
    {
        Message.addListener(new MessageListener()
        {
            public void showMessage(int level, String title, String text, Throwable throwable)
            {
                MESSAGES.add(text);
            }
        });
    }

    @BeforeClass
    public static void keepTheCamerasResolutions() throws Exception
    {
        // get(null) because the field is static.
        theCamerasResolutions = stillResolutions().get(null);
    }

    @Before
    public void setUpThePhone() throws Exception
    {
        stillResolutions().set(null, theCamerasResolutions);
        // Wipes the whole phone, then recreates just the two storage roots;
        // captureErrorsStopTheMidlet removes e: itself to act out a phone without a memory card.
        delete(PHONE);
        new File(FILE_SYSTEM, "c:/pictures").mkdirs();
        new File(FILE_SYSTEM, "e:/dcim").mkdirs();
        System.setProperty("user.home", PHONE.getAbsolutePath());
        // Without this property the MIDlet ends with a PHONE INCOMPATIBLE alert, as
        // startErrorsStopTheMidlet shows by clearing it.
        System.setProperty("video.snapshot.encodings", "encoding=jpeg");
    }

    @Test
    public void startWaitsAtTheStorageScreen() throws Exception
    {
        start();
        Thread.sleep(500);
        assertEquals(canvas, display().getCurrent());
        // Pixel (14, 57) lies on the arrow beside the phone-memory choice.
        assertEquals("arrow on phone memory", LIGHT, pixel(14, 57));
    }

    @Test
    public void startErrorsStopTheMidlet() throws Exception
    {
        System.clearProperty("video.snapshot.encodings");
        launch(System.getProperty("midlet.jar"));
        assertAlertThenDestroyed("PHONE INCOMPATIBLE");

        //A jar that has lost one of its images
        System.setProperty("video.snapshot.encodings", "encoding=jpeg");
        ZipInputStream in = new ZipInputStream(new FileInputStream(System.getProperty("midlet.jar")));
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream("target/no-image.jar"));
        byte[] buffer = new byte[4096];
        // Copies every entry but shutter.png, so the MIDlet starts without one of its images and
        // must show an ERROR alert.
        for(ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry())
        {
            if(!entry.getName().equals("shutter.png"))
            {
                out.putNextEntry(new ZipEntry(entry.getName()));
                // read returns -1 at the end of the current entry, so this inner loop copies one
                // entry only.
                for(int n = in.read(buffer); n > 0; n = in.read(buffer))
                {
                    out.write(buffer, 0, n);
                }
            }
        }
        in.close();
        out.close();
        launch("target/no-image.jar");
        assertAlertThenDestroyed("ERROR");
    }

    @Test
    public void helpShowsTheInstructionsAndFireGoesBack() throws Exception
    {
        toMainScreen();
        keys(DOWN, DOWN, DOWN, DOWN, RIGHT, FIRE);
        assertEquals("down arrow of the instructions", LIGHT, pixel(58, 188));
        keys(FIRE);
        // Black at the same spot shows the instructions are gone after FIRE.
        assertEquals(0, pixel(58, 188));
        assertEquals("arrow on Help", LIGHT, pixel(54, 142));
    }

    @Test
    public void exitDestroysTheMidlet() throws Exception
    {
        toMainScreen();
        // One RIGHT past the Help route, with FIRE, reaches Exit.
        keys(DOWN, DOWN, DOWN, DOWN, RIGHT, RIGHT, FIRE);
        assertTrue(destroyed());
    }

    @Test
    public void webSiteLineHandsTheAddressToThePhone() throws Exception
    {
        toMainScreen();
        keys(DOWN, DOWN, DOWN, DOWN, DOWN, FIRE);
        Thread.sleep(500);
        assertTrue(MESSAGES.toString(), MESSAGES.toString().contains("http://timelapse-app.example/"));
        assertFalse(destroyed());
        assertEquals(canvas, display().getCurrent());
    }

    @Test
    public void captureSavesTheFramesInPhoneMemory() throws Exception
    {
        toMainScreen();
        //Interval: tenths 5 wraps round to 0; frames: 250 less 100 held twice, less 25 pressed, and no fewer than 25
        keys(RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, DOWN, DOWN, DOWN);
        // keyRepeated acts as holding the key down.
        display().keyRepeated(LEFT);
        display().keyRepeated(LEFT);
        keys(LEFT, LEFT, DOWN);
        // Taken just before FIRE so the folder's minute matches either this time or the time
        // after, covering a capture that crosses a minute boundary.
        Date before = new Date();
        keys(FIRE);
        File folder = waitForFrames(new File(FILE_SYSTEM, "c:/pictures"), 25);
        SimpleDateFormat minute = new SimpleDateFormat("'LC'MM-dd-HH-mm");
        assertTrue(folder.getName(), folder.getName().equals(minute.format(before))
            || folder.getName().equals(minute.format(new Date())));
        // The Player is fetched now so its state can be checked after the MIDlet is destroyed.
        Player camera = (Player)field(canvas, "cameraControl");
        // The pause lets any extra shots land, so the exact count of 25 proves none were taken
        // beyond the limit.
        Thread.sleep(1500);
        assertEquals(25, folder.list().length);
        for(int i = 0; i < 25; i++)
        {
            BufferedImage frame = ImageIO.read(new File(folder, "lifeframe" + i + ".jpg"));
            // 160 by 120 is the first pair in the camera's table, the size used unless another is
            // chosen.
            assertEquals(160, frame.getWidth());
            assertEquals(120, frame.getHeight());
        }
        assertFalse("the end screen waits", destroyed());
        keys(DOWN);
        // One key press on the end screen destroys the MIDlet and must leave the camera closed.
        assertTrue(destroyed());
        assertEquals(Player.CLOSED, camera.getState());
    }

    @Test
    public void captureOnTheMemoryCardAtHighResolutionNightWithShutterSound() throws Exception
    {
        start();
        keys(DOWN, FIRE, DOWN, DOWN, FIRE, DOWN, FIRE, DOWN, FIRE);
        keys(LEFT, LEFT, LEFT, LEFT, LEFT, DOWN, DOWN, DOWN);
        display().keyRepeated(LEFT);
        display().keyRepeated(LEFT);
        display().keyRepeated(LEFT);
        keys(DOWN, FIRE);
        File folder = waitForFrames(new File(FILE_SYSTEM, "e:/dcim"), 25);
        BufferedImage frame = ImageIO.read(new File(folder, "lifeframe0.jpg"));
        // 1280 by 960 is the fourth pair, index 3, in the default table.
        assertEquals(1280, frame.getWidth());
        assertEquals(960, frame.getHeight());
        Object camera = field(canvas, "cameraControl");
        // The camera records the chosen exposure mode and shutter setting in these fields.
        assertEquals("night", field(camera, "fExposureMode"));
        assertEquals(Boolean.TRUE, field(camera, "fShutterFeedback"));
    }

    @Test
    public void captureAtMediumResolutionOnACameraWithOneResolution() throws Exception
    {
        // With one pair, setStillResolution accepts only index 0, since any index at or past 2 / 2
        // throws, so the medium choice must still yield 160-wide frames.
        stillResolutions().set(null, new int[] {160, 120});
        start();
        keys(FIRE, DOWN, FIRE, FIRE, FIRE, DOWN, DOWN, DOWN, DOWN, FIRE);
        File folder = waitForFrames(new File(FILE_SYSTEM, "c:/pictures"), 1);
        assertEquals(160, ImageIO.read(new File(folder, "lifeframe0.jpg")).getWidth());
    }

    @Test
    public void captureErrorsStopTheMidlet() throws Exception
    {
        //No memory card in the phone
        delete(new File(FILE_SYSTEM, "e:"));
        start();
        keys(DOWN, FIRE, FIRE, FIRE, FIRE, DOWN, DOWN, DOWN, DOWN, FIRE);
        assertAlertThenDestroyed("ERROR");
        Thread.sleep(250);
        // A null directory on the camera shows the MIDlet never set up a capture after the alert.
        assertEquals("no capture after the error", null, field(field(canvas, "cameraControl"), "fDirectory"));

        //The capture folder is taken away after the first frame
        start();
        keys(FIRE, FIRE, FIRE, FIRE, DOWN, RIGHT, DOWN, DOWN, DOWN, FIRE);
        // Deleting the folder once the first frame exists makes the next save throw IOException,
        // so the camera posts STORAGE_ERROR.
        delete(waitForFrames(new File(FILE_SYSTEM, "c:/pictures"), 1));
        assertAlertThenDestroyed("ERROR SAVING PIC");
    }

    private static void launch(String jar)
    {
        // --impl adds the JSR-75 file system the camera saves through; the last argument is the
        // MIDlet class.
        Headless.main(new String[] {"--impl", "org.microemu.cldc.file.FileSystem",
            "--appclasspath", jar, "LifeCapture"});
    }

    private void start() throws Exception
    {
        launch(System.getProperty("midlet.jar"));
        // Cleared so a canvas from an earlier launch cannot satisfy the wait.
        canvas = null;
        //Waits for the canvas, and on it the arrow of the storage screen
        for(int i = 0; i < 200 && (canvas == null || pixel(14, 57) != LIGHT); i++)
        {
            Thread.sleep(50);
            canvas = display().getCurrent();
        }
        // The default toString starts with the class name, and a null canvas gives "null", which
        // fails.
        assertTrue(canvas + "", (canvas + "").startsWith("LifeCanvas"));
        assertEquals(LIGHT, pixel(14, 57));
    }

    private void toMainScreen() throws Exception
    {
        start();
        keys(FIRE, FIRE, FIRE, FIRE);
    }

    private static DisplayAccess display()
    {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    private static void keys(int... codes) throws InterruptedException
    {
        for(int i = 0; i < codes.length; i++)
        {
            display().keyPressed(codes[i]);
            // The quarter second lets the MIDlet handle the key and repaint before the next one.
            Thread.sleep(250);
        }
    }

    private int pixel(int x, int y)
    {
        // Paints whatever is current into an off-screen image the canvas's size and reads back one
        // pixel.
        Image screen = Image.createImage(canvas.getWidth(), canvas.getHeight());
        display().paint(screen.getGraphics());
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    private static boolean destroyed()
    {
        // isLauncher turns true once the MIDlet is destroyed and the emulator falls back to its
        // launcher.
        return MIDletBridge.getMIDletContext().isLauncher();
    }

    private static void assertAlertThenDestroyed(String title) throws InterruptedException
    {
        String shown = null;
        // Polls up to 400 times 50 ms, remembering the last Alert title seen, since the alert is
        // gone by the time the MIDlet is destroyed.
        for(int i = 0; i < 400 && !destroyed(); i++)
        {
            if(display() != null && display().getCurrent() instanceof Alert)
            {
                shown = display().getCurrent().getTitle();
            }
            Thread.sleep(50);
        }
        // startsWith lets a title carry more text after the expected words.
        assertTrue(shown, shown != null && shown.startsWith(title));
        assertTrue(destroyed());
    }

    //Waits for the count of frames in the one capture folder under the storage folder
    private static File waitForFrames(File storage, int count) throws InterruptedException
    {
        // Up to 1500 polls of 20 ms, thirty seconds, for exactly one folder holding at least count
        // entries; list() is null while the entry is not a directory.
        for(int i = 0; i < 1500; i++)
        {
            File[] folders = storage.listFiles();
            if(folders.length == 1 && folders[0].list() != null && folders[0].list().length >= count)
            {
                return folders[0];
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + count + " frames under " + storage);
    }

    private static Object field(Object owner, String name) throws Exception
    {
        // getDeclaredField sees only fields declared on the object's own class, not inherited
        // ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    //The still resolutions of the phone's camera
    private static Field stillResolutions() throws Exception
    {
        // CameraPlayer is package-private, so it is looked up by name.
        Field field = Class.forName("javax.microedition.media.CameraPlayer").getDeclaredField("fStillResolutions");
        field.setAccessible(true);
        return field;
    }

    private static void delete(File file)
    {
        // Depth first, so folders are empty before their own delete; listFiles is null for a plain
        // file or missing path, which ends the recursion.
        File[] files = file.listFiles();
        for(int i = 0; files != null && i < files.length; i++)
        {
            delete(files[i]);
        }
        file.delete();
    }
}
