package app.session;

/**
 * Where the backend and its web pages are. The base URL is the setting "cloud.baseUrl" (a system
 * property), which points the app at the backend on this machine.
 */
public class AgreementConfig {

    private static final String DEFAULT_BASE_URL = "http://localhost:8080";

    /**
     * The last contract page opened; leaving that page asks the device list to refresh.
     */
    public static String contractUrl = "";

    public static String getBaseUrl() {
        String url = System.getProperty("cloud.baseUrl", DEFAULT_BASE_URL);
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static String getAgreement() {
        return getBaseUrl() + "/web/agreement";
    }

    public static String getPrivacy() {
        return getBaseUrl() + "/web/privacy";
    }

    /**
     * Same as getPrivacy.
     */
    public static String getPrivacyPolicy() {
        return getPrivacy();
    }

    /**
     * Same as getAgreement.
     */
    public static String getUserAgreement() {
        return getAgreement();
    }

    public static String getHelp() {
        return getBaseUrl() + "/web/help";
    }

    public static String getPageUrl() {
        return getBaseUrl() + "/web/page";
    }

    public static String getTabPageUrl() {
        return getBaseUrl() + "/web/tab";
    }

    public static String getContractUrl(String deviceId) {
        // Also records this URL in contractUrl. That stored value is what leaving the page is
        // checked against.
        contractUrl = getBaseUrl() + "/web/contract/" + deviceId;
        return contractUrl;
    }
}
