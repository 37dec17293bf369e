/*
 * Hooks that accept or reject each field, each accessor of a field, and declared versus inherited
 * fields.
 */
package app.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Decides which fields, and which of their accessors, are taken as properties.
 */
public interface FieldFilter {

    boolean includeField(Field currentField);

    boolean includeFieldAccessor(Field currentField, Method method);

    boolean includeDeclaredField(Field currentField);

    boolean includeInheritedField(Field currentField);
}
