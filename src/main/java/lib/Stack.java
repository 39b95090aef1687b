package lib;

import java.util.Vector;

/**
 * Runs a per-class action over every registered class index, in the order the classes
 * registered. The subclass maps each index to its class.
 */
public abstract class Stack {
    private Vector indices;

    public Stack(Vector indices) {
        this.indices = indices;
    }

    /** Re-runs the static defaults of the class registered as i. */
    public abstract void cinitclones(int i);

    /** Drops the static state of the class registered as i. */
    public abstract void clears(int i);

    public void cinitAll() {
        for (int k = 0; k < indices.size(); k++) {
            cinitclones(((Integer) indices.elementAt(k)).intValue());
        }
    }

    public void clearAll() {
        for (int k = 0; k < indices.size(); k++) {
            clears(((Integer) indices.elementAt(k)).intValue());
        }
    }
}
