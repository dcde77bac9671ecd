/*
 * Runs a phone time-lapse camera: a background thread walks the user through a series of
 * full-screen setup screens, then opens the camera, creates a dated folder and takes a set number
 * of still snapshots with a pause between them. Each setup screen is a boolean flag that run sets
 * and then polls while repainting. keyPressed and keyRepeated run on the UI thread; they move
 * arrow coordinates and clear the flag on FIRE, and paint draws whichever flags are set. run reads
 * the final arrow positions back to pick storage, resolution, exposure and shutter sound. During
 * capture, playerUpdate releases run's wait after each shot by setting playerStopped.
 */
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

import javax.microedition.amms.control.camera.CameraControl;
import javax.microedition.amms.control.camera.FocusControl;
import javax.microedition.amms.control.camera.SnapshotControl;
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VideoControl;

/**
 * Implements Runnable so run can block in sleep loops off the UI thread, and PlayerListener so
 * snapshot events reach playerUpdate. All the state below is shared between that thread and the
 * key and paint callbacks.
 */
public class LifeCanvas extends Canvas implements Runnable, PlayerListener {

    /**
     * The owning MIDlet, used to show alerts, request the help page and end the app. It is set to
     * null right after each destroyApp call made here.
     */
    LifeCapture fParent;
    //Variables below

   private Graphics g;                                  //HOLDS CURRENT GRAPHICS OBJECT
   private boolean displayHelp;                                        //SHOWS THE HELP TEXT
   private boolean drawSmallArrow;                                 //TELLS THE SCREEN WHEN TO DRAW BIG/SMALL ARROW LOGO
   private boolean programShouldWork;                              //TELLS THE PROGRAM TO KEEP RUNNING OR START SHUTTING DOWN
   /**
    * One-shot guard. FIRE sets it when it closes the help text, because the same key press then
    * falls through to the main-screen handling with the arrow on the help button. That check
    * clears the flag instead of reopening help.
    */
   private boolean notThisTime;                                           //HAS INSTRUCTIONS BEEN BROUGHT UP PREVIOUSLY
   private boolean clearScreen;                                    //DRAW A BLACK BACKGROUND
   private boolean showEndScreen;                                          //PUTS UP END SCREEN
   private boolean showBlankScreen;                                
   private boolean securityScreen;                                 //PUTS UP SECURITY ERROR SCREEN
   private boolean useNokiaS40;
   /**
    * Set by run when the exposure screen closes with its arrow at 75. run then looks for a camera
    * exposure mode whose name starts with n.
    */
   private boolean useNightExposure;
   /**
    * False while the phone-type screen is shown, and keyPressed sets it on FIRE. run sets it true
    * before its wait loop for this screen, so that loop exits at once.
    */
   private boolean phoneSelected;           
   /**
    * Storage screen flag. run sets it and waits, and keyPressed clears it on FIRE; arrowMemY then
    * picks internal storage (55) or the card (75).
    */
   private boolean showMemoryScreen;                      
   /**
    * Resolution screen flag, cleared by FIRE; arrowResY then picks low (55), medium (75) or high
    * (95).
    */
   private boolean showResScreen;         
   /**
    * At most one of these two is set, from arrowResY 95 or 75. With neither set, the lowest
    * supported still resolution is used.
    */
   private boolean useHighRes;
   private boolean useMedRes;
   
   /**
    * Pause in milliseconds between shots. run computes it from tenths, secs and mins after the
    * main screen closes.
    */
   private int frameRate;

   /**
    * Number of shots to take. On the main screen it moves 25 per press or 100 per repeat and is
    * clamped to 25..90000.
    */
   private int numOfFrames;
   /**
    * Position of the main-screen arrow. Rows at arrowY 40, 65, 90 and 115 select tenths, secs,
    * mins and numOfFrames; row 140 holds buttons at arrowX 12, 52, 92 and 132; row 165 is one
    * further item. Selection screens park the arrow at (-4, -40) so none of these row checks
    * match.
    */
   private int arrowX;
   private int arrowY;
   /**
    * Arrow for the phone-type screen; arrowPhoneY moves between 55, 75 and 95 in steps of 20.
    */
   private int arrowPhoneX;
   private int arrowPhoneY;
   /**
    * Arrow for the storage screen; arrowMemY is 55 or 75.
    */
   private int arrowMemX;
   private int arrowMemY;
   /**
    * Arrow for the resolution screen; arrowResY is 55, 75 or 95.
    */
   private int arrowResX;
   private int arrowResY;
   /**
    * Arrow for the shutter-sound screen. Only arrowShutterY moves, between 55 and 75, and paint
    * draws it at a fixed x of 12.
    */
   private int arrowShutterX;
   private int arrowShutterY;
   /**
    * Arrow y for the exposure screen: 55 for normal, 75 for night. paint draws it at x 12.
    */
   private int arrowNY;
   /**
    * Parts of the shot interval: tenths wraps over 0..9, secs over 0..59 and mins over 0..1440.
    * run starts them at 5, 0 and 0, so the default interval is 500 ms.
    */
   private int tenths;
   private int secs;
   private int mins;

   /**
    * Horizontal offset of the scrolling note on the resolution screen. It starts at 0, and each
    * paint of that screen moves the note one pixel further left.
    */
   private int scrl;
   /**
    * Date parts that run reads to name the capture folder.
    */
   private int month;
   private int day;
   private int hour;
   private int min;

   //OTHER CAPTURE VARIABLES
   private Player myPlayer;
   private VideoControl myVideoControl;
   private String photoDir;
   private OutputStream stream;
   private FileConnection connector;
   private boolean showShutterScreen;
   private boolean showInstructions;
   private boolean showLandScreen;
   private boolean memoryCaught;
   private boolean useMemCard;
   /**
    * Set by playerUpdate when a snapshot finishes or fails to store. run clears it before each
    * shot and polls it, so one shot completes before the next starts.
    */
   private boolean playerStopped;
   private boolean showNightScreen;
   /**
    * Half the current font height; paint uses it to centre the main-screen numbers on their rows.
    */
   private int fontHalf;
   /**
    * Scroll offsets for the help text. The arrow keys change them in steps of 4, decrementing only
    * while above 0, so they stay at 0 or more; closing help resets both to 0.
    */
   private int textX = 0;
   private int textY = 0;
   /**
    * Counts storage errors reported by playerUpdate; the fourth one ends the app.
    */
   private int crashCount;
   private String dirPath;
   private String filePath;
   private String tempNum;
   private String picEncoding;

/**
 * Java ME Images that are loaded in when the app opens
 */

