/*
 * Checks how FieldPropertyInfo chooses, for one declared field, between direct field access and
 * bean getter and setter methods, consulting a FieldFilter. A public field is used directly. A
 * private field is reached through getX, or for booleans through isX or getX. Static and transient
 * fields get no accessor, and accessors the filter rejects are dropped.
 */
package app.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;

public class FieldPropertyInfoTest {

    /**
     * Covers each case: a public field, private fields with bean methods, booleans read through
     * isX and through getX, and static and transient fields that still have getters.
     */
    @SuppressWarnings("unused")
    static class Sample {
        public int count;
        private String name;
        private boolean active;
        private boolean legacy;
        private static String shared;
        private transient String cache;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public boolean isActive() { return active; }
        public boolean getLegacy() { return legacy; }
        public static String getShared() { return shared; }
        public String getCache() { return cache; }
    }

    private static FieldPropertyInfo info(String field, FieldFilter filter) throws Exception {
        return new FieldPropertyInfo(Sample.class, Sample.class.getDeclaredField(field), filter);
    }

    @Test
    public void findsPublicFieldAndBeanAccessors() throws Exception {
        FieldPropertyInfo count = info("count", DefaultFieldFilter.INSTANCE);
        assertEquals("count", count.field.getName());
        assertTrue(count.isReadable());
        assertEquals(int.class, count.getType());

        FieldPropertyInfo name = info("name", DefaultFieldFilter.INSTANCE);
        // The private field is not used directly, so field stays null and access goes through the
        // methods.
        assertNull(name.field);
        assertEquals("getName", name.getter.getName());
        assertEquals("setName", name.setter.getName());

        assertEquals("isActive", info("active", DefaultFieldFilter.INSTANCE).getter.getName());
        assertEquals("getLegacy", info("legacy", DefaultFieldFilter.INSTANCE).getter.getName());
    }

    @Test
    public void staticAndTransientFieldsHaveNoAccessor() throws Exception {
        assertFalse(info("shared", DefaultFieldFilter.INSTANCE).hasAnyAccessor());
        assertFalse(info("cache", DefaultFieldFilter.INSTANCE).hasAnyAccessor());
    }

    @Test
    public void filterDropsRejectedAccessor() throws Exception {
        // Accepts every field but refuses accessor methods whose names start with set.
        FieldFilter noSetters = new FieldFilter() {
            public boolean includeField(Field f) { return true; }
            public boolean includeFieldAccessor(Field f, Method m) { return !m.getName().startsWith("set"); }
            public boolean includeDeclaredField(Field f) { return true; }
            public boolean includeInheritedField(Field f) { return true; }
        };
        FieldPropertyInfo name = info("name", noSetters);
        // The getter survives the filter, so the property stays readable while lacking a setter.
        assertTrue(name.lacksSetter());
        assertEquals("getName", name.getter.getName());
    }
}
