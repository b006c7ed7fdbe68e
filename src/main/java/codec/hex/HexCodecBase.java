/*
 * Empty package-private abstract class; its only shown subclass is HexUtils.
 */
package codec.hex;

abstract class HexCodecBase {
}
