// Stand-in for the Realtime Database's CustomClassMapper: beans to and from maps by their property names
// (public getters getFoo/isFoo -> "foo", public fields, setters and same-named fields of any visibility),
// case-sensitive; numbers converted to the target's type with Firebase's range checks.
package com.google.firebase.database;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ClassMapper {
    private static final Map<Class<?>, Bean> beans = new ConcurrentHashMap<>();

    private static final class Bean {
        final Class<?> type;
        final Map<String, String> properties = new LinkedHashMap<>(); // lower-case name -> name
        final Map<String, Method> getters = new HashMap<>();
        final Map<String, Method> setters = new HashMap<>();
        final Map<String, Field> fields = new HashMap<>();
        Constructor<?> constructor;

        Bean(Class<?> type) {
            this.type = type;
            try {
                constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                constructor = null;
            }
            for (Method m : type.getMethods()) {
                String n = m.getName();
                if ((n.startsWith("get") || n.startsWith("is")) && isBeanMethod(m)
                        && m.getReturnType() != void.class && m.getParameterTypes().length == 0) {
                    String name = propertyName(n);
                    addProperty(name);
                    if (getters.put(name, m) != null) {
                        throw new DatabaseException("Found conflicting getters for name: " + n);
                    }
                }
            }
            for (Field f : type.getFields()) {
                int mod = f.getModifiers();
                if (f.getDeclaringClass() != Object.class && !Modifier.isStatic(mod) && !Modifier.isTransient(mod)) {
                    addProperty(f.getName());
                }
            }
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.getName().startsWith("set") && isBeanMethod(m) && m.getReturnType() == void.class
                            && m.getParameterTypes().length == 1) {
                        String name = propertyName(m.getName());
                        String known = properties.get(name.toLowerCase(Locale.US));
                        if (known != null && !known.equals(name)) {
                            throw new DatabaseException("Found setter with invalid case-sensitive name: " + m.getName());
                        }
                        if (known != null && !setters.containsKey(name)) {
                            m.setAccessible(true);
                            setters.put(name, m);
                        }
                    }
                }
                for (Field f : c.getDeclaredFields()) {
                    if (properties.containsKey(f.getName().toLowerCase(Locale.US)) && !fields.containsKey(f.getName())) {
                        f.setAccessible(true);
                        fields.put(f.getName(), f);
                    }
                }
            }
            if (properties.isEmpty()) {
                throw new DatabaseException("No properties to serialize found on class " + type.getName());
            }
        }

        private static boolean isBeanMethod(Method m) {
            return m.getDeclaringClass() != Object.class && !Modifier.isStatic(m.getModifiers()) && !m.isBridge();
        }

        private void addProperty(String name) {
            String old = properties.put(name.toLowerCase(Locale.US), name);
            if (old != null && !old.equals(name)) {
                throw new DatabaseException("Found two getters or fields with conflicting case sensitivity for property: " + name.toLowerCase(Locale.US));
            }
        }

        /** getFoo / isFoo / setFoo -> "foo"; a leading run of capitals is lower-cased (getURL -> "url"). */
        private static String propertyName(String methodName) {
            String prefix = null;
            for (String p : new String[] {"get", "set", "is"}) {
                if (methodName.startsWith(p)) {
                    prefix = p;
                }
            }
            char[] chars = methodName.substring(prefix.length()).toCharArray();
            for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
                chars[i] = Character.toLowerCase(chars[i]);
            }
            return new String(chars);
        }
    }

    private static Bean bean(Class<?> type) {
        return beans.computeIfAbsent(type, Bean::new);
    }

    /**
     * Getter and field values go into the map exactly as returned, unlike Firebase's mapper, which
     * serializes each value recursively and so turns nested beans, lists, maps and enums into
     * database values.
     */
    static Map<String, Object> beanToMap(Object object) {
        Bean b = bean(object.getClass());
        Map<String, Object> out = new LinkedHashMap<>();
        try {
            for (String name : b.properties.values()) {
                Method getter = b.getters.get(name);
                out.put(name, getter != null ? getter.invoke(object) : b.fields.get(name).get(object));
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static Object convert(Object value, Type type) {
        if (value == null) {
            return null;
        }
        if (type instanceof ParameterizedType) {
            Class<?> raw = (Class<?>) ((ParameterizedType) type).getRawType();
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (List.class.isAssignableFrom(raw) && value instanceof List) {
                List<Object> out = new ArrayList<>();
                for (Object item : (List<?>) value) {
                    out.add(convert(item, args[0]));
                }
                return out;
            }
            if (Map.class.isAssignableFrom(raw) && args[0] == String.class && value instanceof Map) {
                Map<String, Object> out = new HashMap<>();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    out.put((String) e.getKey(), convert(e.getValue(), args[1]));
                }
                return out;
            }
            throw new DatabaseException("Can't convert object of type " + value.getClass().getName() + " to type " + type);
        }
        Class<?> c = (Class<?>) type;
        String from = value.getClass().getName();
        if (c == String.class || c == Boolean.class || c == boolean.class) {
            if ((c == String.class ? String.class : Boolean.class).isInstance(value)) {
                return value;
            }
            throw new DatabaseException("Failed to convert value of type " + from + " to " + (c == String.class ? "String" : "boolean"));
        }
        if (c == Integer.class || c == int.class || c == Long.class || c == long.class) {
            boolean isInt = c == Integer.class || c == int.class;
            if (!(value instanceof Long || value instanceof Double)) {
                throw new DatabaseException("Failed to convert a value of type " + from + " to " + (isInt ? "int" : "long"));
            }
            double d = ((Number) value).doubleValue();
            if (isInt ? d < Integer.MIN_VALUE || d > Integer.MAX_VALUE : d < Long.MIN_VALUE || d > Long.MAX_VALUE) {
                throw new DatabaseException("Numeric value out of " + (isInt ? "32-bit integer" : "64-bit long") + " range: " + d);
            }
            return isInt ? (Object) ((Number) value).intValue() : (Object) ((Number) value).longValue();
        }
        if (c == Double.class || c == double.class || c == Float.class || c == float.class) {
            if (!(value instanceof Long || value instanceof Double)) {
                throw new DatabaseException("Failed to convert a value of type " + from + " to double");
            }
            double d = ((Number) value).doubleValue();
            if (value instanceof Long && (long) d != (Long) value) {
                throw new DatabaseException("Loss of precision while converting number to double: " + value + ". Did you mean to use a 64-bit long instead?");
            }
            return c == Double.class || c == double.class ? (Object) d : (Object) (float) d;
        }
        // Enums are rejected here, unlike Firebase's Realtime Database mapper, which deserializes
        // an enum from the String of its constant's name.
        if (c.isPrimitive() || Number.class.isAssignableFrom(c) || c == Character.class || c.isArray() || c.isEnum()) {
            throw new DatabaseException("Deserializing values to " + c.getSimpleName() + " is not supported");
        }
        if (c.getTypeParameters().length > 0) {
            throw new DatabaseException("Class " + c.getName() + " has generic type parameters, please use GenericTypeIndicator instead");
        }
        if (c == Object.class) {
            return value;
        }
        if (!(value instanceof Map)) {
            throw new DatabaseException("Can't convert object of type " + from + " to type " + c.getName());
        }
        return mapToBean((Map<String, Object>) value, bean(c));
    }

    private static Object mapToBean(Map<String, Object> values, Bean b) {
        if (b.constructor == null) {
            throw new DatabaseException("Class " + b.type.getName() + " does not define a no-argument constructor. "
                    + "If you are using ProGuard, make sure these constructors are not stripped.");
        }
        try {
            Object object = b.constructor.newInstance();
            for (Map.Entry<String, Object> e : values.entrySet()) {
                String name = e.getKey();
                Method setter = b.setters.get(name);
                Field field = b.fields.get(name);
                if (setter != null) {
                    setter.invoke(object, convert(e.getValue(), setter.getGenericParameterTypes()[0]));
                } else if (field != null) {
                    field.set(object, convert(e.getValue(), field.getGenericType()));
                } else {
                    String message = "No setter/field for " + name + " found on class " + b.type.getName();
                    if (b.properties.containsKey(name.toLowerCase(Locale.US))) {
                        message += " (fields/setters are case sensitive!)";
                    }
                    Log.w("ClassMapper", message);
                }
            }
            return object;
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }
}
