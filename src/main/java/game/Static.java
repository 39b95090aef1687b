/*
 * Keeps a registry of class ids and offers two ways to reset each class's static fields.
 * cinitclones runs the class's own cinitclone, which restores its start values, while clears sets
 * every listed field to zero, false or null. Each game class's static initializer calls regClass
 * with its id, so the shared vector lists ids in the order the classes were loaded, and the
 * constructor passes that vector to the Stack superclass. Ids 0 to 8 map to the same class in both
 * switches; any other id does nothing.
 */
package game;

import game.basic.BeginMidlet;
import game.basic.hayy;

import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import lib.Stack;

public final class Static extends Stack {
    /**
     * Java initialises this class before running any of its static methods, so the vector is ready
     * even when regClass is first called from another class's static block.
     */
    private static Vector staticvector=new Vector();
    private MainCanvas currentScreen;
    private BeginMidlet midlet;
    private Thread loopThread;
    private Image leftPanel;
    private Image bottomPanel;
    private Image rightPanel;
    private Vector effects;
    private Vector ranking;
    private Hashtable settings;
    private int[] heights;
    private Random rng;
    private short wave;
    private int screenWidth;
    private int screenHeight;
    private int imgw;
    private int imgh;
    private int menuIndex;
    private int subMenuIndex;
    private int stars;
    private byte speedLevel;
    private int spawnX;
    private int spawnY;
    private int score;
    private int lives;
    private int extraLives;
    private int comboCount;
    private byte menuState;
    private int pauseTicks;
    private int levelIndex;
    private int timeLeft;
    private byte ballType;
    private int level2;
    private boolean sfxOn;
    private boolean musicOn;
    private boolean touchEnabled;
    private boolean demoMode;
    private boolean lastScore;
    private boolean debugMode;
    private boolean isMuted;
    private boolean inputLocked;
    private String saveKey;
    private String playerName;
    private String versionText;
    private String creditsText;
    private String urlText;
    private byte difficulty;
    private Image imgSplash;
    private Image imgOverlay;
    private Image imgNumbers;
    private Image imgButton;
    private Image imgBar;
    private boolean vibrate;
    private boolean needsRedraw;
    private Image slashLine;
    private Image lifeTxt;
    private int slashCount;
    private long startTimeMillis;
    private boolean hasWon;
    private String hintText;
    private boolean showHint;
    private boolean isLoading;
    private boolean soundOn;
    private int comboTimer;
    private int missCount;
    private int wetScore;
    private byte keyState;
    private byte inputMode;
    private String message;
    private int displayScore;
    private int flashTimer;
    private int shakeTimer;
    private int bonusCount;
    private int cooldown;
    private boolean canContinue;
    private boolean isPaused;
    private boolean isGameOver;
    private boolean exitRequested;
    private String lastUrl;
    private Image imgFruit;
    private Image imgBomb;
    private Image imgBasket;
    private Image imgHeart;
    private Image imgCombo;
    private Image imgTitle;
    private Image imgKnife;
    private Image imgLeaf;
    private Image imgStar;
    private int frameCounter;
    private int pendingAction;
    private int fruitCount;
    private int bannerY;
    private int bounceTimer;
    private boolean wasHit;
    private Vector sprites;
    private int pulseTimer;
    private int spawnDelay;
    private int tickCounter;
    private int scrollOffset;
    private long lastFrameTime;
    private int bestScore;
    private int hitCount;
    private int sliceTotal;
    private long elapsedMillis;
    private int penaltyPoints;
    private int[] colorTable;
    private byte cutMode;
    private int gravity;
    private Player musicPlayer;
    private VolumeControl volumeControl;
    private String[] menuItems;
    private Sprite bladeSprite;
    private Sprite splashSprite;
    private Sprite bombSprite;
    /**
     * Hands the registry, holding every id registered so far, to the Stack superclass.
     */
    public Static(){
        super(staticvector);
    }
    /**
     * Ids are appended in call order, wrapped in Integer because a Vector holds objects; a
     * repeated id is added again.
     */
    public static void regClass(int i){
	    staticvector.addElement(new Integer(i));
    }	
    
    /**
     * Example: id 1 reruns MainCanvas.cinitclone, which puts the screen size back to 240 x 320,
     * targetFps and frameBudget to 60, and running back to true.
     */
    public final void cinitclones(int i)
    {
        switch(i)
        {
            case 0: Fruit.cinitclone();	break;
            case 1: MainCanvas.cinitclone();	break;
            case 2: BeginMidlet.cinitclone();	break;
            case 3: Stage.cinitclone();	break;
            case 4: DrawUtil.cinitclone();	break;
            case 5: KeyInput.cinitclone();	break;
            case 6: Stats.cinitclone();	break;
            case 7: MenuScreen.cinitclone();	break;
            case 8: hayy.cinitclone();	break;
            default: break;
        }
    }

