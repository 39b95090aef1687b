package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image cut into a grid of equal frames: each row is one animation, each column one frame.
 */
public class Sprite {
    private Image image;
    private int frameWidth;
    private int frameHeight;
    private int row;
    private int frame;
    private boolean finished;
    /** Where DrawUtil.drawSprite puts the copy it plays. */
    int x;
    int y;

    public Sprite(Image image, int frameWidth, int frameHeight) {
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    public Sprite(Sprite s) {
        image = s.image;
        frameWidth = s.frameWidth;
        frameHeight = s.frameHeight;
        row = s.row;
        frame = s.frame;
        finished = s.finished;
        x = s.x;
        y = s.y;
    }

    /** Picks the animation in the given row and starts it at its first frame. */
    public void setFrame(int row) {
        this.row = row;
        frame = 0;
        finished = false;
    }

    /** Steps to the next frame of the row, wrapping at its end. */
    public void nextFrame() {
        int columns = image.getWidth() / frameWidth;
        frame = (frame + 1) % columns;
        if (frame == columns - 1) {
            finished = true;
        }
    }

    /** True once the row has been shown to its last frame. */
    public boolean isFinished() {
        return finished;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void paint(Graphics g, int x, int y) {
        g.drawRegion(image, frame * frameWidth, row * frameHeight, frameWidth, frameHeight, 0, x, y,
                Graphics.TOP | Graphics.LEFT);
    }
}
