/*
 * Keeps a name, status, token and absolute expiry in epoch milliseconds; isValid holds only while
 * expiresAt is later than now.
 */
package device.oaid;

public class TimedCache {

    public int status;
    public String name;
    public long expiresAt;

    public String token;

    public TimedCache(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isValid() {
        return expiresAt > System.currentTimeMillis();
    }

    /**
     * Zero lies in the past, so isValid turns false at once.
     */
    public void expire() {
        this.expiresAt = 0;
    }

}
