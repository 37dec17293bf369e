package app.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

/**
 * Property info parsed from a field, includes field, getter and setter.
 */
public class FieldPropertyInfo {
    public String name;
    public Class<?> type;
    public Type genericType; 

    public Field field;
    public Method setter;
    public Method getter;
    public int index; 

    /**
     * Get the generic type of the field.
     */
    public Type getGenericType() {
        return genericType;
    }

    /**
     * Get the index.
     */
    public int getIndex() {
        return this.index;
    }

    /**
     * Get the name of the field.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Get class of the field.
     */
    public Class<?> getType() {
        return this.type;
    }

    /**
     * Whether the type of the field is an enum.
     */
    public boolean isEnumType() {
        return this.type.isEnum();
    }

    public boolean lacksSetter() {
        return setter == null;
    }

    /**
     * We know that such property has a field or getter which
     * can be used to retrieve data from a corresponding model object.
     */
    public boolean hasFieldOrGetter() {
        return field != null || getter != null;
    }

    /**
     * This property has either a field, getter or setter.
     */
    public boolean hasAnyAccessor() {
        return field != null || getter != null || setter != null;
    }

    /**
     * Checks whether property is readable. Returns true if property has getter or public field.
     */
    public boolean isReadable() {
        return (field != null) || (getter != null);
    }

    /**
     * On any early return, type and genericType stay null; only fields left with some accessor get
     * them set.
     */
    public FieldPropertyInfo(Class<?> clazz, Field currentField, FieldFilter filter) {
        this.name = currentField.getName();
        int mod = currentField.getModifiers();

        // skip static and transient fields
        if ((mod & (Modifier.TRANSIENT | Modifier.STATIC)) > 0) {
            return;
        }

        // Only public fields are stored for direct access; the others rely on a getter or setter.
        if ((mod & Modifier.PUBLIC) > 0) {
            this.field = currentField;
        }

        // resolve setter
        String setterName;

        setterName = BeanNames.setterName(currentField.getName());

        try {
            // Only methods declared on clazz itself are found, and the parameter must be exactly
            // the field type; a miss leaves setter null.
            this.setter = clazz.getDeclaredMethod(setterName, currentField.getType());
        } catch (Exception ignored) {
        }

        // resolve getter
        boolean isBool = currentField.getType().equals(Boolean.TYPE);
        String getterName;
        String fieldName = currentField.getName();
        // Only primitive boolean uses the boolean getter name; a Boolean wrapper field goes
        // straight to the plain name.
        if (isBool) {
            getterName = BeanNames.booleanGetterName(fieldName);
        } else {
            getterName = BeanNames.getterName(fieldName);
        }

        try {
            this.getter = clazz.getDeclaredMethod(getterName);
        } catch (Exception ignored) {
        }

        // booleans fall back to the plain getter name
        if (this.getter == null) {
            if (isBool) {
                try {
                    this.getter = clazz.getDeclaredMethod(BeanNames.getterName(currentField.getName()));
                } catch (Exception ignored) {
                }
            }
        }

        // give up on fields that have no accessor
        if (this.field == null && this.getter == null && this.setter == null) {
            return;
        }

        // drop the accessors the filter rejects
        if (this.getter != null) {
            // The filter screens only the getter and setter, so a public field is kept whatever it
            // returns.
            if (!filter.includeFieldAccessor(currentField, this.getter)) {
                this.getter = null;
            }
        }
        if (this.setter != null) {
            if (!filter.includeFieldAccessor(currentField, this.setter)) {
                this.setter = null;
            }
        }

        // give up on fields that have no accessor left
        if (this.getter == null && this.setter == null && this.field == null) {
            return;
        }

        this.type = currentField.getType();
        this.genericType = currentField.getGenericType();
    }
}
