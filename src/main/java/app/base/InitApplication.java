package app.base;

import android.app.Application;

public class InitApplication extends Application {

    private static Application app;

    public static Application getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate so getApp() is non-null during module init.
        app = this;
        super.onCreate();
        initModules();
    }

    /**
     * Initializes the modules based on the configuration specified in {@link AppConfig}.
     * Each module class must implement the {@link ModuleInitializer} interface to define its initialization logic.
     */
    public void initModules() {
        // A missing or non-instantiable class is logged and skipped, and the rest still run. Each
        // entry needs a public no-arg constructor and must implement ModuleInitializer.
        for (String className : AppConfig.initClasses) {
            try {
                Class<?> clazz = Class.forName(className);
                ModuleInitializer moduleInitializer = (ModuleInitializer) clazz.newInstance();
                moduleInitializer.onInit(this);
            } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                e.printStackTrace();
            }
        }
    }
}
