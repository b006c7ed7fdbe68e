package transition;

import A7.e_2;

import W0.f_2;
import W0.i_2;
import W0.m_2;

import w7.J_2;

/**
 * Holds no state, so one shared instance serves every caller and the constructor is private.
 */
public final class NoneTransition implements Transition {
    public static final NoneTransition INSTANCE = new NoneTransition();

    private NoneTransition() {
    }

    @Override
    public Object transition(TransitionTarget transitionTarget, i_2 result, e_2 continuation) {
        // Only the two result types checked here reach the target; any other result is ignored.
        if (result instanceof m_2) {
            transitionTarget.b(((m_2) result).a());
        } else if (result instanceof f_2) {
            transitionTarget.e(result.a());
        }
        return J_2.a;
    }

    @Override
    public String toString() {
        return "coil.transition.NoneTransition";
    }
}
