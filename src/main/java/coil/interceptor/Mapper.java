/*
 * Maps one untyped object to another.
 */
package coil.interceptor;

public interface Mapper {
    Object map(Object obj);
}
