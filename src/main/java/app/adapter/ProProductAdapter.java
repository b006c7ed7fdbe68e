/*
 * Lists Pro products in a RecyclerView, one row per ProProductInfo, with no header. Each bind
 * writes the product's code into its holder. Depending on TimelyBillsApplication.isPurchased, the
 * row then shows either an active label or a monthly price on the buy button. A tap on the buy
 * button makes the holder pass its stored code to the listener created in onCreateViewHolder,
 * which forwards it to the ProProductListener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.ProProductInfo;

import java.util.List;

public class ProProductAdapter
        extends RecyclerView.Adapter {

    private final Context context;
    private final int layoutResId;
    private List items;

    // --- Listener ---
    public interface ProProductListener {
        /**
         * This adapter only calls it with a non-null code, after a buy button tap.
         */
        void onProductSelected(String productCode);
    }

    private ProProductListener listener;

    public ProProductAdapter(Context context,
                             int layoutResId,
                             List items,
                             ProProductListener listener) {

        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
        this.listener = listener;
    }

    /**
     * All rows share the base class default type, so a single holder kind is used.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {

        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(layoutResId, parent, false);

        return new ProProductViewHolder(
                view,
                productCode -> {
                    // Drops taps when no listener was given or the row has no product code.
                    if (listener != null && productCode != null) {
                        listener.onProductSelected(productCode);
                    }
                }
        );
    }

    @Override
    public int getItemCount() {
        // Exactly one row per item; a null or empty list shows nothing.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {

        if (holder instanceof ProProductViewHolder) {

            ProProductViewHolder productVH = (ProProductViewHolder) holder;

            // The bounds check skips binding for a position outside the list instead of throwing.
            if (items != null && items.size() > 0 && position < items.size()) {

                ProProductInfo productInfo = (ProProductInfo) items.get(position);

                if (productInfo != null) {

                    // Stored first so the buy button sends this row's code even when the title is
                    // empty.
                    productVH.productCode = productInfo.getProductCode();

                    // --- Title ---
                    String title = "";

                    if (productInfo.getTitle() != null &&
                            productInfo.getTitle().length() > 0) {

                        title = productInfo.getTitle();

                        // Cuts at the last '(' and also drops the one character before it, e.g.
                        // 'Pro Monthly (App)' has '(' at 12 and becomes substring(0, 11), 'Pro
                        // Monthly'; a '(' at index 0 leaves the title untouched.
                        if (title.indexOf("(") > 0) {
                            title = title.substring(
                                    0,
                                    title.lastIndexOf("(") - 1
                            );
                        }

                        productVH.titleText.setText(title);
                    }

                    // --- Status / Price / Buy Button visibility ---
                    if (TimelyBillsApplication.isPurchased(productInfo
                            .getProductCode())) {

                        // Purchased products lose the buy button and show the active label in the
                        // status text instead.
                        productVH.buyButton.setVisibility(View.GONE);

                        productVH.statusText.setText(
                                context.getResources()
                                        .getString(R.string.label_active)
                        );

                        productVH.statusText.setVisibility(View.VISIBLE);

                    } else {

                        String buttonText = "";

                        if (productInfo.getFormattedPrice() != null) {
                            buttonText = productInfo.getFormattedPrice();
                        }

                        // The separator and per-month label are always appended, so a null price
                        // yields just ' / ' plus that label, and a price such as '4.99' yields
                        // '4.99 / ' followed by it.
                        buttonText += " / " +
                                context.getResources()
                                        .getString(R.string.label_per_month);

                        productVH.buyButton.setText(buttonText);

                        productVH.statusText.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    // ----------------------------------------------------
    // ViewHolder
    // ----------------------------------------------------

    public static class ProProductViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public LinearLayout rowLayout;
        public TextView titleText;
        public TextView statusText;
        public Button buyButton;

        /**
         * Set on each bind and read by onClick, so it matches the product last bound to this
         * holder.
         */
        public String productCode;

        public interface ProProductClickListener {
            void onBuyClick(String productCode);
        }

        public ProProductClickListener clickListener;

        public ProProductViewHolder(
                View view,
                ProProductClickListener listener) {

            super(view);

            clickListener = listener;

            titleText = view.findViewById(R.id.tvPkgName);
            statusText = view.findViewById(R.id.tvPkgPrice);
            buyButton = view.findViewById(R.id.btnBuy);
            rowLayout = view.findViewById(R.id.llBalanceText);

            // Only the buy button is wired to onClick; the row layout is looked up but gets no
            // listener.
            if (buyButton != null) {
                buyButton.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                clickListener.onBuyClick(productCode);
            }
        }
    }
}
