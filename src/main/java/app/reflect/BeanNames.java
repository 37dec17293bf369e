/*
 * Builds accessor names by adding a prefix to a field name whose first character only is
 * uppercased.
 */
package app.reflect;

/**
 * Accessor names of a field by bean naming: setName, getName, isName.
 */
public final class BeanNames {

    private BeanNames() {
    }

    public static String setterName(String fieldName) {
        return "set" + capitalize(fieldName);
    }

    public static String getterName(String fieldName) {
        return "get" + capitalize(fieldName);
    }

    public static String booleanGetterName(String fieldName) {
        return "is" + capitalize(fieldName);
    }

    private static String capitalize(String name) {
        // For example, "url" gives "getUrl", and an empty name yields the bare prefix.
        return name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
