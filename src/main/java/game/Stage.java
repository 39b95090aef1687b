package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The play screen. Fruits are thrown up from the bottom, each showing a digit, and a number key
 * cuts every uncut fruit that shows it. Its state is static, so Fruit and MainCanvas reach it.
 */
public class Stage {
    static {
        Static.regClass(3);
        cinitclone();
    }
    /** Frame size of the fruit, blade and hit sheets. */
    private static final int FRAME = 32;
    private static final int RATING_WIDTH = 48;
    private static final int RATING_HEIGHT = 16;
    /** A new fruit every so many ticks. */
    private static final int SPAWN_TICKS = 12;
    private static final int BOMB_KIND = 6;

    public static int score;
    public static int fruitsCut;
    public static int missed;
    public static int health;
    public static int bombCounter;
    public static Image backdrop;
    public static long startTime;
    /** The explosion while it plays. */
    public static Sprite effectSprite;
    public static String scoreLabel;
    public static String comboLabel;
    public static String timeLabel;
    public static String hintLabel;
    public static String pauseLabel;
    public static String gameOverLabel;
    public static String resultLabel;
    /** Sheets by fruit kind: row 0 whole, rows 1 and 2 the halves or the animation after the cut. */
    public static Image[] fruitImages;
    public static Image[] bombImages;
    /** The blade and the hit effect. */
    public static Image[] bladeImages;
    /** The rating and the explosion. */
    public static Image[] splashImages;
    /** Sprites played once over the stage. */
    public static Vector effectList;
    /** The fruits in play. */
    public static Vector sliceList;
    public static Vector trailList;
    public static Sprite tempSprite;
    public static int spawnTimer;
    public static byte pauseState;
    public static Vector leftFruits;
    public static Vector rightFruits;
    public static int waveIndex;
    /** How many fruits the last press cut. */
    public static int combo;
    public static int streak;
    public static int bestStreak;
    public static int gameTicks;
    public static boolean bombExploded;
    public static boolean levelClear;
    public static boolean hasBonus;
    public static boolean isDragging;
    /** In mode 0, the bombs cut before the explosion. */
    public static int bombThreshold;
    public static boolean frozen;

    /** Loads the images once and starts a new game. */
    public void init() {
        if (fruitImages == null) {
            backdrop = DrawUtil.loadImage("/ui/bg.png");
            fruitImages = new Image[9];
            for (int k = 0; k < fruitImages.length; k++) {
                fruitImages[k] = DrawUtil.loadImage("/fruit/" + k + ".png");
            }
            bladeImages = new Image[] {DrawUtil.loadImage("/fx/blade.png"), DrawUtil.loadImage("/fx/hit.png")};
            splashImages = new Image[] {DrawUtil.loadImage("/fx/rating.png"), DrawUtil.loadImage("/fx/boom.png")};
        }
        score = 0;
        fruitsCut = 0;
        missed = 0;
        health = 100;
        bombCounter = 0;
        bombThreshold = 3;
        bombExploded = false;
        effectSprite = null;
        effectList = new Vector();
        sliceList = new Vector();
        spawnTimer = 0;
        gameTicks = 0;
        combo = 0;
        frozen = false;
        pauseState = 0;
    }

    /** Runs the rules for one tick. */
    public void update() {
        if (frozen) {
            return;
        }
        if (KeyInput.pressed(KeyInput.SOFT_LEFT) || KeyInput.pressed(KeyInput.SOFT_RIGHT)) {
            frozen = true;
            pauseState = 1;
            return;
        }
        gameTicks++;
        for (int digit = 1; digit <= 9; digit++) {
            if (KeyInput.pressed(digit)) {
                cut(digit);
            }
        }
        if (++spawnTimer >= SPAWN_TICKS) {
            spawnTimer = 0;
            byte kind = (byte) DrawUtil.randomInt(0, 8);
            Fruit f = new Fruit(kind, new Sprite(fruitImages[kind], FRAME, FRAME));
            f.setType(DrawUtil.randomInt(1, 9));
            sliceList.addElement(f);
        }
        for (int i = sliceList.size() - 1; i >= 0; i--) {
            Fruit f = (Fruit) sliceList.elementAt(i);
            if (f.y > MainCanvas.screenHeight) {
                if (f.state == 0 && f.kind != BOMB_KIND) {
                    missed++;
                }
                sliceList.removeElementAt(i);
            }
        }
        if (health == 0 || (bombExploded && !effectList.contains(effectSprite))) {
            MainCanvas.scoreSaved = score;
            MainCanvas.timeSaved = seconds();
            if (score > Stats.score) {
                Stats.score = score;
            }
            MainCanvas.getInstance().showResultScreen();
        }
    }

