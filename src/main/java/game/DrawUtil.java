package game;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Random numbers, image loading and the drawing helpers the game shares.
 */
public class DrawUtil {
    static {
        Static.regClass(4);
        cinitclone();
    }
    public static Font fontNormal;
    public static Font fontBold;
    public static Font fontItalic;
    /** Loaded images by path, so each is read once. */
    public static Hashtable imageCache;
    public static int tileWidth;
    public static boolean clipEnabled;
    public static boolean flipped;
    public static int scaleX;
    public static String cachedPath;
    public static int scaleY;
    public static int alpha;
    public static int[] pixelBuffer;
    public static int[] colorBuffer;
    public static int clipX;
    public static int clipY;
    public static int clipW;
    public static int clipH;
    public static int rotation;
    public static int originX;
    public static int originY;
    public static int depth;
    public static boolean mirror;
    public static int anchor;
    public static int lineCount;
    /** State of randomInt's generator. */
    public static long seed;
    public static int translateX;
    public static int translateY;

    /** A random number from a to b, both ends included. */
    public static int randomInt(int a, int b) {
        seed = seed * 0x5DEECE66DL + 0xBL;
        return a + (int) ((seed >>> 17) % (b - a + 1));
    }

    /** The image at path, read once; null when it cannot be read. */
    public static Image loadImage(String path) {
        Image img = (Image) imageCache.get(path);
        if (img == null) {
            try {
                img = Image.createImage(path);
                imageCache.put(path, img);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return img;
    }

    /** Draws each digit of text from img, a row of the ten glyphs 0 to 9, each w by h. */
    public static void drawText(Graphics g, Image img, String text, int x, int y, int w, int h) {
        for (int i = 0; i < text.length(); i++) {
            g.drawRegion(img, (text.charAt(i) - '0') * w, 0, w, h, 0, x + i * w, y,
                    Graphics.TOP | Graphics.LEFT);
        }
    }

    /** Plays a copy of s once at its position, over the stage. */
    public static void drawSprite(Sprite s) {
        Stage.effectList.addElement(new Sprite(s));
    }

    public static void cinitclone() {
        imageCache = new Hashtable();
        seed = System.currentTimeMillis();
    }
}
