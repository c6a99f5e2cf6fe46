// Stand-in for the remote log SDK, which cannot be had here: it reports nothing.
package logging;

public class LogReporter {
    public static void setLevel(int level) {
    }

    public static void init(String value) {
    }
}