   private Image splashPic;
   private Image securityPic;
   private Image arrowImage;
   private Image arrowImage2;
   private Image endImage;
   private Image downArrow;
   private Image phoneImage;
   private Image saveImage;
   private Image resImage;
   private Image landImage;
   private Image nightImage;
   private Image shutterImage;


   private Alert myAlert;

   /**
    * Value of the video.snapshot.encodings system property. run treats null or empty as an
    * incompatible phone.
    */
   private String supports;
   private String folderExtension;
   /**
    * Set when the shutter screen closes with its arrow at 75. run then turns shutter feedback on;
    * otherwise it turns it off.
    */
   private boolean useSound;
   private byte[] byteArray;

   /**
    * Camera controls fetched from the player once displayVideo has run. snapshotControl writes the
    * frames directly into the capture folder.
    */
   private CameraControl cameraControl;
   private SnapshotControl snapshotControl;
   private FocusControl focusControl;

   /**
    * Full-screen mode gives the setup images and the video preview the whole display. Loading and
    * the setup flow begin only when start is called.
    */
   public LifeCanvas(LifeCapture midlet)
   {
        fParent = midlet;

        setFullScreenMode(true);
   }

   /**
    * For starting execution of a thread
    */
   public void start()
   {
   	// run blocks in sleep loops, waiting for flags that keyPressed clears. It therefore runs on
   	// its own thread, leaving the UI thread free to deliver those key events.
   	Thread runner = new Thread(this);
    runner.start();
   }

