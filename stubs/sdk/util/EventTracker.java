// Stand-in for the event tracking SDK, which cannot be had here: it records nothing.
package util;

public class EventTracker {
    public static void track(String event, String value) {
    }
}
