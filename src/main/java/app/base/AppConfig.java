/*
 * Lists the class names that the application creates and initializes at startup.
 */
package app.base;

public class AppConfig {
    public static String[] initClasses = {
            "com.elreno.video.AppInit"
    };
}
