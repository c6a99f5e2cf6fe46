package stats;

/**
 * Collects round-trip times of a play session once it plays.
 */
public class LatencyTracker {
    private boolean active;
    private long count;
    /**
     * A long, so summing many int round-trips does not overflow.
     */
    private long total;
    private int last;

    public void reset() {
        active = false;
        count = 0;
        total = 0;
        last = 0;
    }

    public boolean isActive() {
        return active;
    }

    public void onPlaySuccess() {
        active = true;
    }

    /**
     * Counts whether or not the tracker is active. Callers check isActive() first.
     */
    public void record(int rtt) {
        last = rtt;
        total += rtt;
        count++;
    }

    public int getLast() {
        return last;
    }

    public int getAverage() {
        // Integer division truncates: samples of 10 and 15 give 12.
        return count == 0 ? 0 : (int) (total / count);
    }
}
