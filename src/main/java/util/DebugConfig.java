package util;

/**
 * Debug switches. When debug is on, failures that are otherwise silent are logged.
 */
public class DebugConfig {
    /**
     * A plain static field, read and written without locking.
     */
    public static boolean debug = false;
}
