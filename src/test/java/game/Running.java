package game;

import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import game.basic.BeginMidlet;

import org.microemu.app.Headless;

/**
 * Starts the game in MicroEmulator, in this VM, as the phone would, and drives it with keys.
 */
class Running {
    static final String[] ARGS = {"--appclassloader", "system", "--resizableDevice", "240", "320",
        "game.basic.BeginMidlet"};
    static final String MAIN_TITLE = "C\u1eaft tr\u00e1i c\u00e2y";

    /** Launches the game unless it runs, and leaves it on the main menu page. */
    static void atMenu() {
        if (BeginMidlet.instance == null) {
            Headless.main(ARGS);
            waitFor("the menu is shown", () -> MainCanvas.instance != null && MainCanvas.instance.isShown());
        }
        Stage.frozen = false;
        MainCanvas.getInstance().resetMenu();
        MenuScreen.selected = 0;
        MainCanvas.musicVolume = 0;
        MainCanvas.stopMusic(true);
    }

    /** Starts a game in the given mode from the menu, with no fruit thrown but the test's. */
    static void playing(int mode) {
        atMenu();
        MenuScreen.selected = mode / 2;
        press(KeyInput.FIRE);
        waitFor("the game starts", () -> MainCanvas.screenIndex == 1);
        Stage.spawnTimer = Integer.MIN_VALUE;
    }

    static Fruit throwFruit(int kind, int digit) {
        Fruit f = new Fruit((byte) kind, new Sprite(Stage.fruitImages[kind], 32, 32));
        f.setType(digit);
        Stage.sliceList.addElement(f);
        return f;
    }

    /**
     * Presses the key at bit i of the key table, waits until a screen has handled it and finished
     * its frame, and releases it.
     */
    static void press(int i) {
        int code = KeyInput.keyCodes[i];
        MainCanvas canvas = MainCanvas.instance;
        canvas.handleKeyPress(code);
        waitFor("key " + i + " is handled", () -> (KeyInput.keyBits & (1 << i)) == 0);
        sleep(100);
        canvas.handleKeyRelease(code);
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting until " + what);
            }
            sleep(5);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
