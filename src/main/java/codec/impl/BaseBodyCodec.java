/*
 * Abstract base that adds nothing to AbstractCodec, so subclasses inherit its members unchanged.
 */
package codec.impl;

public abstract class BaseBodyCodec extends AbstractCodec {
}
