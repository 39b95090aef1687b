/*
 * Holds seven static fields that cinitclone sets to null or false, once when the class loads and
 * again each time it is called.
 */
package game.basic;

import java.util.Hashtable;

import game.Static;

/**
 * Static state that Static clears. Nothing in the game uses it.
 */
public class hayy {
    static {
        // Registers index 8 before the fields are reset, in the same order as the other game
        // classes.
        Static.regClass(8);
        cinitclone();
    }
    public static byte[] data;
    public static byte[] buffer;
    public static Hashtable table;
    public static Hashtable cache;
    public static Object store;
    public static boolean ready;
    public static boolean active;

    public static void cinitclone() {
        data = null;
        buffer = null;
        table = null;
        cache = null;
        store = null;
        ready = false;
        active = false;
    }
}
