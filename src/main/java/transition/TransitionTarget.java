package transition;

import Y0.b_2;

/**
 * Adds nothing to its parent interface and only gives that type a name here.
 */
public interface TransitionTarget extends b_2 {
}
