/*
 * Package-private abstract extension of AppLogger that declares no members of its own.
 */
package codec.impl;

abstract class BaseCodecHelper extends AppLogger {
}
