package game.com.kimjunco.j2me;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Hands the canvas's paint and key events on to the game's own methods.
 */
public abstract class ConvKeyCanvas extends Canvas {
    protected abstract void pai_m(Graphics g);

    protected abstract void keyPress_m(int keyCode);

    protected abstract void keyReleas_m(int keyCode);

    protected void paint(Graphics g) {
        pai_m(g);
    }

    protected void keyPressed(int keyCode) {
        keyPress_m(keyCode);
    }

    protected void keyReleased(int keyCode) {
        keyReleas_m(keyCode);
    }

    /** Repaints and returns once the paint has run. */
    public void repai_m() {
        repaint();
        serviceRepaints();
    }
}
