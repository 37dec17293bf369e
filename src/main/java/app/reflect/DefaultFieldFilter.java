/*
 * Accepts every field and accessor: all four FieldFilter checks return true, so FieldPropertyInfo
 * keeps every getter and setter it resolves. The class holds no state, so the shared INSTANCE can
 * serve all callers.
 */
package app.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * default field filter, always returns true.
 */
public class DefaultFieldFilter implements FieldFilter {

    public static final DefaultFieldFilter INSTANCE = new DefaultFieldFilter();

    @Override
    public boolean includeField(Field currentField) {
        return true;
    }

    @Override
    public boolean includeFieldAccessor(Field currentField, Method method) {
        return true;
    }

    @Override
    public boolean includeDeclaredField(Field currentField) {
        return true;
    }

    @Override
    public boolean includeInheritedField(Field currentField) {
        return true;
    }
}
