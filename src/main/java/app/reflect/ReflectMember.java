/*
 * Combines single-receiver property access with the general property contract and adds nothing
 * else.
 */
package app.reflect;

public interface ReflectMember extends ReflectProperty1, ReflectProperty {
}
