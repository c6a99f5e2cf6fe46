// Stand-in for the streaming vendor's access keys (issued by the vendor, outside): placeholders.
package config;

public class SdkConfig {
    public static final String ACCESS_KEY_ID = "local-key-id";
    public static final String ACCESS_KEY_SECRET = "local-key-secret";
}
