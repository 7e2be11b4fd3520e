// Stand-in for MobTech's reflection helper (com.mob.tools.utils.ReflectUtils): class lookup, a static call by name, no-arg construction.
package com.mob.tools.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ReflectUtils {

    public static Class<?> forName(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }

    /** Calls the static method of cls named name that takes args. */
    public static Object invokeMethod(Class<?> cls, String name, Object... args) throws Throwable {
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name) && Modifier.isStatic(m.getModifiers())
                    && m.getParameterTypes().length == args.length && fits(m.getParameterTypes(), args)) {
                return m.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + name);
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        for (int i = 0; i < types.length; i++) {
            if (args[i] != null && !types[i].isInstance(args[i]) && !types[i].isPrimitive()) {
                return false;
            }
        }
        return true;
    }

    public static <T> Constructor<T> getConstructor(Class<T> cls) throws NoSuchMethodException {
        Constructor<T> c = cls.getDeclaredConstructor();
        c.setAccessible(true);
        return c;
    }

    public static <T> T newInstance(Constructor<T> c) throws Exception {
        return c.newInstance();
    }
}
