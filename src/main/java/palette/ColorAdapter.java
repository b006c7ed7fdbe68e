/*
 * Shows an array of colour strings as round swatches in a RecyclerView and tracks one selected
 * colour by value. Each swatch view is built in code and then painted and outlined in
 * onBindViewHolder. A tap records the colour through setSelectedColor, which redraws every swatch
 * so the ring moves, and then invokes the listener. Callers can preset the ring by calling
 * setSelectedColor themselves.
 */
package palette;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Grid of colour swatches for a label. Tapping a swatch selects it (a ring marks it) and hands
 * its "#RRGGBB" value to the listener.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    private final String[] colors;
    private final Function1<String, Unit> listener;
    private String selectedColor;

    public ColorAdapter(String[] colors, Function1<String, Unit> listener) {
        // A null array is treated as empty, so getItemCount gives 0.
        this.colors = colors != null ? colors : new String[0];
        this.listener = listener;
    }

    public void setSelectedColor(String color) {
        this.selectedColor = color;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Converts 36dp to pixels. For example, at density 3 the swatch is 108px with an 18px
        // margin on each side.
        int size = (int) (36 * parent.getResources().getDisplayMetrics().density);
        View view = new View(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        int margin = size / 6;
        params.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(params);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        String color = colors[position];
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        try {
            // A string that Color.parseColor rejects is drawn grey instead of failing the bind.
            swatch.setColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            swatch.setColor(Color.GRAY);
        }
        // The match ignores case, so #ff0000 selects #FF0000. With no selection, no swatch is
        // ringed.
        boolean selected = color != null && color.equalsIgnoreCase(selectedColor);
        int stroke = (int) (3 * holder.itemView.getResources().getDisplayMetrics().density);
        // A 3dp black ring marks the selected swatch, and a width of 0 draws none.
        swatch.setStroke(selected ? stroke : 0, Color.BLACK);
        holder.itemView.setBackground(swatch);
        holder.itemView.setContentDescription(color);
        holder.itemView.setOnClickListener(v -> {
            setSelectedColor(color);
            if (listener != null) {
                listener.invoke(color);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    static class ColorViewHolder extends RecyclerView.ViewHolder {
        ColorViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
