package app.device;

import android.app.Activity;

import com.yd.yunapp.gameboxlib.GamepadKey;
import com.yd.yunapp.gameboxlib.impl.model.GameQualityInfo;

import java.util.List;

/**
 * One cloud-device play session as a screen drives it.
 */
public abstract class DeviceControlBase {

    public abstract String getTokenJson();

    public abstract boolean isReleased();

    public abstract void setSensorListener(SensorListener listener);

    public abstract void setControlCallback(ControlCallback callback);

    public abstract void copyToRemote(byte[] data);

    public abstract void setDebugEnabled(boolean enabled);

    public abstract void sendSensorData(int type, int frameType, byte[] data);

    public abstract void sendGamepadKey(GamepadKey key);

    public abstract void setGameQualityInfo(GameQualityInfo level);

    public abstract void setGameQualityInfos(List<GameQualityInfo> levels);

    /**
     * containerId is a view id inside activity. The outcome arrives later through callback, as
     * content and a code.
     */
    public abstract void acquirePhone(Activity activity, int containerId, ActionListener<String> callback);

    public abstract void stopPlay();
}
