// Stand-in for the 3-D Secure SDK's caller check: the name of the first class on the call stack outside the given class's package.
package app.auth.core.sdk.permission;

public class ClassNameResolver {
    public static String resolve(Class<?> type) {
        String ownPackage = type.getPackage().getName() + ".";
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            String name = frame.getClassName();
            if (!name.equals(ClassNameResolver.class.getName()) && !name.startsWith(ownPackage)) {
                return name;
            }
        }
        return type.getName();
    }
}
