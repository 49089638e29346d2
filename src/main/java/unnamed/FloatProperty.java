/*
 * Property for float values: the boxed set passes its value to the primitive setValue, and
 * unboxing a null value throws NullPointerException.
 */
package unnamed;

import android.util.Property;

public abstract class FloatProperty<T> extends Property<T, Float> {
    public FloatProperty(String name) {
        super(Float.class, name);
    }

    @Override
    public final void set(T object, Float value) {
        setValue(object, value);
    }

    public abstract void setValue(T object, float value);
}
