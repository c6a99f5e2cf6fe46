/*
 * Reads an Android system property by calling the SystemProperties.get(String, String) method
 * through reflection.
 */
package util.crypto;

import java.lang.reflect.Method;

public class SystemProps {

    public static String getSystemProperty(String prop, String defaultValue) {
        try {
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Class[] paramTypes = new Class[2];
            paramTypes[0] = String.class;
            paramTypes[1] = String.class;
            Method get = SystemProperties.getMethod("get", paramTypes);
            Object[] params = new Object[2];
            params[0] = prop;
            params[1] = defaultValue;
            // get is static, so invoke ignores the receiver passed in.
            return (String) get.invoke(SystemProperties, params);
        } catch (Exception e) {

        }
        // Reached after any reflection failure, which falls back to the caller's default.
        return defaultValue;
    }
}
