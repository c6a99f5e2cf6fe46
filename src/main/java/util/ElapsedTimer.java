package util;

/**
 * Time since it was made, as text ("1234ms").
 */
public class ElapsedTimer {
    /**
     * Wall-clock time, so a change of system time can make elapsed() jump or go negative.
     */
    private final long start = System.currentTimeMillis();

    public long elapsed() {
        return System.currentTimeMillis() - start;
    }

    @Override
    public String toString() {
        return elapsed() + "ms";
    }
}
