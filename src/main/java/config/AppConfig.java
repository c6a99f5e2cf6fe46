/*
 * Holds mutable static configuration: an enabled flag that defaults to false, an encoded key
 * string and a gateway URL.
 */
package config;

public class AppConfig {
    public static boolean enabled = false;
    public static String keyData =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDENksAVqDoz5SMCZq0bsZwE+I3NjrANyTTwUVSf1+ec1PfPB4tiocEpYJF" +
                    "CYju9MIbawR8ivECbUWjpffZq5QllJg+19CB7V5rYGcEnb/M7CS3lFF2sNcRFJUtXUUAqyR3/l7PmpxTwObZ4DLG258dhE2v" +
                    "FlVGXjnuLs+FI2hg4QIDAQAB";

    public static String gatewayUrl = "https://mobilegw.alipay.com/mgw.htm";
}
