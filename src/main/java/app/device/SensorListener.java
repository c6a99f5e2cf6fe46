package app.device;

/**
 * The device asks for a sensor of the phone (199 front camera, 212 back camera, 211 microphone).
 */
public interface SensorListener {
    /**
     * sensorType takes the values listed above; state is passed on as the device sent it.
     */
    void onSensorInput(int sensorType, int state);
}
