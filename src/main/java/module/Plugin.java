/*
 * Describes a component that builds an instance from a Context and lists the plugin classes it
 * depends on.
 */
package module;

import android.content.Context;

import java.util.List;

public interface Plugin<T extends Object> {
    public T create(Context context);
    public List<Class<? extends Plugin<?>>> getDependencies();
}
