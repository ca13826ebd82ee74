// Stand-in for com.hjq.gson.factory.GsonFactory (hjq GsonFactory), written from the app's calls
// (setJsonCallback) and for the Gson the stand-ins parse server replies with (getSingletonGson):
// a Gson that, when a JSON value does not fit a field of a bean, leaves the field at its default,
// goes on with the other fields and reports the mismatch to the JsonCallback.
package com.hjq.gson.factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class GsonFactory {

    private static volatile JsonCallback sJsonCallback;
    private static volatile Gson sGson;

    private GsonFactory() {}

    public static void setJsonCallback(JsonCallback callback) {
        sJsonCallback = callback;
    }

    public static Gson getSingletonGson() {
        if (sGson == null) {
            synchronized (GsonFactory.class) {
                if (sGson == null) {
                    sGson = new GsonBuilder().registerTypeAdapterFactory(new TolerantBeanFactory()).create();
                }
            }
        }
        return sGson;
    }

    private static void report(TypeToken<?> typeToken, String fieldName, JsonElement value) {
        JsonCallback callback = sJsonCallback;
        if (callback == null) {
            return;
        }
        JsonToken token;
        if (value.isJsonObject()) {
            token = JsonToken.BEGIN_OBJECT;
        } else if (value.isJsonArray()) {
            token = JsonToken.BEGIN_ARRAY;
        } else if (value.isJsonNull()) {
            token = JsonToken.NULL;
        } else if (value.getAsJsonPrimitive().isBoolean()) {
            token = JsonToken.BOOLEAN;
        } else if (value.getAsJsonPrimitive().isNumber()) {
            token = JsonToken.NUMBER;
        } else {
            token = JsonToken.STRING;
        }
        callback.onTypeException(typeToken, fieldName, token);
    }

    /** Reads the app's bean classes field by field; other types are left to Gson. */
    private static final class TolerantBeanFactory implements TypeAdapterFactory {

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<? super T> raw = type.getRawType();
            // Only bean classes get the tolerant adapter here, while the library's GsonFactory
            // also registers its own lenient adapters for strings, numbers, booleans, collections
            // and maps, so a mismatch outside a bean, such as an object where a top-level list is
            // expected, still throws from plain Gson in this stub.
            if (!isBean(raw)) {
                return null;
            }
            TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            List<Field> fields = fields(raw);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    JsonElement tree = JsonParser.parseReader(in);
                    if (tree.isJsonNull()) {
                        return null;
                    }
                    if (!tree.isJsonObject()) {
                        report(type, null, tree);
                        return null;
                    }
                    JsonObject object = tree.getAsJsonObject();
                    // Gson makes the instance (constructor or allocation) as for an empty object
                    T instance = delegate.fromJsonTree(new JsonObject());
                    for (Field field : fields) {
                        JsonElement value = valueOf(object, field);
                        if (value == null) {
                            continue;
                        }
                        try {
                            if (value.isJsonNull()) {
                                if (!field.getType().isPrimitive()) {
                                    field.set(instance, null);
                                }
                                continue;
                            }
                            Type fieldType = $Gson$Types.resolve(type.getType(), raw, field.getGenericType());
                            field.set(instance, gson.getAdapter(TypeToken.get(fieldType)).fromJsonTree(value));
                        } catch (RuntimeException | IllegalAccessException e) {
                            report(type, field.getName(), value);
                        }
                    }
                    return instance;
                }
            };
        }

        private static JsonElement valueOf(JsonObject object, Field field) {
            SerializedName name = field.getAnnotation(SerializedName.class);
            if (name == null) {
                return object.get(field.getName());
            }
            JsonElement value = object.get(name.value());
            for (int i = 0; value == null && i < name.alternate().length; i++) {
                value = object.get(name.alternate()[i]);
            }
            return value;
        }

        private static boolean isBean(Class<?> raw) {
            if (raw.isPrimitive() || raw.isArray() || raw.isEnum() || raw.isInterface()
                    || Modifier.isAbstract(raw.getModifiers()) || raw.isAnonymousClass() || raw.isLocalClass()
                    || raw == Object.class || Collection.class.isAssignableFrom(raw) || Map.class.isAssignableFrom(raw)
                    || JsonElement.class.isAssignableFrom(raw) || raw.isAnnotationPresent(JsonAdapter.class)) {
                return false;
            }
            String name = raw.getName();
            return !(name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                    || name.startsWith("androidx.") || name.startsWith("kotlin.") || name.startsWith("com.google.gson."));
        }

        private static List<Field> fields(Class<?> raw) {
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            return fields;
        }
    }
}
