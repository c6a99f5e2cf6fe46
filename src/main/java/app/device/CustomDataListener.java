package app.device;

import java.util.Map;

/**
 * Messages the cloud app passes through to the client.
 */
public interface CustomDataListener {
    void onRawData(byte[] data);

    void onLoginRequest();

    /**
     * onCustomData and onOtherAction take the same map form; only the method tells them apart.
     */
    void onCustomData(Map<String, String> data);

    void onOtherAction(Map<String, String> data);

    void onCustomCode(int code);
}
