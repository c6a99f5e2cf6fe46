package app.resource;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

public class SingleResource <T> implements Resource<T> {



    protected final T value;

    public SingleResource(T value) {
        // A null value is rejected here, so get() and getResourceClass() can rely on value being
        // non-null.
        this.value = Preconditions.checkNotNull(value);
    }

    /**
     * 获取 value 数据类型
     */
    @Override
    public Class<T> getResourceClass() {
        // This is the runtime class of the stored value, which may be a subclass of T. The cast is
        // unchecked.
        return (Class<T>) value.getClass();
    }

    /**
     * 获取 value
     */
    @Override
    public final T get() {
        return value;
    }

    /**
     * 获取 资源大小
     */
    @Override
    public final int getSize() {
        // For most types of data, return 1 for the size/count of this particular type of data.
        return 1;
    }

    /**
     * 回收 资源
     */
    @Override
    public void recycle() {
        // Do nothing.
    }
}
