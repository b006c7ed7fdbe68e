/*
 * Builds a two-segment toggle from an inflated layout of two text views and a thumb view that
 * slides between them. A single boolean, leftSelected, drives the whole widget. Click handlers
 * flip it, updateSelection recolors both texts and moves the thumb, and then the listener is told.
 * The first global layout snaps the thumb without animation, because view widths are zero before
 * layout. After that, setSelection repositions the thumb directly.
 */
package in.dortavik.timelybills.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import in.dortavik.timelybills.R;

public class SegmentedToggleSwitch extends LinearLayout {

    private TextView leftTextView, rightTextView;
    private View thumbView;
    
    /**
     * When true, the thumb is offset by the left text's width and getSelectedText returns
     * rightText. When false, the thumb sits at zero and leftText is returned.
     */
    private boolean leftSelected = true;
    private String leftText = "Chart"; // Default
    private String rightText = "Calendar";

    private OnToggleChangedListener listener;

    public SegmentedToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_segmented_toggle_switch, this, true);

        leftTextView = findViewById(R.id.toggle_left_text);
        rightTextView = findViewById(R.id.toggle_right_text);
        thumbView = findViewById(R.id.toggle_thumb);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SegmentedToggleSwitch);
            // getString returns null when the attribute is unset, which replaces the field
            // default. applyTexts then skips the null and keeps whatever text the layout already
            // holds.
            leftText = a.getString(1);
            rightText = a.getString(2);
            // Default selection state (true unless set)
            leftSelected = a.getBoolean(0, true);
            a.recycle();
        }

        applyTexts();
        setClickListeners();
        
        // Wait for layout, then place the thumb without animation
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The flag plus the listener removal make the snap run once. Later layout passes
                // keep the current translation.
                if (!laidOut) {
                    snapThumb(); // Instant placement
                    laidOut = true;
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }
    
    // Flag to track if we are ready to instant-snap
    private boolean laidOut = false;

    private void setClickListeners() {
        leftTextView.setOnClickListener(v -> {
            // Acts only when the state would change, so repeated taps on the same text fire no
            // callback. Tapping the left text sets leftSelected to false and reports false with
            // leftText.
            if (leftSelected) {
                leftSelected = false;
                updateSelection(true); // Animate
                if (listener != null) listener.onSelectionChanged(false, leftText);
            }
        });

        rightTextView.setOnClickListener(v -> {
            if (!leftSelected) {
                leftSelected = true;
                updateSelection(true); // Animate
                if (listener != null) listener.onSelectionChanged(true, rightText);
            }
        });
    }

    private void applyTexts() {
        if (leftText != null) leftTextView.setText(leftText);
        if (rightText != null) rightTextView.setText(rightText);
    }

    // Places the thumb without animation
    private void snapThumb() {
        updateSelection(false);
    }

    private void updateSelection(boolean animate) {
        if (leftSelected) {
            leftTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_secondary));
            rightTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_over_budget));
            
            if (animate) {
                // The offset equals the left text's measured width. For a 120 px wide text, the
                // thumb moves 120 px right over 200 ms.
                thumbView.animate().translationX(leftTextView.getWidth()).setDuration(200).start();
            } else {
                // Instant snap
                thumbView.setTranslationX(leftTextView.getWidth());
            }
        } else {
            leftTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_over_budget));
            rightTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_secondary));
            
            if (animate) {
                thumbView.animate().translationX(0).setDuration(200).start();
            } else {
                thumbView.setTranslationX(0);
            }
        }
    }
    
    public String getSelectedText() {
        // Follows the same inverted mapping as updateSelection, so leftSelected true yields
        // rightText.
        return leftSelected ? rightText : leftText;
    }
    
    public void setLeftText(String text) {
        this.leftText = text;
        if (leftTextView != null) leftTextView.setText(text);
    }
    
    public void setRightText(String text) {
        this.rightText = text;
        if (rightTextView != null) rightTextView.setText(text);
    }
    
    public void setSelection(boolean isLeft) {
        this.leftSelected = isLeft;
        // Before the first layout only the flag changes, and the global layout listener later
        // snaps the thumb to it. No listener callback is made here.
        if (laidOut) updateSelection(false);
    }

    public void setOnToggleChangedListener(OnToggleChangedListener listener) {
        this.listener = listener;
    }

    public interface OnToggleChangedListener {
        void onSelectionChanged(boolean isLeft, String text);
    }
}
