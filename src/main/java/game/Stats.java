package game;

/**
 * Figures kept across the games of one run.
 */
public class Stats {
    static {
        Static.regClass(6);
        cinitclone();
    }
    /** The best score of this run, shown on the result page. */
    public static int score;

    public static void cinitclone() {
        score = 0;
    }
}
