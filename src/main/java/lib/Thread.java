package lib;

/**
 * The thread the game loop runs on. sleep(long) is the platform's own.
 */
public class Thread extends java.lang.Thread {
    public Thread(Runnable target) {
        super(target);
    }
}
