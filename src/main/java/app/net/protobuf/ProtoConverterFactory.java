/*
 * Plugs protocol buffer message classes into Retrofit. For any type that is a class implementing
 * MessageLite, it returns a request converter that serializes the message. For such a class it
 * also returns a response converter built around the class's parser, which it finds by reflection.
 * Any other type gets null, so Retrofit moves on to its next factory. The registry held here is
 * passed to every response converter, and create() supplies null.
 */
package app.net.protobuf;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ProtoConverterFactory extends Converter.Factory {
    /**
     * Null when built through create(), which makes response parsing use the overload without
     * extensions.
     */
    private final ExtensionRegistryLite extensionRegistry;

    private ProtoConverterFactory(ExtensionRegistryLite extensionRegistryLite) {
        this.extensionRegistry = extensionRegistryLite;
    }

    public static ProtoConverterFactory create() {
        return new ProtoConverterFactory((ExtensionRegistryLite) null);
    }

    @Override
    public Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only a plain Class passes this check, so a parameterized type such as List<SomeMessage>
        // is declined even if its element is a message.
        if (!(type instanceof Class) || !MessageLite.class.isAssignableFrom((Class) type)) {
            return null;
        }
        return new ProtoRequestBodyConverter();
    }

    @Override
    public Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (!(type instanceof Class) || !MessageLite.class.isAssignableFrom((Class) type)) {
            return null;
        }
        Class cls = (Class) type;
        Parser parser;
        try {
            // Calls the static no-argument parser() method. An exception thrown inside that method
            // surfaces as InvocationTargetException, and its cause is rethrown unchecked.
            parser = (Parser) cls.getDeclaredMethod("parser", (Class[]) null).invoke((Object) null, (Object[]) null);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (NoSuchMethodException | IllegalAccessException unused) {
            // Fall back to the static PARSER field
            try {
                // Reached only when parser() is absent or not accessible, so the static field is
                // tried next.
                parser = (Parser) cls.getDeclaredField("PARSER").get((Object) null);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // With neither the method nor the field available, the failure occurs while
                // Retrofit is creating the converter, not later when a response is read.
                throw new IllegalArgumentException("Found a protobuf message but " + cls.getName() + " had no parser() method or PARSER field.", e);
            }
        }
        return new ProtoResponseBodyConverter(parser, this.extensionRegistry);
    }
}
