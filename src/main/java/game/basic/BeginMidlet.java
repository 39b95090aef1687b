package game.basic;

import game.MainCanvas;
import game.Static;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts. It shows one MainCanvas and ends the app for it.
 */
public class BeginMidlet extends MIDlet {
    static {
        Static.regClass(2);
        cinitclone();
    }
    public static BeginMidlet instance;

    protected void startApp() {
        // Called again on resume: only a new launch sets the game up.
        if (instance != this) {
            // Classes loaded by an earlier launch in this VM start from their defaults again.
            new Static().cinitAll();
            instance = this;
            Display.getDisplay(this).setCurrent(new MainCanvas());
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    /** Closes the player, drops every registered class's static state and ends the MIDlet. */
    public void exitApp() {
        MainCanvas.stopMusic(true);
        new Static().clearAll();
        notifyDestroyed();
    }

    public static void cinitclone() {
        instance = null;
    }
}