    /**
     * Unlike cinitclones, this leaves values at zero rather than at their defaults. After id 1,
     * for example, the screen size is 0 x 0 and frameBudget is 0 until cinitclones or a new canvas
     * sets them again.
     */
    public final void clears(int i)
    {
        switch(i)
        {
            // Same effect as Fruit.cinitclone: the shared digit image is dropped.
            case 0: Fruit.digitImage = null; break;
            case 1: MainCanvas.screenWidth = 0;
                MainCanvas.screenHeight = 0;
                MainCanvas.gameMode = 0;
                MainCanvas.needsRelayout = false;
                MainCanvas.highlightColor = 0;
                MainCanvas.fontColor = 0;
                MainCanvas.bgColor = 0;
                MainCanvas.screenIndex = 0;
                MainCanvas.targetFps = 0;
                MainCanvas.frameBudget = 0;
                MainCanvas.loopThread = null;
                // With running false, a loop thread still inside run leaves its loop at the next
                // check; the thread reference itself is only set to null.
                MainCanvas.running = false;
                MainCanvas.frameTimeTotal = 0;
                MainCanvas.paused = false;
                MainCanvas.debugEnabled = false;
                // After this, getInstance returns null until a new canvas is built.
                MainCanvas.instance = null;
                MainCanvas.hintMessage = null;
                MainCanvas.creditText = null;
                MainCanvas.shouldOpenUrl = false;
                MainCanvas.urlToOpen = null;
                MainCanvas.splashActive = false;
                MainCanvas.musicPath = null;
                MainCanvas.musicMode = 0;
                MainCanvas.musicPending = false;
                MainCanvas.scoreSaved = 0;
                MainCanvas.timeSaved = 0;
                MainCanvas.player = null;
                // A volume of 0 also stops startPendingMusic from creating a player until a volume
                // is set.
                MainCanvas.musicVolume = 0;
                MainCanvas.volumeCtrl = null;
                MainCanvas.loopCount = 0;
                MainCanvas.hideHud = false; break;
            case 2: BeginMidlet.instance = null; break;
            // Score counters and health go to 0, and every Stage image, label and list reference
            // is dropped.
            case 3: Stage.score = 0;
                Stage.fruitsCut = 0;
                Stage.missed = 0;
                Stage.health = 0;
                Stage.bombCounter = 0;
                Stage.backdrop = null;
                Stage.startTime = 0;
                Stage.effectSprite = null;
                Stage.scoreLabel = null;
                Stage.comboLabel = null;
                Stage.timeLabel = null;
                Stage.hintLabel = null;
                Stage.pauseLabel = null;
                Stage.gameOverLabel = null;
                Stage.resultLabel = null;
                Stage.fruitImages = null;
                Stage.bombImages = null;
                Stage.bladeImages = null;
                Stage.splashImages = null;
                Stage.effectList = null;
                Stage.sliceList = null;
                Stage.trailList = null;
                Stage.tempSprite = null;
                Stage.spawnTimer = 0;
                // 0 is the value for which run adds frame time to the play-time total.
                Stage.pauseState = 0;
                Stage.leftFruits = null;
                Stage.rightFruits = null;
                Stage.waveIndex = 0;
                Stage.combo = 0;
                Stage.streak = 0;
                Stage.bestStreak = 0;
                Stage.gameTicks = 0;
                Stage.bombExploded = false;
                Stage.levelClear = false;
                Stage.hasBonus = false;
                Stage.isDragging = false;
                Stage.bombThreshold = 0;
                // With frozen false, fruit movement in updatePosition resumes.
                Stage.frozen = false; break;
            case 4: DrawUtil.fontNormal = null;
                DrawUtil.fontBold = null;
                DrawUtil.fontItalic = null;
                DrawUtil.imageCache = null;
                DrawUtil.tileWidth = 0;
                DrawUtil.clipEnabled = false;
                DrawUtil.flipped = false;
                DrawUtil.scaleX = 0;
                DrawUtil.cachedPath = null;
                DrawUtil.scaleY = 0;
                DrawUtil.alpha = 0;
                DrawUtil.pixelBuffer = null;
                DrawUtil.colorBuffer = null;
                DrawUtil.clipX = 0;
                DrawUtil.clipY = 0;
                DrawUtil.clipW = 0;
                DrawUtil.clipH = 0;
                DrawUtil.rotation = 0;
                DrawUtil.originX = 0;
                DrawUtil.originY = 0;
                DrawUtil.depth = 0;
                DrawUtil.mirror = false;
                DrawUtil.anchor = 0;
                DrawUtil.lineCount = 0;
                DrawUtil.seed = 0;
                DrawUtil.translateX = 0;
                DrawUtil.translateY = 0; break;
            case 5: KeyInput.keyCodes = null;
                // A keyBits value of 0 clears every pressed key as well as the release flag in bit
                // 0.
                KeyInput.keyBits = 0; break;
            case 6: Stats.score = 0; break;
            case 7: MenuScreen.itemCount = 0;
                MenuScreen.selected = 0;
                MenuScreen.wrap = false;
                MenuScreen.titleText = null;
                MenuScreen.scrollPos = 0; break;
            case 8: hayy.data = null;
                hayy.buffer = null;
                hayy.table = null;
                hayy.cache = null;
                hayy.store = null;
                hayy.ready = false;
                hayy.active = false; break;
            default: break;
        }
    }
}
