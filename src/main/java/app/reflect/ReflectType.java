/*
 * A reflected type: its classifier, its type arguments and whether it is marked nullable.
 */
package app.reflect;

import java.util.List;

public interface ReflectType extends Annotated {
    boolean isMarkedNullable();
    ReflectClassifier getClassifier();
    List getArguments();
}
