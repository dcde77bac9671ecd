import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class LifeCapture extends MIDlet {

    private LifeCanvas myCanvas;

   public void startApp()
   {
        //The phone may call startApp again after pauseApp: only start once
        if(myCanvas == null)
        {
            myCanvas = new LifeCanvas(this);
            Display.getDisplay(this).setCurrent(myCanvas);
            myCanvas.start();
        }
   }

   public void pauseApp()
   {
   }

   public void destroyApp(boolean unconditional)
   {
        try
        {
            myCanvas.destroyCamera();
        }
        catch(NullPointerException e){}//No camera was opened before the capture.
        notifyDestroyed();
   }
}
