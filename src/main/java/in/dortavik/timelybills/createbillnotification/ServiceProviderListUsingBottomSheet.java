/*
 * Shows, in a bottom sheet, a provider list passed in through the fragment arguments and filtered
 * by a search box. newInstance copies the list into the arguments, onCreate reads it back into
 * providerList and fills shownList with all of it, and the query listener rebuilds shownList from
 * providerList on each change for the adapter to draw. A row tap hands the full providerList and
 * the tapped provider to the public listener field, which onDetach clears.
 */
package in.dortavik.timelybills.createbillnotification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util.UiHelper;
import in.dortavik.timelybills.databinding.FragmentServiceProviderListUsingBottomSheetBinding;
import in.dortavik.timelybills.databinding.ListviewRowServiceProviderBinding;
import in.dortavik.timelybills.model.ServiceProvider;
import listener.ProviderSelectionListener;

/**
 * Bottom sheet listing service providers, with a search box that narrows the list by name. A tap
 * passes the picked provider, with the whole list, to the listener; the caller dismisses the sheet.
 */
public class ServiceProviderListUsingBottomSheet extends BottomSheetDialogFragment {

    /**
     * Set by the caller after creation and not kept in the arguments, so it is null until set and
     * again after detach; taps then do nothing.
     */
    public ProviderSelectionListener listener;
    /**
     * All providers from the arguments; it is replaced, not copied, in onCreate, and stays empty
     * when the argument is missing or is not an ArrayList.
     */
    private List<ServiceProvider> providerList = new ArrayList<>();
    /**
     * The rows the adapter draws: the matching subset of providerList in its order, rebuilt in
     * place so the adapter keeps reading the same list instance.
     */
    private final List<ServiceProvider> shownList = new ArrayList<>();
    private FragmentServiceProviderListUsingBottomSheetBinding binding;

    public static ServiceProviderListUsingBottomSheet newInstance(List providerList) {
        ServiceProviderListUsingBottomSheet fragment = new ServiceProviderListUsingBottomSheet();
        Bundle args = new Bundle();
        // Copied into a new ArrayList so the argument is Serializable and later adds or removals
        // on the caller's list do not reach the sheet.
        args.putSerializable("provider_list", new ArrayList(providerList));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Object providerListData = getArguments().getSerializable("provider_list");
            if (providerListData instanceof ArrayList) {
                providerList = (ArrayList<ServiceProvider>) providerListData;
            }
        }
        // Before any query, the sheet shows every provider.
        shownList.addAll(providerList);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentServiceProviderListUsingBottomSheetBinding.inflate(inflater, container, false);
        RecyclerView recyclerView = binding.selectServiceProviderSheetRecycleView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));
        ProviderAdapter adapter = new ProviderAdapter();
        recyclerView.setAdapter(adapter);
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                shownList.clear();
                // Null or blank text becomes the empty string, which matches every provider;
                // typing "  Gas " searches for "gas" in the lowercased names.
                String text = newText == null ? "" : newText.trim().toLowerCase(Locale.getDefault());
                for (ServiceProvider provider : providerList) {
                    String name = provider != null ? provider.getProviderName() : null;
                    // A null provider shows only while the query is empty; a provider with a null
                    // name is likewise hidden by any non-empty query.
                    if (text.length() == 0 || (name != null && name.toLowerCase(Locale.getDefault()).contains(text))) {
                        shownList.add(provider);
                    }
                }
                // The whole list is redrawn because shownList was rebuilt rather than changed item
                // by item.
                adapter.notifyDataSetChanged();
                return true;
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    private class ProviderAdapter extends RecyclerView.Adapter<ProviderAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final ListviewRowServiceProviderBinding row;

            Holder(ListviewRowServiceProviderBinding row) {
                super(row.getRoot());
                this.row = row;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ListviewRowServiceProviderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ServiceProvider provider = shownList.get(position);
            holder.row.serviceProviderName.setText(provider != null ? provider.getProviderName() : "");
            if (getActivity() != null) {
                // Skipped once the fragment is no longer attached, because requireActivity would
                // throw then.
                UiHelper.INSTANCE.setProviderLogo(provider, requireActivity(), holder.row.serviceProviderIcon);
            }
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // Passes providerList, not shownList, so the receiver gets every provider even
                    // when a search has narrowed the rows.
                    listener.onSelectServiceProviderInteraction(providerList, provider);
                }
            });
        }

        @Override
        public int getItemCount() {
            return shownList.size();
        }
    }
}
