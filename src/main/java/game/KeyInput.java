package game;

import javax.microedition.lcdui.Canvas;

/**
 * The key table and the bits of the keys held down. MainCanvas sets bit i while keyCodes[i] is
 * held; bit 0 is set on any release and cleared on any press. A screen acts once per press by
 * clearing the bit it has handled.
 */
public class KeyInput {
    static {
        Static.regClass(5);
        cinitclone();
    }
    // Bits of the keys after the digits; bit n is digit n.
    public static final int FIRE = 11;
    public static final int UP = 12;
    public static final int DOWN = 13;
    public static final int SOFT_LEFT = 16;
    public static final int SOFT_RIGHT = 17;

    public static int[] keyCodes;
    public static int keyBits;

    /** The key table and no key held. */
    public static void init() {
        keyCodes = new int[] {
            0,
            Canvas.KEY_NUM1, Canvas.KEY_NUM2, Canvas.KEY_NUM3, Canvas.KEY_NUM4, Canvas.KEY_NUM5,
            Canvas.KEY_NUM6, Canvas.KEY_NUM7, Canvas.KEY_NUM8, Canvas.KEY_NUM9,
            Canvas.KEY_NUM0,
            5, 1, 2, 3, 4,                       // fire, up, down, left, right
            6, 7                                 // left and right soft keys
        };
        keyBits = 0;
    }

    /** Every held key released. */
    public static void release() {
        keyBits = 1 << 0;
    }

    /** True once for each press of the key at bit i: it clears the bit. */
    public static boolean pressed(int i) {
        if ((keyBits & (1 << i)) == 0) {
            return false;
        }
        keyBits &= ~(1 << i);
        return true;
    }

    public static void cinitclone() {
        keyCodes = null;
        keyBits = 0;
    }
}
