/*
 * Shows a searchable list of service providers and reports a tapped provider through a
 * ProviderSelectionListener. newInstance puts the list into the arguments bundle, onCreate reads
 * it back, and it is handed to a ProviderListAdapter whose filter narrows the rows as the user
 * types. The adapter calls onProviderClick, which sends this fragment's provider list along with
 * the chosen provider to the listener.
 */
package in.dortavik.timelybills.addtransacation.bottomdialogs;

import app.ui.binding.FragmentSelectProviderTabBinding;

import app.log.LogUtil;

import providerselection.ProviderSelectionListener;

import provideradapter.ProviderListAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.model.ServiceProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectProviderTabFragment extends Fragment implements ProviderListAdapter.ProviderClickListener {
    private static final Logger LOG = LoggerFactory.getLogger(SelectProviderTabFragment.class);
    private FragmentSelectProviderTabBinding binding;
    private Activity activity;

    // Adapter
    private ProviderListAdapter providerAdapter;

    // Data
    private List providers = new ArrayList<>();
    /**
     * Set by the parent dialog. Clicks are dropped while it is null.
     */
    private ProviderSelectionListener listener;

    public static SelectProviderTabFragment newInstance(List providers) {
        SelectProviderTabFragment fragment = new SelectProviderTabFragment();

        // Pass the list as Bundle argument
        if (providers != null && !providers.isEmpty()) {
            Bundle args = new Bundle();
            // Copied into an ArrayList because putSerializable needs a Serializable value, and
            // onCreate only accepts an ArrayList back.
            args.putSerializable("provider_list", new ArrayList<ServiceProvider>(providers));
            fragment.setArguments(args);
        }

        return fragment;
    }

    // Set listener
    public void setListener(ProviderSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get arguments if any
        if (getArguments() != null && getArguments().containsKey("provider_list")) {
            Serializable serializable = getArguments().getSerializable("provider_list");
            // Any other stored type is ignored, and the empty default list stays in place.
            if (serializable instanceof ArrayList) {
                providers = (ArrayList) serializable;
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout using ViewBinding
        binding = FragmentSelectProviderTabBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // Get activity
            activity = getActivity();

            // empty view setup
            hideEmptyState();

            // recyclerView and search setup
            setupRecyclerView();
            setupSearch();

        } catch (Exception e) {
            LogUtil.error(LOG, "onViewCreated()...unknown exception ", e);
        }
    }

    /**
     * Setup RecyclerView with adapter and click listener
     */
    private void setupRecyclerView() {
        if (binding.recyclerView != null) {
            // Create adapter with click listener
            providerAdapter = new ProviderListAdapter(
                    activity,
                    providers,
                    this
            );
            binding.recyclerView.addItemDecoration(new DividerItemDecoration(activity,
                    DividerItemDecoration.VERTICAL));
            binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
            binding.recyclerView.setAdapter(providerAdapter);

            providerAdapter.notifyDataSetChanged();
        }
    }

    private void setupSearch() {
        TextView searchInput = binding.searchInput;

        if (searchInput == null) {
            // Return safely if not found
            return;
        }

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(providerAdapter != null) {
                    // Each text change is passed to the adapter's filter. The clear button is
                    // shown only while there is text.
                    providerAdapter.getFilter().filter(s);
                }
                // clear button
                if (binding.clearButton != null) {
                    binding.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        View clearButton = binding.clearButton;
        if (clearButton != null) {
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clear the search text
                    binding.searchInput.setText("");
                }
            });
        }
    }

    private void hideEmptyState() {
        // Hide the empty layout
        View emptyView = binding.emptyLayout;
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Handle provider item click - called from adapter
     */
    @Override
    public void onProviderClick(ServiceProvider provider) {
        try {
            if(listener!=null) {
                // The fragment's providers list is sent along with the pick, and the dialog passes
                // both on to its own callback.
                listener.onProviderSelected(providers, provider);
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "onItemClick()...unknown exception", e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
