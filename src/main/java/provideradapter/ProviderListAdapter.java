/*
 * Lists service providers in a RecyclerView and narrows them by name through Android's Filter. The
 * full list in providers never changes. shownProviders, which binding and the item count read,
 * starts as that same list and is replaced by each filter result in publishResults. Binding sets
 * the name, fills the logo through showLogo and attaches a click that reports the provider. The
 * Filter runs performFiltering off the main thread and publishResults back on it, so only
 * publishResults touches the shown list.
 */
package provideradapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.IconUtils;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.databinding.ListviewRowServiceProviderBinding;
import in.dortavik.timelybills.model.ServiceProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Provider rows (logo and name) with a name filter; a tap on a row hands its provider to the
 * click listener.
 */
public class ProviderListAdapter extends RecyclerView.Adapter<ProviderListAdapter.ViewHolder> implements Filterable {

    public interface ProviderClickListener {
        void onProviderClick(ServiceProvider provider);
    }

    private final Activity activity;
    private final List<ServiceProvider> providers;
    private List<ServiceProvider> shownProviders;
    private final ProviderClickListener clickListener;

    /**
     * The list is kept by reference, not copied, and a null list becomes an empty one.
     */
    public ProviderListAdapter(Activity activity, List providers, ProviderClickListener clickListener) {
        this.activity = activity;
        this.providers = providers != null ? providers : new ArrayList<ServiceProvider>();
        // The shown list and the full list are the same object until the first filter result
        // arrives.
        this.shownProviders = this.providers;
        this.clickListener = clickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ListviewRowServiceProviderBinding row;

        ViewHolder(ListviewRowServiceProviderBinding row) {
            super(row.getRoot());
            this.row = row;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ListviewRowServiceProviderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Null entries are tolerated: the row shows an empty name and the default logo, and it
        // ignores taps.
        final ServiceProvider provider = shownProviders.get(position);
        holder.row.serviceProviderName.setText(provider != null ? provider.getProviderName() : "");
        showLogo(provider, holder.row.serviceProviderIcon);
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null && provider != null) {
                clickListener.onProviderClick(provider);
            }
        });
    }

    private void showLogo(ServiceProvider provider, ImageView imageView) {
        String logoName = provider != null ? provider.getLogoUrl() : null;
        // The grey default is set first, so a recycled row never keeps the previous provider's
        // logo when there is no name or the lookup fails.
        imageView.setImageResource(R.drawable.icon_business_custom_grey);
        if (logoName == null || logoName.trim().length() == 0 || activity == null) {
            return;
        }
        try {
            // The logo name is tried first as a bundled drawable. getIdentifier returns 0 when
            // there is none, and only then is the name passed to IconUtils.
            int resId = activity.getResources().getIdentifier(logoName, "drawable", activity.getPackageName());
            if (resId > 0) {
                imageView.setImageResource(resId);
            } else {
                IconUtils.displayServiceProviderIcon2(logoName, imageView, activity, null);
            }
        } catch (Throwable t) {
            // Any error, including one from IconUtils, leaves the default icon in place.
            imageView.setImageResource(R.drawable.icon_business_custom_grey);
        }
    }

    @Override
    public int getItemCount() {
        return shownProviders.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // An empty or null query matches every entry, null entries included.
                String text = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
                List<ServiceProvider> matches = new ArrayList<>();
                for (ServiceProvider provider : providers) {
                    String name = provider != null ? provider.getProviderName() : null;
                    // This is a case-insensitive substring match in the default locale. For
                    // example, the query "gas" matches "City Gas Co". Providers with no name
                    // appear only for an empty query.
                    if (text.length() == 0 || (name != null && name.toLowerCase(Locale.getDefault()).contains(text))) {
                        matches.add(provider);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A new list is swapped in rather than the old one being edited, so filtering
                // never alters the full list.
                shownProviders = (List<ServiceProvider>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
