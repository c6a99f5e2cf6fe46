/*
 * Pairs a value with its retrieval code and stamps an expiry one day after construction.
 */
package device.oaid;

public class ValueData {

    /**
     * value 值
     */
    public String value;

    /**
     * 数据获取码
     */
    public int code;

    public long expiredAt;

    public ValueData(String value, int code) {
        this.value = value;
        this.code = code;
        // 24 * 3600 evaluates in int as 86400, then the long factor gives 86,400,000 ms.
        this.expiredAt = System.currentTimeMillis() + 24 * 3600 * 1000L;
    }

    @Override
    public String toString() {
        return "ValueData{" +
                "value='" + value + '\'' +
                ", code=" + code +
                ", expired=" + expiredAt +
                '}';
    }
}
