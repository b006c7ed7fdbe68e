/*
 * A reflected class view that adds instance checks and simple and qualified names.
 */
package app.reflect;

public interface ReflectClass extends ReflectDeclarationContainer, Annotated, ReflectClassifier {

    boolean isInstance(Object value);

    String getSimpleName();

    String getQualifiedName();

    @Override
    int hashCode();
}
