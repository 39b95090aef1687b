/*
 * Checks that the game launches, exits and relaunches in the emulator, and how raw key codes set
 * and clear keyBits. The exit test expects exitApp to clear the static state through Static, and
 * then launches again in the same VM to check that startApp restores the defaults.
 */
package game;

import static game.Running.*;
import static org.junit.Assert.*;

import game.basic.BeginMidlet;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.app.Headless;

public class PlatformTest {
    @Test
    public void startShowsTheMenu() {
        atMenu();
        assertTrue(MainCanvas.instance.isShown());
        assertTrue(MainCanvas.running);
        assertTrue(MainCanvas.loopThread.isAlive());
        assertEquals(0, MainCanvas.screenIndex);
        assertEquals(MAIN_TITLE, MenuScreen.titleText);
    }

    @Test
    public void exitClosesThePlayerAndClearsStateSoARelaunchStartsClean() throws Exception {
        atMenu();
        // atMenu leaves the volume at 0, so it is raised before playMusic is called.
        MainCanvas.musicVolume = 100;
        MainCanvas.playMusic("/music/cut.wav", 1);
        waitFor("the player is created", () -> MainCanvas.player != null);
        // A nonzero best score shows below whether Stats was cleared.
        Stats.score = 42;
        BeginMidlet first = BeginMidlet.instance;
        // Kept so the old loop can still be joined after the instance fields are nulled.
        Thread loop = MainCanvas.loopThread;

        // Item 5 is Exit; choose sets screenIndex 6 for it.
        MenuScreen.selected = 5;
        // The app ends before the key is released.
        MainCanvas.instance.handleKeyPress(-5);
        loop.join(8000);
        assertFalse(loop.isAlive());
        assertNull(BeginMidlet.instance);
        assertNull(MainCanvas.instance);
        assertNull(MainCanvas.player);
        // These nulls and zeros show that MainCanvas, Stage and Stats were all cleared.
        assertNull(MainCanvas.hintMessage);
        assertNull(Stage.sliceList);
        assertEquals(0, Stats.score);

        // A second launch in this VM; the asserts below check that the cleared fields came back.
        Headless.main(ARGS);
        waitFor("the menu is shown again", () -> MainCanvas.instance != null && MainCanvas.instance.isShown());
        assertNotSame(first, BeginMidlet.instance);
        assertTrue(MainCanvas.loopThread.isAlive());
        assertEquals(240, MainCanvas.screenWidth);
        assertNotNull(MainCanvas.hintMessage);
        assertNotNull(Stage.sliceList);
        // The highlight is back at 0 even though atMenu has not run since the relaunch.
        assertEquals(0, MenuScreen.selected);
    }

    @Test
    public void keysSetAndClearTheirBits() {
        atMenu();
        KeyInput.keyBits = 0;
        MainCanvas.instance.handleKeyPress(Canvas.KEY_NUM1);
        // KEY_NUM1 is entry 1 of the key table, so only bit 1 is set, and the press clears bit 0.
        assertEquals(1 << 1, KeyInput.keyBits);
        MainCanvas.instance.handleKeyPress(-6);
        assertEquals(1 << 1 | 1 << KeyInput.SOFT_LEFT, KeyInput.keyBits);
        // Pound is not in the key table, so its press leaves the bits unchanged.
        MainCanvas.instance.handleKeyPress(Canvas.KEY_POUND);
        assertEquals(1 << 1 | 1 << KeyInput.SOFT_LEFT, KeyInput.keyBits);
        MainCanvas.instance.handleKeyRelease(Canvas.KEY_NUM1);
        // The release clears bit 1 and sets bit 0.
        assertEquals(1 | 1 << KeyInput.SOFT_LEFT, KeyInput.keyBits);
        MainCanvas.instance.handleKeyRelease(-6);
        assertEquals(1, KeyInput.keyBits);
    }
}
