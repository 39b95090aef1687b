/*
 * Drives the running game through Running's key presses and checks the static state of MenuScreen,
 * MainCanvas and Stage after each one. Each test starts with atMenu, which launches the emulator
 * only when no game is running and resets the menu, so the tests share one game in this VM.
 */
package game;

import static game.Running.*;
import static org.junit.Assert.*;

import game.basic.BeginMidlet;

import java.util.Vector;

import org.junit.Test;
import org.microemu.app.ui.Message;

public class MenuTest {
    @Test
    public void upAndDownMoveTheHighlightAndWrapAtBothEnds() {
        atMenu();
        press(KeyInput.UP);
        // ITEMS has six entries, so UP from item 0 wraps to (0 + 6 - 1) % 6 = 5.
        assertEquals(5, MenuScreen.selected);
        press(KeyInput.DOWN);
        assertEquals(0, MenuScreen.selected);
        // Digit keys 8 and 2 move the highlight down and up, just as DOWN and UP do.
        press(8);
        assertEquals(1, MenuScreen.selected);
        press(2);
        assertEquals(0, MenuScreen.selected);
    }

    @Test
    public void bothPlayItemsStartANewGameInTheirMode() {
        for (int mode = 0; mode <= 2; mode += 2) {
            atMenu();
            // A wrong mode and zero health are set first, so the asserts below show that choosing
            // the item replaced them.
            MainCanvas.gameMode = 1;
            Stage.health = 0;
            // Item 0 gives mode 0 and item 1 gives mode 2, because choose stores selected * 2.
            MenuScreen.selected = mode / 2;
            press(5);
            waitFor("the game starts", () -> MainCanvas.screenIndex == 1);
            assertEquals(mode, MainCanvas.gameMode);
            assertEquals(100, Stage.health);
            waitFor("fruits are thrown", () -> Stage.sliceList.size() > 0);
        }
    }

    @Test
    public void soundTogglesTheVolumeAndOffStopsThePlayer() {
        atMenu();
        MenuScreen.selected = 2;
        press(KeyInput.FIRE);
        assertEquals(100, MainCanvas.musicVolume);
        MainCanvas.playMusic("/music/cut.wav", 1);
        waitFor("the player is created", () -> MainCanvas.player != null);
        press(KeyInput.FIRE);
        assertEquals(0, MainCanvas.musicVolume);
        waitFor("the player is closed", () -> MainCanvas.player == null);
    }

    @Test
    public void helpShowsTheHintAndAnyKeyReturns() {
        atMenu();
        MenuScreen.selected = 3;
        press(KeyInput.FIRE);
        assertEquals("H\u01b0\u1edbng d\u1eabn", MenuScreen.titleText);
        // Bit 10 is KEY_NUM0, and any bit but bit 0 leaves the help page.
        press(10);
        assertEquals(MAIN_TITLE, MenuScreen.titleText);
    }

    @Test
    public void aboutScrollsAndFireOpensTheGamesAddressThenExits() {
        atMenu();
        MenuScreen.selected = 4;
        press(KeyInput.FIRE);
        assertEquals("Gi\u1edbi thi\u1ec7u", MenuScreen.titleText);
        waitFor("the text scrolls", () -> MenuScreen.scrollPos > 5);
        press(KeyInput.DOWN);
        assertEquals(MAIN_TITLE, MenuScreen.titleText);

        Vector requests = new Vector();
        // Collects the text of each emulator message, where the address request is expected to
        // appear.
        Message.addListener((level, title, text, error) -> requests.addElement(text));
        // selected is still 4, so this FIRE on the main page reopens About; the raw press below
        // then reaches the About page, which takes the address from the credit text and stops the
        // loop.
        press(KeyInput.FIRE);
        // The app ends before the key is released.
        MainCanvas.instance.handleKeyPress(-5);
        waitFor("the app exits", () -> BeginMidlet.instance == null);
        waitFor("the address is requested", () -> requests.size() > 0);
        assertTrue((String) requests.elementAt(0), ((String) requests.elementAt(0)).endsWith(": http://games.example"));
    }
}
