package action;

/**
 * Actions a cloud app can pass through.
 */
public enum ActionType {
    /**
     * Reordering these constants changes each one's ordinal.
     */
    CLIENT_AUTH,
    CLOUD_LOGIN,
    CUSTOM_DATA,
    OTHER
}