    /**
     * Drives the whole session in order. It loads images, checks snapshot support and shows each
     * setup screen until FIRE. It then computes the interval, opens the camera, applies exposure
     * and shutter settings, creates the dated folder and picks the resolution. Finally it takes
     * numOfFrames shots and waits on the end screen before ending the app.
     */
    public void run()
    {
   //Load the pictures into Image objects
    try
    {
    // All images load before any screen is shown, and paint draws them by these fields.
    splashPic = Image.createImage("/splash.png");
    arrowImage = Image.createImage("/arrow.png");
    arrowImage2 = Image.createImage("/arrow2.png");
    endImage = Image.createImage("/end.png");
    securityPic = Image.createImage("/security.png");
    downArrow = Image.createImage("/down.png");
    phoneImage = Image.createImage("/phone.png");
    saveImage = Image.createImage("/save.png");
    resImage = Image.createImage("/res.png");
    landImage = Image.createImage("/land2.png");
    nightImage = Image.createImage("/night.png");
    shutterImage = Image.createImage("/shutter.png");
    }
    catch(IOException e)
    {
        // A failed image load shows this alert for 3 seconds before the app is ended.
        myAlert = new Alert("ERROR"+e);

		Display.getDisplay(fParent).setCurrent(myAlert);
		try{Thread.sleep(3000);}catch (Exception se) {}
	        fParent.destroyApp(false);
        fParent = null;
    }
    //Stores the MIME types that are supported by this phones JSR135 implementation
    supports = System.getProperty("video.snapshot.encodings");

// Default shot count; run sets it again just before the main screen.
numOfFrames = 250;

        // Resets every screen and option flag so each run starts with default choices; of the
        // screen flags, only showMemoryScreen starts true.
        notThisTime = false;
        showInstructions = false;
        clearScreen = false;
        showEndScreen = false;
        drawSmallArrow = false;
        displayHelp = false;
        showBlankScreen = false;
        securityScreen = false;
        memoryCaught = false;
        playerStopped = false;
        showNightScreen = false;
        useNightExposure = false;
        useSound = false;
        useNokiaS40 = false;
        phoneSelected = false;
        showMemoryScreen = true;
        useMemCard = false;
        useHighRes = false;
        useMedRes = false;

// Initial arrow positions. The main arrow sits on the tenths row at (4, 40), and each selection
// screen starts on its first option at y 55.
arrowX = 4;
arrowY = 40;
arrowPhoneX = 12;
arrowPhoneY = 55;
arrowMemX = 12;
arrowMemY = 55;
arrowResX = 12;
arrowResY = 55;
arrowNY = 55;
arrowShutterY = 55;
// Default interval of 0.5 s: 5 tenths, 0 seconds, 0 minutes.
tenths = 5;
secs  = 0;
mins = 0;
scrl = 0;


crashCount = 0;
// Stays false unless the phone reports at least one snapshot encoding. Everything from the setup
// screens to the end screen runs only when it is true.
programShouldWork = false;

        //This somewhat ensures that a valid picture format is supported
        if(supports != null && supports.length() > 0)
        {
            programShouldWork = true;
        }
        else
        {
            myAlert = new Alert("PHONE INCOMPATIBLE");

		//Inform the user that the phone is incompatible
		Display.getDisplay(fParent).setCurrent(myAlert);
		try{Thread.sleep(3000);}catch (Exception se) {}
	        fParent.destroyApp(false);
        fParent = null;
        }
// Marks the phone-type choice as made before the wait below, so that loop exits at once and the
// phone-type screen is not shown.
phoneSelected = true;

        if(programShouldWork)
        {
            // Polling pattern used for every setup screen: repaint, sleep, and loop until
            // keyPressed clears the flag on FIRE.
            while(!phoneSelected)
            {
            repaint();
		
	try
	{
		Thread.sleep(70);
	}
	catch (Exception e){}
            }

            // Starts the storage screen on its first option, internal storage at y 55.
            showMemoryScreen = true;
            arrowMemX = 12;
            arrowMemY = 55;
        
            while(showMemoryScreen)
            {
            repaint();

                try
                {
                Thread.sleep(70);
                }
                catch (Exception e){}
            }

        // Maps the storage arrow to a base folder: 55 gives the picture folder on drive c, 75 the
        // DCIM folder on drive e. LC is the prefix for the date stamp added later.
        if(arrowMemY == 55)
        {
            folderExtension = "/c:/pictures/LC";
        }
        if(arrowMemY == 75)
        {
            folderExtension = "/e:/dcim/LC";
        }

            // The resolution screen polls every 30 ms rather than 70, so its scrolling note, which
            // moves once per paint, advances faster.
            showResScreen = true;

            while(showResScreen)
            {
            repaint();

                try
                {
                Thread.sleep(30);
                }
                catch (Exception e){}
            }

            // An arrow at 55 leaves both flags false (lowest resolution); 75 selects medium and 95
            // selects high.
            if(arrowResY == 75)
            {
                useMedRes = true;
            }
            if(arrowResY == 95)
            {    
                useHighRes = true;
            }







            showNightScreen = true;

            while(showNightScreen)
            {
            repaint();

                try
                {
                Thread.sleep(70);
                }
                catch (Exception e){}
            }

            // An arrow at 75 selects night exposure; 55 keeps the camera's current mode.
            if(arrowNY == 75) useNightExposure = true;





            showShutterScreen = true;

            while(showShutterScreen)
            {
            repaint();

                try
                {
                Thread.sleep(70);
                }
                catch (Exception e){}
            }
            // An arrow at 75 turns the shutter sound on; otherwise it is explicitly turned off
            // further down.
            if(arrowShutterY == 75) useSound = true;
           


// Timing and frame count return to their defaults right before the main screen, so it opens
// showing 5, 0, 0 and 250.
tenths = 5;
secs  = 0;
mins = 0;
numOfFrames = 250;

// Main screen. It stays up until FIRE is pressed with the arrow on the start button at (12, 140),
// which clears showInstructions in keyPressed.
showInstructions = true;


            while(showInstructions)
            {
            repaint();

                try
                {
                Thread.sleep(70);
                }
                catch (Exception e){}
            }

            //Display the land screen for a few seconds
            showLandScreen = true;

        // Runs once. The landing image shows for 3 seconds, clearScreen then blanks the display,
        // and a further repaint follows after 500 ms.
        while(showLandScreen)
        {
        	repaint();
        	try
        	{
        		Thread.sleep(3000);
        	}
        	catch (Exception e){}
                showLandScreen = false;
                clearScreen = true;
        	repaint();
        	try
        	{
        		Thread.sleep(500);
        	}
        	catch (Exception e){}
                repaint();
        }




            // Interval in ms from the main-screen values. For example, tenths 3, secs 2 and mins 1
            // give 300 + 2000 + 60000 = 62300, and the default 5, 0, 0 gives 500.
            frameRate = 0;

            frameRate = frameRate + (tenths * 100);
            frameRate = frameRate + (secs * 1000);
            frameRate = frameRate + (mins * 60 * 1000);
            // An all-zero setting would mean no pause, so 50 ms is used instead.
            if(frameRate == 0)
            {
                frameRate = 50;
            }
            int frameNumber = 0;

            // Frees memory and waits 1.5 s before opening the camera.
            System.gc();

                try
                {
                Thread.sleep(1500);
                }
                catch (Exception e){}
        // Opens the camera preview on this canvas; the control lookups below use the myPlayer it
        // creates.
        displayVideo();
        /**********************************************************
        * GET AN INSTANCE OF THE CAMERACONTROL
        **********************************************************/
       cameraControl = (CameraControl)myPlayer.getControl("javax.microedition.amms.control.camera.CameraControl");
       // Both controls are AMMS interfaces looked up by full name on the capture player.
       // addPlayerListener routes snapshot events to playerUpdate, which the shot loop depends on
       // to advance.
       snapshotControl = (SnapshotControl)myPlayer.getControl("javax.microedition.amms.control.camera.SnapshotControl");
       myPlayer.addPlayerListener ( this );

        /**********************************************************
        * SET EXPOSURE MODE
        **********************************************************/

try
{


    // Scans every supported mode and sets each one whose lowercased name starts with n, but only
    // when night exposure was chosen. If several match, the last one set stays in effect.
    String[] exposureModes = cameraControl.getSupportedExposureModes();
     for (int i = 0; i < exposureModes.length; i++)
     {
          if ( exposureModes[i].toLowerCase().startsWith("n") && useNightExposure)
          {
              cameraControl.setExposureMode(exposureModes[i]);
          }
      }
    }
catch(Exception e)
{
    // Any failure here is shown for 2 seconds, and capture continues with the current exposure.
    myAlert = new Alert("NIGHT EXP. UNAVAILABLE");
		Display.getDisplay(fParent).setCurrent(myAlert);
		try{Thread.sleep(2000);}catch (Exception se) {}
}

        try
        {
                try
                {
                    // Shutter feedback is set explicitly in both cases, overriding the camera's
                    // default. A phone that cannot change it throws MediaException, which is
                    // ignored.
                    if(useSound)
                    {
                        cameraControl.enableShutterFeedback(true);
                    }
                    else
                    {
                        cameraControl.enableShutterFeedback(false);
                    }
                }
                catch(MediaException me){}//No shutter noise available for this phone.
            // Repaints and waits 2 seconds before the folder is prepared.
            repaint();
            try
            {
                Thread.sleep(2000);
            }
            catch (Exception se) {}
        }
        catch(Exception e){}



            try
            {
      // Calendar.MONTH counts from 0, so 1 is added. Each date part is padded to two digits, e.g.
      // March becomes 03 and 8 o'clock becomes 08.
      month = Calendar.getInstance().get(Calendar.MONTH);
        month = month + 1;
        String monthStr = null;
        if(month < 10)
        {
            monthStr = "0" + month;
        }
        else
        {
            monthStr = "" + month;
        }

    day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        String dayStr = null;
        if(day < 10)
        {
            dayStr = "0" + day;
        }
        else
        {
            dayStr = "" + day;
        }
    hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String hourStr;
        if(hour < 10)
        {
            hourStr = "0" + hour;
        }
        else
        {
            hourStr =  "" + hour;
        }
    min = Calendar.getInstance().get(Calendar.MINUTE);
        String minStr;
        if(min < 10)
        {
            minStr = "0" + min;
        }
        else
        {
            minStr = "" + min;
        }

        // Builds the folder name as MM-DD-HH-MM. For example, 23 March at 08:40 on internal
        // storage gives /c:/pictures/LC03-23-08-40/; the trailing slash marks a directory for
        // FileConnection.
        folderExtension = folderExtension + monthStr + "-" + dayStr + "-" + hourStr + "-" + minStr + "/";
        photoDir = "file://" + folderExtension;

          try
          {
              // mkdir runs only when the folder does not exist yet, so a second start within the
              // same minute writes into the existing folder.
              connector = (FileConnection)Connector.open(photoDir, Connector.READ_WRITE);
              if(!connector.exists())
              {
                connector.mkdir();
              }
          }
          catch (IOException e)
          {
            // I/O, permission and other failures each show an alert for 3 seconds, end the app and
            // return from run.
            myAlert = new Alert("ERROR: FILE WRITE " + e);
            Display.getDisplay(fParent).setCurrent(myAlert);
            try{Thread.sleep(3000);}catch (Exception se) {}
            fParent.destroyApp(false);
            fParent = null;
            return;
          }
          catch (SecurityException e)
          {
            // A refused file permission also sets securityScreen before the app ends.
            securityScreen = true;
            myAlert = new Alert("SECURITY ERROR " + e);
            Display.getDisplay(fParent).setCurrent(myAlert);
            try{Thread.sleep(3000);}catch (Exception se) {}
            fParent.destroyApp(false);
            fParent = null;
            return;
          }
          catch (Exception e)
          {
            myAlert = new Alert("ERROR " + e);
            Display.getDisplay(fParent).setCurrent(myAlert);
            try{Thread.sleep(3000);}catch (Exception se) {}
            fParent.destroyApp(false);
            fParent = null;
            return;
          }

        /**********************************************************
        * SET STILL RESOLUTION
        **********************************************************/
        int[] stillRes = cameraControl.getSupportedStillResolutions();


      // getSupportedStillResolutions returns width and height pairs, so its length is twice the
      // number of resolutions. Low uses index 0, medium uses index 1 when at least two exist, and
      // high uses the last index. For example, 8 entries give 4 resolutions and index 8 / 2 - 1 =
      // 3. With a single resolution, the medium and high choices set nothing.
      if (!useHighRes && !useMedRes) cameraControl.setStillResolution( 0 );
      if (useMedRes && stillRes.length > 2) cameraControl.setStillResolution( 1 );
      if (useHighRes && stillRes.length > 2)
      {
          cameraControl.setStillResolution( stillRes.length / 2 - 1 );
      }





        snapshotControl.setDirectory(folderExtension);
        snapshotControl.setFilePrefix( "lifeframe" );
        snapshotControl.setFileSuffix( ".jpg" );

            // Each iteration takes one shot, waits for it to finish, then sleeps for frameRate.
            // The real gap between shots is therefore the shot time plus the interval.
            while( frameNumber < numOfFrames )
            {
                //Wait for this frame's shot to finish before the next one
                playerStopped = false;
                // start(1) asks for a single frame. The flag is cleared first so this wait lasts
                // until this shot's own stop or error event.
                snapshotControl.start(1);
                // Polls every 10 ms until playerUpdate reports that the shot stopped or hit a
                // storage error.
                while(playerStopped == false)
        {
try
{
    Thread.sleep(10);
}
catch (Exception e){}

        }

                frameNumber++;

                    try
                    {
                    Thread.sleep(frameRate);
                    }
                    catch (Exception e){}
            }
          }
          catch (Exception e)
          {
            // Any other failure during folder setup or capture is shown for 3 seconds and ends the
            // app.
            myAlert = new Alert("ERROR "+e);
            Display.getDisplay(fParent).setCurrent(myAlert);
            try{Thread.sleep(3000);}catch (Exception se) {}
            fParent.destroyApp(false);
            fParent = null;
          }

        // Hides the preview so the end screen drawn by paint is visible.
        myVideoControl.setVisible(false);
        showBlankScreen = false;

        // The end screen is skipped after a security failure.
        if(!securityScreen) showEndScreen = true;
        repaint();
        try
        {
            Thread.sleep(1000);
        }
        catch (Exception e) {}

        // Waits until DOWN, handled in keyPressed or keyRepeated, clears the end screen, then does
        // the same for the security screen.
        while(showEndScreen)
        {
            try
            {
            Thread.sleep(200);
            }
            catch (Exception e) {}
        }    

        while(securityScreen)
        {
            try
            {
                Thread.sleep(200);
            }
            catch (Exception e) {}
        }

        }

        // Reached when the session finishes or the phone is rejected; ends the MIDlet.
        fParent.destroyApp(false);
        fParent = null;
    }

