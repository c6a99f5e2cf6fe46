/*
 * Contract for startup classes that are created by name and given the Application.
 */
package app.base;

import android.app.Application;

public interface ModuleInitializer {
    void onInit(Application application);

}
