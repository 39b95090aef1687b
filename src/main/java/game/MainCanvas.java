/*
 * Hosts the game on a full-screen canvas driven by its own loop thread, and keeps most global game
 * state in static fields that other classes read and write. run times each repaint, adds it to
 * play time, starts queued music and sleeps out the rest of the frame budget. paintScreen draws
 * the menu or the game stage according to screenIndex and lays the pause overlay on top. playMusic
 * and setMusicVolume only record a music request; the loop thread creates the player later in
 * startPendingMusic. Key events are mapped into a bitmask held by KeyInput.
 */
package game;

import game.basic.BeginMidlet;
import game.com.kimjunco.j2me.ConvKeyCanvas;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class MainCanvas extends ConvKeyCanvas implements Runnable
{
    /**
     * Registers id 1 with Static and sets the static defaults when the class loads.
     */
    static
    {
        Static.regClass(1);
        cinitclone();
    }
    //define screen size
    public static int screenWidth ;
    public static int screenHeight;

    //define application state.
    public static byte gameMode ;
    public static boolean needsRelayout ;

    // Cac hang so mau
    public static int highlightColor ;
    public static int fontColor ;
    public static int bgColor ;

    //define application state.
    public static byte screenIndex ;

    //thoi gian
    public static int targetFps ;
    /**
     * The minimum number of milliseconds per frame as run uses it; it starts equal to targetFps.
     */
    public static int frameBudget;
    public static Thread loopThread ;
    private Stage gameScreen;                           //man chinh
    private MenuScreen menuScreen;                      //man menu
   
    public static boolean running ;
    /**
     * Milliseconds spent painting, summed only while Stage.pauseState is 0.
     */
    public static long frameTimeTotal ;
    public static boolean paused;
    public static boolean debugEnabled ;

    // Tham chieu doi tuong
    public static MainCanvas instance ;
    

    // Cac thuoc tinh font
    public static Font font ;
    public static int fontHeight ;
    public static int wideCharWidth ;

    // Cac hang so
    public static String hintMessage ;
    public static String creditText ;

    //url string.
    public static boolean shouldOpenUrl ;
    public static String urlToOpen ;
    public static boolean splashActive;
    public static String musicPath ;
    /**
     * The loop count handed to the player when it starts.
     */
    public static byte musicMode ;
    /**
     * Set when a track is queued; startPendingMusic creates the player and clears it.
     */
    public static boolean musicPending ;
    public static int scoreSaved;
    public static int timeSaved;
    /**
     * One player shared by all sound, so only one track is loaded at a time.
     */
    public static Player player;
    /**
     * 0 means sound is off: startPendingMusic creates no player while it is 0.
     */
    public static byte musicVolume ;
    public static VolumeControl volumeCtrl;
    public static byte loopCount;
    public static boolean hideHud;
    /**
     * Khoi tao canvas moi va khoi tao cac man hinh.
     */
    public MainCanvas()
    {
        // Full-screen mode is set before the size is read, so width and height cover the whole
        // display.
        setFullScreenMode(true);
        // cinitclone leaves running true, and startThread only starts a thread when it is false,
        // so it is cleared first.
        running = false;
        paused = true;
        screenWidth = getWidth();
        screenHeight = getHeight();
        instance = this;
        startThread();
        initScreens();
    }

    /**
     * Changes the frame time that run waits for; resetFrameBudget restores it to targetFps.
     */
    public static void adjustFrameBudget(int delta)
    {
        frameBudget += delta;
    }

    public static void resetFrameBudget()
    {
        frameBudget = targetFps;
    }

    public static MainCanvas getInstance()
    {
        return instance;
    }

    /**
     * Khoi tao tat ca mien hinh, dua cac mien hinh toi trang thai khoi tao.
     */
    public void initScreens()
    {
        // Only the stage gets init here; the menu's reset is called from resetMenu.
        gameScreen = new Stage();
        menuScreen=new MenuScreen();
        gameScreen.init();

    }

    /**
     * Khoi tao lai the hien cua mien hinh menu.
     */
    public void resetMenu()
    {
        if (menuScreen == null) {
            menuScreen = new MenuScreen();
        }
        menuScreen.reset();
        screenIndex = 0;
    }

    public void showResultScreen() {
	    if (menuScreen == null) {
	        menuScreen = new MenuScreen();
	    }
	    menuScreen.showResult();
	    screenIndex = 0; // vẫn ở main canvas nên để menu

	}
    
    protected void paintScreen(Graphics g)
    {
        g.setFont(font);

        // 0 shows the menu. 1 advances the game and then draws it, so game logic runs once per
        // painted frame. 6 ends the loop. Any other value draws nothing.
        switch (screenIndex)
        {
            default:
                break;
            case 0:
                menuScreen.paint(g);
                break;
            case 1:
                gameScreen.update();
                gameScreen.render(g);
                break;


            case 6:
                stopLoop();
                break;
        }
        // The pause overlay is drawn over whichever screen was painted.
        if(Stage.frozen){
        	Stage.drawPauseOverlay(g);
        }        
    }

    public void run() {
        while (running) {
            if (!MainCanvas.paused) {

                long frameStart = System.currentTimeMillis();

                repaintAndWait();
                long frameEnd = System.currentTimeMillis();

                // Frame time counts toward play time only while the stage is not paused.
                if (Stage.pauseState == 0) {
                    frameTimeTotal += frameEnd - frameStart;

                }
                long time = 0;
                // Queued music is created here, on the loop thread, once per frame.
                startPendingMusic();
                // Sleeps out what is left of the budget. Example: with a 60 ms budget, a frame
                // taking 25 ms gives a 35 ms sleep, and a 70 ms frame gives 0.
                if ((frameEnd - frameStart) < frameBudget) {
                    time = frameBudget - (frameEnd - frameStart);
                }
                try {
                    Thread.sleep(time);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    // While paused, the loop only polls once every millisecond.
                    Thread.sleep(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // After the loop ends, a requested URL is handed to the platform before the application
        // exits.
        if (MainCanvas.shouldOpenUrl) {
            try {
                BeginMidlet.instance.platformRequest(MainCanvas.urlToOpen);
            } catch (ConnectionNotFoundException e) {
                e.printStackTrace();
            }
        }
        BeginMidlet.instance.exitApp();
    }
    
    
    
    /**
     * Any old player is stopped, released and closed first, then the request is stored;
     * startPendingMusic creates the new player on the next frame. type becomes the loop count, so
     * 1 plays the track once. A null or empty path leaves everything as it is.
     */
    public static void playMusic(String path, int type) {
        if (path == null || path.equals("")) {
            return;
        }
        if (player != null) {
            try {
                if (player.getState() == Player.STARTED) {
                    player.stop();
                }
                if (player.getState() == Player.PREFETCHED) {
                    player.deallocate();
                }
                player.close();
                player = null;
            } catch (MediaException mediaException) {
                mediaException.printStackTrace();
            }
        }
        musicPath = path;
        musicMode = (byte) type;
        musicPending = true;
    }

    /**
     * With realStop false the player is only stopped, and resumeMusic can restart it. With true it
     * is closed and musicVolume is set to 0, so nothing plays again until setMusicVolume gives a
     * non-zero volume. Errors are ignored, and any queued request is cancelled in both cases.
     */
    public static void stopMusic(boolean realStop) {
        try {
            if (player != null) {
                if (!realStop) {
                    player.stop();
                } else {
                    if (player.getState() == Player.STARTED) {
                        player.stop();
                    }
                    if (player.getState() == Player.PREFETCHED) {
                        player.deallocate();
                    }
                    player.close();
                    player = null;
                    volumeCtrl = null;
                    musicVolume = 0;
                }
            }
        } catch (Exception exception) {
        }
        musicPending = false;
    }

    public static void resumeMusic() {
        try {
            if (player != null) {
                player.start();
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Does nothing until some track has been requested. A volume of 0 stops and releases the
     * player. A non-zero level goes to the volume control if there is one; otherwise the track is
     * queued to be created at that level.
     */
    public static void setMusicVolume(int volume) {
        if (musicPath == null) {
            return;
        }
        if (volume == 0) {
            stopMusic(true);
        } else {
            musicVolume = (byte) volume;
            if (volumeCtrl != null) {
                volumeCtrl.setLevel(volume);
            } else {
                musicPending = true;
            }
        }
    }

    private void startPendingMusic() {
        if (musicPending) {
            // With the volume at 0 the request stays queued until a volume is set.
            if (musicVolume != 0) {
                try {
                    player = Manager.createPlayer(
                            getClass().getResourceAsStream(musicPath),
                            "audio/x-wav");

                    // The player goes through realize and prefetch before start, and each step is
                    // skipped if the state shows it has already happened.
                    if (player.getState() == Player.UNREALIZED) {
                        player.realize();
                    }
                    if (player.getState() == Player.REALIZED) {
                        player.prefetch();
                    }
                    // The loop count given to playMusic is applied before start so it affects the
                    // first play.
                    player.setLoopCount(MainCanvas.musicMode);
                    player.start();
                    volumeCtrl = (VolumeControl) player.getControl("VolumeControl");
                    // A player without a volume control gives null.
                    if (volumeCtrl != null) {
                        volumeCtrl.setLevel(musicVolume);
                    }
                } catch (MediaException mediaException) {
                    mediaException.printStackTrace();
                } catch (IOException iOException) {
                    iOException.printStackTrace();
                }
                // Cleared even after a failure, so a missing or bad resource is tried only once.
                musicPending = false;
            }
        }
    }
    
    
    /**
     * The sign is dropped first. Bit 0 is cleared on any press and set on any release. The search
     * runs from the last index down to 1, so index 0 never matches, and if a code appears twice
     * the higher index wins. A match at index 3, for example, sets bit 3.
     */
    public void handleKeyPress(int keyCode) {
        keyCode = Math.abs(keyCode);
        KeyInput.keyBits &= ~(1 << 0);
        for (int i = KeyInput.keyCodes.length - 1; i > 0; i--) {
            if (KeyInput.keyCodes[i] == keyCode) {
                KeyInput.keyBits |= 1 << i;
                break;
            }
        }
    }

    protected void handleKeyRelease(int keyCode) {
        keyCode = Math.abs(keyCode);
        // Setting bit 0 marks that a key was released; only the matched key's bit is cleared, so
        // other held keys stay set.
        KeyInput.keyBits |= 1 << 0;
        for (int i = KeyInput.keyCodes.length - 1; i > 0; i--) {
            if (KeyInput.keyCodes[i] == keyCode) {
                KeyInput.keyBits &= ~(1 << i);
                break;
            }
        }
    }
    

    public void startThread() {
        // Guarded by running, so a second call does not start a second loop thread; KeyInput is
        // initialised before the thread starts.
        if (!running) {
            paused = false;
            frameTimeTotal = 0;
            running = true;
            loopThread = new Thread(this);
            KeyInput.init();
            loopThread.start();
        }
    }
   
    public static void stopLoop(){
        // run sees the flag at its next check, leaves the loop, then opens any pending URL and
        // exits.
        running=false;    
    }
    
    public void showNotify(){
        // If the loop has already ended with a URL pending, the application exits when it returns
        // to the foreground.
        if (shouldOpenUrl && !running) {
            BeginMidlet.instance.exitApp();
        }
    }

    public void hideNotify() {
        // On losing focus while running, held keys are released and the stage is frozen, which
        // stops fruit movement and brings up the pause overlay.
        if (running) {
            KeyInput.release();
            Stage.frozen = true;
        }
    }

    public static void cinitclone()
    {
        // Defaults that hold until the constructor reads the real canvas size.
        screenWidth = 240;
        screenHeight = 320;
        gameMode = 0;
        needsRelayout = false;

        highlightColor = 0xff0000;
        fontColor = 0xffffff;
        bgColor = 0x000000;

        screenIndex = 0;

        // run treats frameBudget as milliseconds, so 60 here means at least 60 ms per frame.
        targetFps = 60;
        frameBudget = targetFps;
        running = true;
        debugEnabled = false;




        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        fontHeight = font.getHeight();
        // The width of one wide glyph in the current font.
        wideCharWidth = font.stringWidth("\u5bbd");

        hintMessage = "H\u00e3y c\u1ed1 g\u1eafng c\u1eaft \u0111\u01b0\u1ee3c nhi\u1ec1u tr\u00e1i c\u00e2y nh\u1ea5t.D\u00f9ng c\u00e1i ph\u00edm s\u1ed1 \u0111\u1ec3 c\u1eaft tr\u00e1i c\u00e2y!";
        creditText = "Vi\u1ec7t h\u00f3a b\u1edfi T\u00e8o.T\u1ea3i nhi\u1ec1u game  h\u01a1n n\u1eefa t\u1ea1i                             http://games.example .Th\u1ea3o lu\u1eadn Vi\u1ec7t h\u00f3a t\u1ea1i http://forum.example/forum       ";


        shouldOpenUrl = false;
        urlToOpen = "";
        splashActive = false;

        musicPath = null;
        musicMode = 0;
        musicPending = false;
        scoreSaved=0;
        timeSaved=0;
        hideHud=false;
    }
}