    private void displayVideo()
    {
                   try
          {


            if(useNokiaS40)
            {
                myPlayer = Manager.createPlayer("capture://image");
            }
            else
            {
                myPlayer = Manager.createPlayer("capture://video");
            }
            // realize must come before getControl, because an unrealized player does not give out
            // its controls.
            myPlayer.realize();
            myVideoControl = (VideoControl)(myPlayer.getControl("VideoControl"));
            // USE_DIRECT_VIDEO needs a Canvas to draw the preview on, here this canvas.
            myVideoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);
            myVideoControl.setDisplayLocation(2, 2);
            myVideoControl.setDisplaySize(getWidth() - 4, getHeight() - 4);
            myVideoControl.setDisplayFullScreen(true);
            myVideoControl.setVisible(true);
            myPlayer.start();
          }
          catch(IOException e)
          {
            myAlert = new Alert("ERROR: CAMEARA CONNECTION " + e);
            Display.getDisplay(fParent).setCurrent(myAlert);
            try{Thread.sleep(3000);}catch (Exception se) {}
            fParent.destroyApp(false);
            fParent = null;
          }
          catch(MediaException e)
          {
            myAlert = new Alert("ERROR: CAMEARA CONNECTION " + e);
            Display.getDisplay(fParent).setCurrent(myAlert);
            try{Thread.sleep(3000);}catch (Exception se) {}
            fParent.destroyApp(false);
            fParent = null;
          }
    }

    /**
     * Closes the capture player, releasing the camera, and drops both references. It expects
     * displayVideo to have created the player.
     */
    public void destroyCamera()
    {
    	//Destroy capture device
    	myPlayer.close();
        myPlayer = null;
        myVideoControl = null;
    }

   public void addImageToArray(){}

    /**
     *
     * @param keyCode code of the key pressed
     */
    protected void keyPressed(int keyCode)
    {

        // Maps the key to a game action, and each action runs a fixed series of checks on the
        // screen flags. More than one block can act on the same press, for example closing help
        // and then handling the main screen.
        int gameAction = getGameAction(keyCode);


        if(gameAction == Canvas.FIRE)
        {

            // Phone-type screen: FIRE records the choice, and an arrow at 75 sets the flag that
            // makes displayVideo use the image capture locator.
            if(!phoneSelected)
            {            
                arrowX = 4;
                arrowY = 40;
                phoneSelected = true;
                
                if(arrowPhoneY == 75) useNokiaS40 = true;
                if(arrowPhoneY == 95)
                {

                }
            }
            // Each selection screen closes on FIRE and puts the main arrow back on the tenths row
            // at (4, 40). run then reads that screen's arrow position.
            if(showMemoryScreen)
            {
                arrowX = 4;
                arrowY = 40;
                showMemoryScreen = false;
            }            
            if(showNightScreen)
            {
                arrowX = 4;
                arrowY = 40;
                showNightScreen = false;
            }  
            
            if(showShutterScreen)
            {
                arrowX = 4;
                arrowY = 40;
                showShutterScreen = false;
            }          
            
            if(showResScreen)
            {
                arrowX = 4;
                arrowY = 40;
                showResScreen = false;
            }

            // Closing help returns to the main screen with the arrow on the help button at (52,
            // 140). It also sets notThisTime, because the showInstructions block below runs in the
            // same call and would otherwise reopen help.
            if(displayHelp)
            {
                displayHelp = false;
                showInstructions = true;

                textX = 0;
                textY = 0;
                arrowX = 52;
                arrowY = 140;
                notThisTime = true;
                repaint();
            }

            if(showInstructions)
            {
                // Start button: clearing showInstructions lets run go on to the landing screen and
                // capture.
                if(arrowX  == 12 && arrowY == 140)
                {
                    showInstructions = false;
                    clearScreen = true;
                    arrowX = 4;
                    repaint();
                }

                // Help button: opens help unless this same press just closed it.
                if(arrowX == 52)
                {
                    if(notThisTime != true)
                    {
                        displayHelp = true;
                        repaint();
                    }
                    else
                    {
                        notThisTime = false;
                    }
                }


                // Exit button ends the app.
                if(arrowX == 92)
                {
                    fParent.destroyApp(false);
                    fParent = null;
                }

                if(arrowX == 132)
                {
                }

                if(arrowX == 17)
                {
                    arrowX = 52;
                }

                // The item at arrowY 165 asks the platform to open a web page. platformRequest
                // returns true when the MIDlet must exit before the request can be served, and in
                // that case the app is ended.
                if(arrowY == 165)
                {

			
		    	boolean needToClose = false;
		    	try
		    	{
                            needToClose = fParent.platformRequest("http://timelapse-app.example/");
		    	}
		    	catch(ConnectionNotFoundException ex)
		    	{
		    		ex.printStackTrace();
		    	}
		    	if(needToClose)
		    	{
                            fParent.destroyApp(false);
                            fParent = null;
		    	}
                }
            }
        }


        //Down button
        if(gameAction == Canvas.DOWN)
        {

                        // On selection screens, DOWN moves that screen's arrow 20 down, up to its
                        // last option, and parks the main arrow at (-4, -40). The row step below
                        // then only takes arrowY to -15, which matches no main-screen row.
                        if(showResScreen)
            {
                if(arrowResY < 95)
                {
                    arrowResY = arrowResY + 20;
                }
                arrowX = -4;
                arrowY = -40;
            }
            
            if(showNightScreen)
            {
                if(arrowNY < 75)
                {
                    arrowNY = arrowNY + 20;
                }
                arrowX = -4;
                arrowY = -40;
            }
            if(showShutterScreen)
            {
                if(arrowShutterY < 75)
                {
                    arrowShutterY = arrowShutterY + 20;
                }
                arrowX = -4;
                arrowY = -40;
            }

            
            if(!phoneSelected)
            {
                if(arrowPhoneY < 95)
                {
                    arrowPhoneY = arrowPhoneY + 20;
                }
                arrowX = -4;
                arrowY = -40;
            }
            
            if(showMemoryScreen)
            {
                if(arrowMemY < 75)
                {
                    arrowMemY = arrowMemY + 20;
                }
                arrowX = -4;
                arrowY = -40;
            }


            // The help text scrolls 4 pixels per press.
            if(displayHelp)
            {
                textY = textY + 4;
            }


            // Main screen rows are 25 apart, from 40 to 165. Reaching 140 or 165 switches to the
            // small arrow on the first button at x 12; for example, two presses from the mins row
            // at 90 give 140.
            if(arrowY < 165)
            {
                arrowY = arrowY + 25;
                if(arrowY == 140)
                {
                    drawSmallArrow = true;
                    arrowX = 12;
                }
                 if(arrowY == 165)
                {
                     drawSmallArrow = true;
                     arrowX = 12;
                 }
                repaint();
            }

            // DOWN also dismisses the end and security screens that run waits on.
            if(showEndScreen)
            {
                showEndScreen = false;

            }
            if(securityScreen)
            {
                securityScreen = false;
            }
        }


        //Up button
        if(gameAction == Canvas.UP)
        {
            // UP mirrors DOWN on the selection screens, stopping at the first option, 55.
            if(showResScreen)
            {
                arrowX = -4;
                arrowY = -40;
                if(arrowResY > 55)
                {
                    arrowResY = arrowResY - 20;
                }
            }
                        if(showNightScreen)
            {
                arrowX = -4;
                arrowY = -40;
                if(arrowNY > 55)
                {
                    arrowNY = arrowNY - 20;
                }
            }

                                    if(showShutterScreen)
            {
                arrowX = -4;
                arrowY = -40;
                if(arrowShutterY > 55)
                {
                    arrowShutterY = arrowShutterY - 20;
                }
            }

            if(!phoneSelected)
            {
                arrowX = -4;
                arrowY = -40;
                if(arrowPhoneY > 55)
                {
                    arrowPhoneY = arrowPhoneY - 20;
                }
            }
            
            if(showMemoryScreen)
            {
                arrowX = -4;
                arrowY = -40;
                if(arrowMemY > 55)
                {
                    arrowMemY = arrowMemY - 20;
                }
            }

            if(displayHelp == true)
            {
                if(textY > 0)
                {
                    textY = textY - 4;
                }
            }


            // On the main screen, any row below 40 moves up 25 and shows the large arrow at x 4.
            // Landing on 140, which happens only when coming from 165, switches back to the small
            // arrow on the first button.
            if(arrowY > 40)
            {
                drawSmallArrow = false;
                arrowX = 4;
                arrowY = arrowY - 25;
                repaint();
            }
            if(arrowY == 140)
            {
                drawSmallArrow = true;
                arrowX = 12;
                repaint();
            }
        }


            // RIGHT raises the value on the selected row: tenths wraps from 9 to 0, secs from 59
            // to 0 and mins from 1440 to 0. numOfFrames rises by 25 up to 90000.
            if(gameAction == Canvas.RIGHT)
            {
                // Parks the main arrow while the phone-type screen is up.
                if(!phoneSelected)
                {
                    arrowX = -4;
                    arrowY = -40;
                }

                if(displayHelp == true)
                {
                    textX = textX + 4;
                }
                
                if(arrowY == 40)
                {
                    tenths++;
                    if(tenths == 10)
                    {
                        tenths = 0;
                    }
                    repaint();


                }
            	if(arrowY == 65)
            	{
                    secs++;
                    if(secs == 60)
                    {
                        secs = 0;
                    }
                    repaint();


                }
            	if(arrowY == 90)
            	{
                    mins++;
                    if(mins == 1441)
                    {
                        mins = 0;
                    }
                    repaint();


                }
            	if(arrowY == 115)
            	{
                    numOfFrames = numOfFrames + 25;
                    if(numOfFrames > 90000)
                    {
                        numOfFrames = 90000;
                    }
                    repaint();


                }

                // On the button row the arrow steps 40 to the right, from 12 to 52 to 92, and
                // stops at 92.
                if(arrowY == 140)
                {
                    if(arrowX < 92)
                    {
                        arrowX = arrowX + 40;
                    }
                    drawSmallArrow = true;

                repaint();
                }
           }

            // LEFT lowers the value: tenths wraps from 0 to 9, secs from 0 to 59 and mins from 0
            // to 1440. numOfFrames falls by 25 but not below 25. On the button row the arrow steps
            // 40 left and stops at 12.
            if(gameAction == Canvas.LEFT)
            {
                if(!phoneSelected)
                {
                    arrowX = -4;
                    arrowY = -40;
                }

                if(displayHelp == true)
                {
                    if(textX > 0)
                    {
                        textX = textX - 4;
                    }
                }

            	if(arrowY == 40)
            	{
                    tenths--;
                    if(tenths == -1)
                    {
                        tenths = 9;
                    }
                    repaint();

                }
                if(arrowY == 65)
            	{
                    secs--;
                    if(secs == -1)
                    {
                        secs = 59;
                    }
                    repaint();
                }
            	if(arrowY == 90)
            	{
                    mins--;
                    if(mins == -1)
                    {
                        mins = 1440;
                    }
                    repaint();
                }
            	if(arrowY == 115)
            	{
                    numOfFrames = numOfFrames - 25;
                    if(numOfFrames < 25)
                    {
                        numOfFrames = 25;
                    }
                    repaint();

                }

                if(arrowY == 140)
                {
                    if(arrowX > 12)
                    {
                        arrowX = arrowX - 40;
                    }
                    drawSmallArrow = true;
                    repaint();
                }
           }

    }

            /**
             * Handles a held key much like keyPressed, but without the selection-screen arrows;
             * the frame count moves 100 per repeat instead of 25.
             */
            protected void keyRepeated(int keyCode)
        {
            int gameAction = getGameAction(keyCode);

        if(gameAction == Canvas.FIRE)
        {

         // Held FIRE closes help and puts the arrow back on the help button.
         if(displayHelp)
            {
                displayHelp = false;
                textX = 0;
                textY = 0;
                arrowX = 52;
                arrowY = 140;
                repaint();
            }

         if(showInstructions)
            {
                if(arrowX  == 12 && arrowY == 140)
                {
                    showInstructions = false;
                    clearScreen = true;
                    arrowX = 4;
                    repaint();
         	}
          if(arrowX == 52)
                {
                     displayHelp = true;
                        repaint();
                }
                if(arrowX == 92)
                {
                    fParent.destroyApp(false);
                    fParent = null;
                }

                                // Here the button at arrowX 132 also starts capture, like the
                                // start button at 12.
                                if(arrowX == 132)
                {
                    showInstructions = false;
                    clearScreen = true;
                    arrowX = 4;
                    repaint();
         	}

                if(arrowX == 17)
                {
                    arrowX = 52;
                }

                // Same web-page request as keyPressed makes for the 165 row, ending the app if the
                // platform requires it.
                if(arrowY == 165)
                {

			
		    	boolean needToClose = false;
		    	try
		    	{
                            needToClose = fParent.platformRequest("http://timelapse-mobile.example/");
		    	}
		    	catch(ConnectionNotFoundException ex)
		    	{
		    		ex.printStackTrace();
		    	}
		    	if(needToClose)
		    	{
                            fParent.destroyApp(false);
                            fParent = null;
		    	}
                }

            }
          }

            //Down button
        if(gameAction == Canvas.DOWN)
        {

            if(displayHelp)
            {
                textY = textY + 4;
            }


            if(arrowY < 165)
            {
                arrowY = arrowY + 25;
                if(arrowY == 140)
                {
                    drawSmallArrow = true;
                    arrowX = 12;
                }
                 if(arrowY == 165)
                {
                     drawSmallArrow = true;
                     arrowX = 12;
                 }
                repaint();
            }

            if(showEndScreen)
            {
                showEndScreen = false;
            }
            if(securityScreen)
            {
                securityScreen = false;
            }
        }

        if(gameAction == Canvas.UP)
        {
            if(displayHelp == true)
            {
                if(textY > 0)
                {
                    textY = textY - 4;
                }
            }

            if(arrowY > 40)
            {
                drawSmallArrow = false;
                arrowX = 4;
                arrowY = arrowY - 25;
                repaint();
            }
            if(arrowY == 140)
            {
                drawSmallArrow = true;
                arrowX = 12;
                repaint();
            }
        }



            if(gameAction == Canvas.RIGHT)
            {

                if(displayHelp == true)
                {
                    textX = textX + 4;
                }


                if(arrowY == 40)
                {
                    tenths++;
                    if(tenths == 10)
                    {
                        tenths = 0;
                    }
                    repaint();


                }
            	if(arrowY == 65)
            	{
                    secs++;
                    if(secs == 60)
                    {
                        secs = 0;
                    }
                    repaint();


                }
            	if(arrowY == 90)
            	{
                    mins++;
                    if(mins == 1441)
                    {
                        mins = 0;
                    }
                    repaint();


                }
            	// Held RIGHT raises the frame count 100 at a time, capped at 90000.
            	if(arrowY == 115)
            	{
                    numOfFrames = numOfFrames + 100;
                    if(numOfFrames > 90000)
                    {
                        numOfFrames = 90000;
                    }
                    repaint();


                }

                if(arrowY == 140)
                {
                    if(arrowX < 92)
                    {
                        arrowX = arrowX + 40;
                    }
                    drawSmallArrow = true;

                repaint();
                }
           }

            if(gameAction == Canvas.LEFT)
            {

                if(displayHelp == true)
                {
                    if(textX > 0)
                    {
                        textX = textX - 4;
                    }
                }

            	if(arrowY == 40)
            	{
                    tenths--;
                    if(tenths == -1)
                    {
                        tenths = 9;
                    }
                    repaint();


                }
                if(arrowY == 65)
            	{
                    secs--;
                    if(secs == -1)
                    {
                        secs = 59;
                    }
                    repaint();


                }
            	if(arrowY == 90)
            	{
                    mins--;
                    if(mins == -1)
                    {
                        mins = 1440;
                    }
                    repaint();


                }
            	// Held LEFT lowers the frame count 100 at a time, not below 25.
            	if(arrowY == 115)
            	{
                    numOfFrames = numOfFrames - 100;
                    if(numOfFrames < 25)
                    {
                        numOfFrames = 25;
                    }
                    repaint();


                }

                if(arrowY == 140)
                {
                    if(arrowX > 12)
                    {
                        arrowX = arrowX - 40;
                    }
                    drawSmallArrow = true;

                repaint();
                }
           }

    }

   /**
    * Draws every screen whose flag is set, in a fixed order, each one first filling the display
    * black, so a later block covers an earlier one. run decides which flags are set. paint also
    * writes shared state: scrl moves on each resolution-screen paint, help forces the arrow onto
    * the help button, and clearScreen is cleared once drawn.
    */
   protected void paint(Graphics g)
   {
        // Half the font height lets the main-screen numbers sit centred on row centres 45, 69, 95
        // and 119.
        fontHalf = g.getFont().getHeight()/2;

if(showNightScreen)
{
    g.setColor(0, 0, 0);
    g.fillRect(0, 0, getWidth(), getHeight());
    g.setColor(255, 0, 0);
    g.drawImage(nightImage, 0, 0, 0);
    g.drawImage(arrowImage, 12, arrowNY, 0);
}
if(showShutterScreen)
{
    g.setColor(0, 0, 0);
    g.fillRect(0, 0, getWidth(), getHeight());
    g.setColor(255, 0, 0);
    g.drawImage(shutterImage, 0, 0, 0);
    g.drawImage(arrowImage, 12, arrowShutterY, 0);
}

            if(showResScreen)
            {
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, getWidth(), getHeight());
                g.setColor(255, 0, 0);
                g.drawImage(resImage, 0, 0, 0);
                g.drawImage(arrowImage, arrowResX, arrowResY, 0);
                // The note is drawn at x scrl near the bottom (y 206) and shifts one pixel left
                // per paint, so it scrolls across as run keeps repainting.
                g.drawString(".........Note that the lower the resolution, the faster the phone should be able to capture the picture. The highest resolution is approximate and will vary between phones. High-end phones may capture the frame at 2048x1536. For making videos, a really high resolution will probably not be necessary.", scrl, 206, 0);
                scrl--;
            }

            if(showLandScreen)
            {
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, getWidth(), getHeight());
                g.setColor(255, 0, 0);
                g.drawImage(landImage, 0, 0, 0);
            }

            if(showMemoryScreen)
            {

                g.setColor(0, 0, 0);
                g.fillRect(0, 0, getWidth(), getHeight());
                g.setColor(255, 0, 0);
                g.drawImage(saveImage, 0, 0, 0);
                g.drawImage(arrowImage, arrowMemX, arrowMemY, 0);
            }

            if(!phoneSelected)
            {
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, getWidth(), getHeight());
                g.setColor(255, 0, 0);
                if(phoneImage != null)

                {
                    g.drawImage(phoneImage, 0, 0, 0);
                    g.drawImage(arrowImage, arrowPhoneX, arrowPhoneY, 0);
                }
            }

            if(showInstructions)
            {
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, getWidth(), getHeight());
                g.setColor(255, 0, 0);
                g.drawImage(splashPic, 0, 0, 0);
            // The small arrow is used on the button row at 140 and on the row below it.
            if(!drawSmallArrow)
            {
                g.drawImage(arrowImage, arrowX, arrowY, 0);
            }
            else g.drawImage(arrowImage2, arrowX, arrowY, 0);
            // Values are drawn at x 53, beside their rows, raised by half a font height.
            g.drawString(""+tenths, 53, 45-fontHalf, 0);
            g.drawString(""+secs, 53, 69-fontHalf, 0);
            g.drawString(""+mins, 53, 95-fontHalf, 0);
            g.drawString(""+numOfFrames, 53, 119-fontHalf, 0);
        }

        if(displayHelp)
        {
            // While help is open the arrow is held on the help button, so closing help returns
            // there.
            arrowX = 52;
            arrowY = 140;
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(255, 0, 0);


// Each help line sits one font height below the previous one, and textX and textY shift the whole
// block left and up to scroll it.
int fontHeight = g.getFont().getHeight();
                g.drawString("Press FIRE to go back.", 0 - textX, 0 - textY, 0);
                g.drawString("Instructions:", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("LifeCapture2 turns your", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("Sony Ericsson phone into a", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("time-lapse camera. It", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("can be used to make", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("funny or intersting time-", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("lapse videos. It can", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("also be used like a", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("cctv or spy camera etc.", 0 - textX, fontHeight - textY, 0);

                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("Note that if the phone", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("recieves an imcomming", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("call or text, operation", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("may be interrupted. If", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("you set the phone up for", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("a long period of time, it", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("may be best to use an", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("old SIM card to prevent", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("this.", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("", 0 - textX, fontHeight - textY, 0);

                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("Note that you will need", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("to be able to connect", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("your phone to your home", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("computer via a USB cable", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("to retrive the captured", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("images. For instructions", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("on how to do this you", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("will need to visit:", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("www.timelapse-site.example", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("and click 'Phone Applications'.", 0 - textX, fontHeight - textY, 0);

                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("The first time you use", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("the program, it is", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("reccomended that you use", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("the default settings. When the", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("program starts, select whether", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("to save the images to the", 0 - textX, fontHeight - textY, 0);

                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("phone or its memory card.", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("The pictures will be saved", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("in a folder called 'LC' tagged", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("with the date and time MM-DD-HH-MM", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("eg: 'LC03-23-08-40'. This is saved", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("in the picture folder of your ", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("phone or the DCIM folder of the", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("Memory Card. The saved pictures ", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("may not be visible on", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("your phone's file browser.", 0 - textX, fontHeight - textY, 0);

                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("Now select the resolution", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("of the pictures to be taken.", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("Resolutions shown may not be.", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("exact and will vary between phones.", 0 - textX, fontHeight - textY, 0);

                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("Now select the exposure, either", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("'normal' or 'night mode'.", 0 - textX, fontHeight - textY, 0);

                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("Now, from the main screen,", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("select how often a picture", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("will be taken in 10ths,", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("seconds and minutes with", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("the arrow keys. Then", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("select how many pictures.", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("to take(NFms).", 0 - textX, fontHeight - textY, 0);

                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("Highlight the green 'Start'", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("to begin. '", 0 - textX, fontHeight - textY, 0);

                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("If you want to stop capturing", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("pictures before the set number", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("of frames has been taken,", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("hold your phone's 'back'", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("or 'red phone' button for", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("a few seconds to exit", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("the program.", 0 - textX, fontHeight - textY, 0);

                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("Once started, the program", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("may ask you for permission", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("to use the camera and to", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("save the files. If it does,", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("you will need to adjust the", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("java permissions on your", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("phone. If you can't change", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("the permission for saving files", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("to 'ask once' you will need", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("to download the original version", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("of LifeCapture. ", 0 - textX, fontHeight - textY, 0);

                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("You will now need to", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("connect your phone to", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("your home computer and", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("copy the 'LCMM-DD-HH-MM'", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("folder to it. After you", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("have copied the ", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("folder, delete it from", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("your phone. For more detailed", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("instructions and help,", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("visit:", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("www.timelapse-site.example", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("and click 'Phone Applications'.", 0 - textX, fontHeight - textY, 0);

                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("You will also find help", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("on how to turn the images", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("into a video and some", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("examples I have done.", 0 - textX, fontHeight - textY, 0);


                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("LifeCaptureSE v2.1 - copyright", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("2009 Jordan Smith.", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("LifeCaptureSE v2.1 is provided", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("AS IS without warranty", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();
                g.drawString("of any kind.", 0 - textX, fontHeight - textY, 0);
                fontHeight = fontHeight + g.getFont().getHeight();



// A black strip over the bottom 38 pixels hides the text beneath it and holds the down-arrow
// image, drawn 32 pixels left of centre.
g.setColor(0, 0, 0);
g.fillRect(0, getHeight()-38, getWidth(), getHeight());

g.drawImage(downArrow, (getWidth()/2)-32, (getHeight()-34), 0);



        }

        // One-shot blank, cleared once drawn so later paints show the preview or other screens.
        if(clearScreen)
        {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, getWidth(), getHeight());
            clearScreen = false;
        }

        if(showBlankScreen)
        {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(255, 0, 0);
            g.drawString("Saving Images", 0, 0, 0);
            g.drawString("Please wait...", 0, 40, 0);
        }

        // End screen; the low-memory note appears only when memoryCaught is set.
        if(showEndScreen)
        {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.drawImage(endImage, 0, 0, 0);
            g.setColor(0, 255, 0);

            if(memoryCaught)

            {
                g.drawString("NFms Reduced to: "+numOfFrames, 0, 115, 0);
                g.drawString("Due to low memory.", 0, 120 + g.getFont().getHeight(), 0);
            }
        }

        if(securityScreen)
        {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(255, 0, 0);
            g.drawImage(securityPic, 0, 0, 0);
        }

    }

    /**
     * Receives player events from the platform and compares the event string against the
     * SnapshotControl constants. SHOOTING_STOPPED ends run's wait for the current shot.
     */
    public void playerUpdate( Player player, String event, Object eventData )
{
    if(event == SnapshotControl.SHOOTING_STOPPED)
    {
        playerStopped = true;
    }

    // A storage error counts toward crashCount across the whole session, not per shot. It also
    // releases run's wait, so capture moves on to the next frame.
    if(event == SnapshotControl.STORAGE_ERROR)
    {
        //Increment crash count after each crash, after more than three crashes end imaging
        crashCount++;
        if(crashCount > 3)
        {
            myAlert = new Alert("ERROR SAVING PIC");
            Display.getDisplay(fParent).setCurrent(myAlert);
            try{Thread.sleep(3000);}catch (Exception se) {}
            fParent.destroyApp(false);
            fParent = null;
        }
        //The shooting stops at a storage error
        playerStopped = true;
    }

}
}
