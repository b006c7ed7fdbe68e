/*
 * Target type passed to transitions, adding no members to Target.
 */
package transition;

import coil.target.Target;

public interface TransitionTarget extends Target {
}
