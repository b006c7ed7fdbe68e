package flow.internal;

import A7.e_2;
import A7.i_2;

import a8.z_2;

final class ScopedFlowCatcher extends z_2 {
    public ScopedFlowCatcher(i_2 context, e_2 continuation) {
        super(context, continuation);
    }

    @Override 
    public boolean L(Throwable cause) {
        // This cause counts as handled here, and every other cause goes to D.
        if ((cause instanceof ChildCancelledException) == true) {
            return true;
        }
        boolean handled = D(cause);
        return handled;
    }
}
