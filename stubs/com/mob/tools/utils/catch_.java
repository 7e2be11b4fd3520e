// Stands in for MobTech's reflection helper (com.mob.tools.utils.catch_), which no registry serves: a class is
// imported by its full name, then built by its simple name from the arguments given (DataSource's HttpEntity).
package com.mob.tools.utils;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class catch_ {
    private static final Map<String, Class<?>> imported = new HashMap<>();

    public static synchronized void do__3(String className) throws ClassNotFoundException {
        Class<?> cls = Class.forName(className);
        imported.put(cls.getSimpleName(), cls);
    }

    public static Object do__8(String simpleName, Object... args) throws Exception {
        Class<?> cls;
        synchronized (catch_.class) {
            cls = imported.get(simpleName);
        }
        if (cls == null) {
            throw new ClassNotFoundException(simpleName);
        }
        for (Constructor<?> c : cls.getConstructors()) {
            if (fits(c.getParameterTypes(), args)) {
                return c.newInstance(args);
            }
        }
        throw new NoSuchMethodException(cls.getName() + ".<init>");
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class<?> type = types[i].isPrimitive() ? boxed(types[i]) : types[i];
            if (args[i] == null ? types[i].isPrimitive() : !type.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> boxed(Class<?> primitive) {
        if (primitive == int.class) return Integer.class;
        if (primitive == long.class) return Long.class;
        if (primitive == boolean.class) return Boolean.class;
        if (primitive == double.class) return Double.class;
        if (primitive == float.class) return Float.class;
        if (primitive == short.class) return Short.class;
        if (primitive == byte.class) return Byte.class;
        return Character.class;
    }
}
