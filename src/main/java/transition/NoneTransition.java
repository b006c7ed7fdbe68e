/*
 * Transition that applies an image result with no animation: a success passes its drawable to
 * onSuccess and an error passes its drawable to onError. Unit is returned without suspending.
 */
package transition;

import kotlin.coroutines.Continuation;

import coil.request.ErrorResult;
import coil.request.ImageResult;
import coil.request.SuccessResult;

import kotlin.Unit;

public final class NoneTransition implements Transition {
    public static final NoneTransition INSTANCE = new NoneTransition();

    private NoneTransition() {
    }

    @Override
    public Object transition(TransitionTarget transitionTarget, ImageResult result, Continuation continuation) {
        if (result instanceof SuccessResult) {
            transitionTarget.onSuccess(((SuccessResult) result).getDrawable());
        } else if (result instanceof ErrorResult) {
            // Any other result type reaches neither callback.
            transitionTarget.onError(result.getDrawable());
        }
        return Unit.INSTANCE;
    }

    @Override
    public String toString() {
        // Returns a fixed name rather than a per-instance description, since only the singleton
        // exists.
        return "coil.transition.NoneTransition";
    }
}
