package in.dortavik.timelybills.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that cannot be scrolled by touch; programmatic scrolling still works.
 */
public class UntouchableRecyclerView extends RecyclerView {
    
    public UntouchableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Never handles touches itself, so they are left to the parent
        return false; 
    }
}
