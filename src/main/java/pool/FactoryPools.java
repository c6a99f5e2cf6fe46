package pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates {@link androidx.core.util.Pools.Pool} pools that use a {@link Factory} to create new instances
 * when needed and a {@link Resetter} to reset used items before they are released back to the pool.
 */
public final class FactoryPools {
  /**
   * Maximum size used by the no-argument createListPool.
   */
  private static final int DEFAULT_POOL_SIZE = 20;
  private static final String TAG = "FactoryPools";
  /**
   * One shared instance serves every type. The unchecked cast cannot fail at run time because
   * reset never touches its argument.
   */
  private static final Resetter<Object> NOOP_RESETTER =
      new Resetter<Object>() {
        @Override
        public void reset(Object object) {
          // Do nothing.
        }
      };

  public interface Resetter<T> {
    void reset(T object);
  }

  /**
   * Implemented by pooled objects so that their recycled state can be tracked.
   */
  public interface Poolable {
    /** Returns the {@link StateVerifier} for this object. */
    StateVerifier getStateVerifier();
  }

  /**
   * A factory made to create items when they are not available in cached pool instances.
   *
   * @param <T> the type of items to create.
   */
  public interface Factory<T> {
    /** Returns a new instance of the given type **/
    T create();
  }

  private static <T extends Poolable> androidx.core.util.Pools.Pool<T> wrapPool(
      androidx.core.util.Pools.Pool<T> pool, Factory<T> factory) {
    // Poolable items get no reset here; FactoryPool only toggles their recycled flag.
    return newPool(pool, factory, FactoryPools.<T>noOpResetter());
  }

  private static <T> androidx.core.util.Pools.Pool<T> newPool(
      androidx.core.util.Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
    return new FactoryPool<T>(pool, factory, resetter);
  }

  @SuppressWarnings("unchecked")
  private static <T> Resetter<T> noOpResetter() {
    return (Resetter<T>) NOOP_RESETTER;
  }

  // Public API.

  /**
   * Returns a new {@link androidx.core.util.Pools.Pool} of given maximum size using the
   * given {@link Factory} instance as necessary to create new instances, and {@link
   * Poolable#getStateVerifier()} as state verifier for the returned items.
   */
  public static <T extends Poolable> androidx.core.util.Pools.Pool<T> simplePool(int size,
      Factory<T> factory) {
    return wrapPool(new androidx.core.util.Pools.SynchronizedPool<T>(size), factory);
  }

  /**
   * Returns a pool of {@link java.util.List} with the default maximum size.
   */
  public static <T> androidx.core.util.Pools.Pool<List<T>> createListPool() {
    return createListPool(DEFAULT_POOL_SIZE);
  }

  /**
   * Returns a pool of {@link java.util.List} with the given maximum size; lists are cleared on release.
   */
  public static <T> androidx.core.util.Pools.Pool<List<T>> createListPool(int maxSize) {
    return newPool(
      new androidx.core.util.Pools.SynchronizedPool<List<T>>(maxSize),
      new Factory<List<T>>() {
        @Override
        public List<T> create() {
          return new ArrayList<T>();
        }
      },
      new Resetter<List<T>>() {
        @Override
        public void reset(List<T> object) {
          // Lists are cleared on release, so the next acquired list is empty. ArrayList keeps its
          // capacity.
          object.clear();
        }
      });
  }

  /** Wraps a pool, creating missing items with the factory and resetting items on release. */
  private static final class FactoryPool<T> implements androidx.core.util.Pools.Pool<T> {
    private final Factory<T> factory;
    private final androidx.core.util.Pools.Pool<T> pool;
    private final Resetter<T> resetter;

    FactoryPool(
        androidx.core.util.Pools.Pool<T> pool,
        Factory<T> factory,
        Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      // When the wrapped pool yields null, a new item comes from the factory. The result is null
      // only if the factory returns null.
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          Log.v(TAG, "Created new " + result.getClass());
        }
      }
      // Marks the item as live before handing it out.
      if (result instanceof Poolable) {
        ((Poolable) result).getStateVerifier().setRecycled(false /*isRecycled*/);
      }
      return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean release(T instance) {
      // The item is marked recycled and reset before it is offered to the wrapped pool. If the
      // pool refuses it, false is returned, but the item has still been reset.
      if (instance instanceof Poolable) {
        ((Poolable) instance).getStateVerifier().setRecycled(true /*isRecycled*/);
      }
      resetter.reset(instance);
      return pool.release(instance);
    }
  }
}
