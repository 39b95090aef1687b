package game.com.kimjunco.j2me;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Hands the canvas's paint and key events on to the game's own methods.
 */
public abstract class ConvKeyCanvas extends Canvas {
    protected abstract void paintScreen(Graphics g);

    protected abstract void handleKeyPress(int keyCode);

    protected abstract void handleKeyRelease(int keyCode);

    protected void paint(Graphics g) {
        paintScreen(g);
    }

    protected void keyPressed(int keyCode) {
        handleKeyPress(keyCode);
    }

    protected void keyReleased(int keyCode) {
        handleKeyRelease(keyCode);
    }

    /** Repaints and returns once the paint has run. */
    public void repaintAndWait() {
        repaint();
        serviceRepaints();
    }
}
