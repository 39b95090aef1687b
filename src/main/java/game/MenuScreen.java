package game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The menu: the main page, help, about and the result of the last game. paint draws the current
 * page and acts on its keys.
 */
public class MenuScreen {
    private static final int MAIN = 0;
    private static final int HELP = 1;
    private static final int ABOUT = 2;
    private static final int RESULT = 3;
    private static final String[] ITEMS = {
        "Ch\u01a1i c\u1ed5 \u0111i\u1ec3n",       // play in mode 0
        "Ch\u01a1i th\u01b0 gi\u00e3n",           // play in mode 2
        "\u00c2m thanh: ",
        "H\u01b0\u1edbng d\u1eabn",
        "Gi\u1edbi thi\u1ec7u",
        "Tho\u00e1t"
    };
    // After ITEMS, which cinitclone reads.
    static {
        Static.regClass(7);
        cinitclone();
    }

    /** Items on the main page. */
    public static int itemCount;
    /** The highlighted item. */
    public static int selected;
    public static boolean wrap;
    /** The title of the page shown. */
    public static String titleText;
    /** How far the about text has scrolled up. */
    public static int scrollPos;

    private int page;

    public MenuScreen() {
        reset();
    }

    /** Goes to the main page. */
    public void reset() {
        open(MAIN, "C\u1eaft tr\u00e1i c\u00e2y");
    }

    /** Goes to the result of the game just played. */
    public void showResult() {
        open(RESULT, Stage.resultLabel);
    }

    private void open(int page, String title) {
        this.page = page;
        titleText = title;
        scrollPos = 0;
    }

    public void paint(Graphics g) {
        int w = MainCanvas.screenWidth;
        int line = MainCanvas.fontHeight;
        int top = line * 3;
        g.setColor(MainCanvas.bgColor);
        g.fillRect(0, 0, w, MainCanvas.screenHeight);
        g.setColor(MainCanvas.fontColor);
        if (page == MAIN) {
            for (int i = 0; i < itemCount; i++) {
                String item = ITEMS[i];
                if (i == 2) {
                    item += MainCanvas.musicVolume == 100 ? "B\u1eadt" : "T\u1eaft";
                }
                g.setColor(i == selected ? MainCanvas.highlightColor : MainCanvas.fontColor);
                g.drawString(item, w / 2, top + i * (line + 4), Graphics.TOP | Graphics.HCENTER);
            }
            if (KeyInput.pressed(KeyInput.UP) || KeyInput.pressed(2)) {
                selected = (selected + itemCount - 1) % itemCount;
            } else if (KeyInput.pressed(KeyInput.DOWN) || KeyInput.pressed(8)) {
                selected = (selected + 1) % itemCount;
            } else if (KeyInput.pressed(KeyInput.FIRE) || KeyInput.pressed(5)) {
                choose();
            }
        } else {
            if (page == HELP) {
                drawWrapped(g, MainCanvas.hintMessage, top);
            } else if (page == ABOUT) {
                // The text rises from the bottom and starts again once it has left the screen.
                if (drawWrapped(g, MainCanvas.creditText, MainCanvas.screenHeight - scrollPos) < 0) {
                    scrollPos = 0;
                } else {
                    scrollPos++;
                }
                if (KeyInput.pressed(KeyInput.FIRE)) {
                    String credit = MainCanvas.creditText;
                    int start = credit.indexOf("http://");
                    MainCanvas.urlToOpen = credit.substring(start, credit.indexOf(' ', start));
                    MainCanvas.shouldOpenUrl = true;
                    MainCanvas.stopLoop();
                }
            } else {
                g.drawString(Stage.scoreLabel + MainCanvas.scoreSaved, w / 2, top, Graphics.TOP | Graphics.HCENTER);
                g.drawString(Stage.timeLabel + MainCanvas.timeSaved, w / 2, top + line, Graphics.TOP | Graphics.HCENTER);
                g.drawString("Cao nh\u1ea5t: " + Stats.score, w / 2, top + line * 2, Graphics.TOP | Graphics.HCENTER);
            }
            // Any other key goes back to the main page.
            if ((KeyInput.keyBits & ~1) != 0) {
                KeyInput.keyBits &= 1;
                reset();
            }
        }
        g.setColor(MainCanvas.bgColor);
        g.fillRect(0, 0, w, top - line);
        g.setColor(MainCanvas.highlightColor);
        g.drawString(titleText, w / 2, line / 2, Graphics.TOP | Graphics.HCENTER);
    }

    private void choose() {
        switch (selected) {
            case 0:
            case 1:
                MainCanvas.gameMode = (byte) (selected * 2);
                MainCanvas.getInstance().initScreens();
                MainCanvas.screenIndex = 1;
                break;
            case 2:
                if (MainCanvas.musicVolume == 100) {
                    MainCanvas.musicVolume = 0;
                    MainCanvas.stopMusic(true);
                } else {
                    MainCanvas.musicVolume = 100;
                }
                break;
            case 3:
                open(HELP, ITEMS[3]);
                break;
            case 4:
                open(ABOUT, ITEMS[4]);
                break;
            default:
                MainCanvas.screenIndex = 6;
                break;
        }
    }

    /** Draws text in lines that fit the screen, from y down; returns the y below the last line. */
    private static int drawWrapped(Graphics g, String text, int y) {
        Font font = MainCanvas.font;
        int width = MainCanvas.screenWidth - 8;
        int start = 0;
        while (start < text.length()) {
            int end = text.length();
            while (font.substringWidth(text, start, end - start) > width) {
                int space = text.lastIndexOf(' ', end - 1);
                end = space > start ? space : end - 1;
            }
            g.drawString(text.substring(start, end), 4, y, Graphics.TOP | Graphics.LEFT);
            y += MainCanvas.fontHeight;
            start = end;
            while (start < text.length() && text.charAt(start) == ' ') {
                start++;
            }
        }
        return y;
    }

    public static void cinitclone() {
        itemCount = ITEMS.length;
        selected = 0;
        titleText = null;
        scrollPos = 0;
    }
}
