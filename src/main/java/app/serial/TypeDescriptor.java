/*
 * Describes the shape of a serializable type: its kind, its serial name, and its elements by
 * index, each with a name, a descriptor, annotations and an optional flag.
 */
package app.serial;

import java.util.List;

import java.util.Collections;

public interface TypeDescriptor {

    public boolean isNullable();

    public int getElementIndex(String str);

    public int getElementsCount();

    public String getElementName(int i);

    public List getElementAnnotations(int i);

    public TypeDescriptor getElementDescriptor(int i);

    public List getAnnotations();

    public DescriptorKind getKind();

    public String getSerialName();

    public boolean isElementOptional(int i);

    public boolean isInline();

    /**
     * Static fallbacks for three properties that ignore their argument: no annotations, not inline
     * and not nullable.
     */
    public static abstract class TypeDescriptorDefaults {
        public static List defaultAnnotations(TypeDescriptor typeDescriptorDefaults) {
            return Collections.emptyList();
        }

        public static boolean defaultIsInline(TypeDescriptor typeDescriptorDefaults) {
            return false;
        }

        public static boolean defaultIsNullable(TypeDescriptor typeDescriptorDefaults) {
            return false;
        }
    }
}
