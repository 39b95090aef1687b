/*
 * Drives a running game through the statically imported helpers (playing, atMenu, throwFruit,
 * press, waitFor, sleep) and checks the static state of Stage, MainCanvas, MenuScreen and Stats.
 * Each game test first starts a round in a given mode, throws fruits by kind and digit, presses
 * keys, then polls until the game loop reaches the expected state. Since all this state is static
 * and shared, each test begins with playing or atMenu.
 */
package game;

import static game.Running.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StageTest {
    @Test
    public void aNumberKeyCutsEveryFruitWithItsDigitAndScoresTheCombo() {
        playing(0);
        // A nonzero volume is set so that the cut sound is expected to start and create a player.
        MainCanvas.musicVolume = 100;
        // Both a and b carry digit 3, so one press cuts both, while other carries 4 and stays
        // whole.
        Fruit a = throwFruit(0, 3);
        Fruit b = throwFruit(1, 3);
        Fruit other = throwFruit(2, 4);
        press(3);
        assertEquals(1, a.state);
        assertEquals(1, b.state);
        assertEquals(0, other.state);
        assertEquals(4, Stage.score);
        assertEquals(2, Stage.fruitsCut);
        // Halves move only on later ticks of the game loop, so this polls instead of checking at
        // once.
        waitFor("the halves fly apart", () -> a.rightX - a.x > 10);
        waitFor("the cut sound's player is created", () -> MainCanvas.player != null);
        assertEquals("/music/cut.wav", MainCanvas.musicPath);
    }

    @Test
    public void aCutBombCostsHealthAndOnlyInMode0ExplodesAndEndsTheGame() {
        // Runs mode 2 first, then mode 0; stepping down by 2 makes exactly these two passes.
        for (int mode = 2; mode >= 0; mode -= 2) {
            playing(mode);
            // One below the threshold, so this single bomb cut brings the counter up to it.
            Stage.bombCounter = Stage.bombThreshold - 1;
            throwFruit(6, 5);
            press(5);
            waitFor("the bomb's animation has played", () -> Stage.health == 90);
            assertEquals(Stage.bombThreshold, Stage.bombCounter);
            assertEquals(mode == 0, Stage.bombExploded);
            if (mode == 0) {
                assertNotNull(Stage.effectSprite);
                waitFor("the game ends", () -> MainCanvas.screenIndex == 0);
                assertEquals(Stage.resultLabel, MenuScreen.titleText);
            } else {
                // In mode 2 the round must still be on after a pause, so screen index 1 is
                // expected.
                sleep(300);
                assertEquals(1, MainCanvas.screenIndex);
            }
        }
    }

    @Test
    public void kinds7And8KeepTheirPathAfterTheCutAndPlayTheirOwnEffect() throws Exception {
        playing(0);
        Fruit[] fruits = {throwFruit(7, 6), throwFruit(8, 6)};
        // A slow leftward throw must not be raised to a rightward one by the cut.
        java.lang.reflect.Field speed = Fruit.class.getDeclaredField("velocityX");
        speed.setAccessible(true);
        speed.setInt(fruits[0], -1);
        fruits[0].facing = -1;
        // Waits until the second fruit has a positive y, so the key press falls during flight.
        waitFor("they fly", () -> fruits[1].y > 0);
        press(6);
        java.lang.reflect.Field whole = Fruit.class.getDeclaredField("wholeSprite");
        whole.setAccessible(true);
        for (Fruit f : fruits) {
            assertEquals(1, f.state);
            assertNull(whole.get(f));
            int x = f.x;
            waitFor("it moves on", () -> f.x != x);
            // A positive product means the fruit moved the way it faces; with facing -1 its x must
            // fall.
            assertTrue((f.x - x) * f.facing > 0);
            assertEquals(0, f.rightX);
        }
    }

    @Test
    public void anUncutFruitThatFallsOffTheBottomIsMissedButABombIsNot() {
        playing(2);
        Fruit fruit = throwFruit(0, 1);
        Fruit bomb = throwFruit(6, 2);
        // Both leave the list, but only the uncut fruit adds to missed, so the count is 1.
        waitFor("both fall off the bottom", () -> !Stage.sliceList.contains(fruit) && !Stage.sliceList.contains(bomb));
        assertEquals(1, Stage.missed);
    }

    @Test
    public void aSoftKeyOrHidingPausesFireResumesTheRightSoftKeyGoesToTheMenu() {
        playing(0);
        Fruit f = throwFruit(0, 1);
        waitFor("it flies", () -> f.y > 0);
        press(KeyInput.SOFT_LEFT);
        assertTrue(Stage.frozen);
        assertEquals(1, Stage.pauseState);
        int x = f.x;
        sleep(300);
        assertEquals(x, f.x);
        press(KeyInput.FIRE);
        assertFalse(Stage.frozen);
        assertEquals(0, Stage.pauseState);
        waitFor("it moves again", () -> f.x != x);

        // Hiding the canvas freezes the stage the same way the left soft key did.
        MainCanvas.instance.hideNotify();
        assertTrue(Stage.frozen);
        press(KeyInput.SOFT_RIGHT);
        assertFalse(Stage.frozen);
        assertEquals(0, MainCanvas.screenIndex);
        assertEquals(MAIN_TITLE, MenuScreen.titleText);
    }

    @Test
    public void gameOverSavesScoreTimeAndBestAndTheResultPageReturnsOnAnyKey() {
        playing(0);
        // The stored best is below this round's score, so game over is expected to replace it with
        // 7.
        Stats.score = 5;
        Stage.score = 7;
        Stage.gameTicks = 50;
        // Zero health makes the game loop end the round on its own.
        Stage.health = 0;
        waitFor("the result page", () -> MainCanvas.screenIndex == 0);
        assertEquals(Stage.resultLabel, MenuScreen.titleText);
        assertEquals(7, MainCanvas.scoreSaved);
        assertEquals(3, MainCanvas.timeSaved);
        assertEquals(7, Stats.score);
        press(10);
        assertEquals(MAIN_TITLE, MenuScreen.titleText);
    }

    @Test
    public void spriteRowsRandomEndsFlightAndSplit() {
        atMenu();
        // Sprite: two frames in each of three rows, each frame its own colour.
        Image sheet = Image.createImage(4, 6);
        Graphics g = sheet.getGraphics();
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 2; col++) {
                // Colour encodes the frame: row r and column c give 0x100000*(r+1) + 0x10*(c+1),
                // so row 2, column 0 is 0x300010.
                g.setColor(0x100000 * (row + 1) + 0x10 * (col + 1));
                g.fillRect(col * 2, row * 2, 2, 2);
            }
        }
        Sprite s = new Sprite(sheet, 2, 2);
        // setFrame picks a row and starts at its first column; nextFrame steps along the row, is
        // finished on the last column and then wraps to the first.
        s.setFrame(2);
        assertEquals(0x300010, shown(s));
        assertFalse(s.isFinished());
        s.nextFrame();
        assertEquals(0x300020, shown(s));
        assertTrue(s.isFinished());
        Sprite copy = new Sprite(s);
        assertEquals(0x300020, shown(copy));
        s.nextFrame();
        assertEquals(0x300010, shown(s));
        s.setFrame(1);
        assertEquals(0x200010, shown(s));
        assertFalse(s.isFinished());

        // randomInt: both ends, nothing outside.
        boolean[] seen = new boolean[3];
        for (int i = 0; i < 200; i++) {
            int r = DrawUtil.randomInt(1, 2);
            assertTrue(r == 1 || r == 2);
            seen[r] = true;
        }
        assertTrue(seen[1] && seen[2]);

        // A fruit rises, stays inside the sides until it is below the bottom, and falls back.
        Graphics screen = Image.createImage(240, 320).getGraphics();
        Fruit f = new Fruit((byte) 0, new Sprite(Stage.fruitImages[0], 32, 32));
        int top = 320;
        // At most 47 ticks, stopping as soon as the fruit is below the 320-pixel bottom.
        for (int tick = 0; tick < 47 && f.y <= 320; tick++) {
            f.draw(screen);
            top = Math.min(top, f.y);
            assertTrue(f.y > 320 || f.x >= 0 && f.x <= 240);
        }
        assertTrue(top < 320 - 100);
        assertTrue(f.y > 320);

        // After a cut the halves move apart from the cut point.
        f = new Fruit((byte) 0, new Sprite(Stage.fruitImages[0], 32, 32));
        f.draw(screen);
        // slash is called with empty arguments and the state is then set by hand, so only the
        // split itself is tested.
        f.slash(1, null, 0, null, null);
        f.state = 1;
        int cutX = f.x;
        f.draw(screen);
        int apart = f.rightX - f.x;
        assertTrue(f.x < cutX && f.rightX > cutX);
        f.draw(screen);
        assertTrue(f.rightX - f.x > apart);
    }

    /**
     * Paints the sprite's current frame onto a 2x2 image and returns its top-left pixel without
     * the alpha byte.
     */
    private static int shown(Sprite s) {
        Image frame = Image.createImage(2, 2);
        s.paint(frame.getGraphics(), 0, 0);
        int[] rgb = new int[1];
        frame.getRGB(rgb, 0, 1, 0, 0, 1, 1);
        return rgb[0] & 0xffffff;
    }
}