    /** Cuts every uncut fruit that shows digit; each scores the number cut by this press. */
    private void cut(int digit) {
        combo = 0;
        for (int i = 0; i < sliceList.size(); i++) {
            Fruit f = (Fruit) sliceList.elementAt(i);
            if (f.state == 0 && f.fruitType == digit) {
                combo++;
            }
        }
        Sprite hit = new Sprite(bladeImages[1], FRAME, FRAME);
        Sprite blade = new Sprite(bladeImages[0], FRAME, FRAME);
        Sprite rating = new Sprite(splashImages[0], RATING_WIDTH, RATING_HEIGHT);
        for (int i = 0; i < sliceList.size(); i++) {
            Fruit f = (Fruit) sliceList.elementAt(i);
            if (f.state == 0 && f.fruitType == digit) {
                f.slash(combo, hit, digit, blade, rating);
                f.state = 1;
                if (f.kind == BOMB_KIND) {
                    f.setHitLayer(1);
                } else if (f.kind > BOMB_KIND) {
                    Sprite effect = new Sprite(fruitImages[f.kind], FRAME, FRAME);
                    effect.setFrame(1);
                    f.attachSlices(digit, hit, effect);
                }
                score += combo;
                fruitsCut++;
            }
        }
    }

    private static int seconds() {
        return gameTicks * MainCanvas.frameBudget / 1000;
    }

    public void render(Graphics g) {
        g.drawImage(backdrop, 0, 0, Graphics.TOP | Graphics.LEFT);
        for (int i = 0; i < sliceList.size(); i++) {
            ((Fruit) sliceList.elementAt(i)).draw(g);
        }
        for (int i = effectList.size() - 1; i >= 0; i--) {
            Sprite s = (Sprite) effectList.elementAt(i);
            s.paint(g, s.x, s.y);
            if (!frozen) {
                if (s.isFinished()) {
                    effectList.removeElementAt(i);
                } else {
                    s.nextFrame();
                }
            }
        }
        int line = MainCanvas.fontHeight;
        g.setColor(MainCanvas.fontColor);
        g.drawString(scoreLabel + score, 2, 2, Graphics.TOP | Graphics.LEFT);
        g.drawString("M\u00e1u: " + health, 2, 2 + line, Graphics.TOP | Graphics.LEFT);
        g.drawString(timeLabel + seconds(), MainCanvas.screenWidth - 2, 2, Graphics.TOP | Graphics.RIGHT);
        g.drawString("Bom: " + bombCounter, MainCanvas.screenWidth - 2, 2 + line, Graphics.TOP | Graphics.RIGHT);
    }

    /**
     * Type 1 is the explosion: a w by h effect centred on (x, y). The last argument is not used by
     * it.
     */
    public static void spawnEffect(int type, int x, int y, int w, int h, int range) {
        if (type == 1) {
            effectSprite = new Sprite(splashImages[1], w, h);
            effectSprite.setPosition(x - w / 2, y - h / 2);
            effectList.addElement(effectSprite);
        }
    }

    /** Drawn over any screen while frozen: fire resumes, the right soft key goes to the menu. */
    public static void drawPauseOverlay(Graphics g) {
        int w = MainCanvas.screenWidth;
        int y = MainCanvas.screenHeight / 2 - MainCanvas.fontHeight;
        g.setColor(MainCanvas.bgColor);
        g.fillRect(0, y - 4, w, MainCanvas.fontHeight * 2 + 8);
        g.setColor(MainCanvas.highlightColor);
        g.drawString(pauseLabel, w / 2, y, Graphics.TOP | Graphics.HCENTER);
        g.setColor(MainCanvas.fontColor);
        g.drawString(hintLabel, w / 2, y + MainCanvas.fontHeight, Graphics.TOP | Graphics.HCENTER);
        if (KeyInput.pressed(KeyInput.FIRE)) {
            frozen = false;
            pauseState = 0;
        } else if (KeyInput.pressed(KeyInput.SOFT_RIGHT)) {
            frozen = false;
            pauseState = 0;
            MainCanvas.getInstance().resetMenu();
        }
    }

    public static void cinitclone() {
        scoreLabel = "\u0110i\u1ec3m: ";
        timeLabel = "Th\u1eddi gian: ";
        pauseLabel = "T\u1ea1m d\u1eebng";
        hintLabel = "OK: ch\u01a1i ti\u1ebfp - Ph\u1ea3i: menu";
        resultLabel = "K\u1ebft qu\u1ea3";
        frozen = false;
        pauseState = 0;
    }
}
