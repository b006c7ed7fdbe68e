/*
 * Binds a list of AccountModel entries to rows showing a title, a provider-and-type line and an
 * icon, and reports taps on a row through ItemClickCallback. Each ViewHolder keeps the model last
 * bound to it, so a click forwards that model instead of looking up a position. Models without an
 * id are shown as an add entry with a plain name and an add icon. Icons come from the provider's
 * logo name, trying a bundled drawable first and then IconUtils, or else from the account type,
 * with a grey business icon when the lookup fails.
 */
package in.dortavik.timelybills.accountmanager.bottomdialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;
import app.alerts.ServiceProviderDao;
import app.util.AccountUtils;
import app.util.IconUtils;

import java.util.List;

public class AccountProviderRecycleViewAdapter extends RecyclerView.Adapter<AccountProviderRecycleViewAdapter.ViewHolder> {




    /**
     * May be null; clicks are then dropped, because the per-holder listener checks it before
     * calling.
     */
    private ItemClickCallback itemClickCallback = null;
    private List<AccountModel> accountList;
    private Activity activity;

    public interface ItemClickCallback {
        void onAccountItemClick(AccountModel model);
    }

    public AccountProviderRecycleViewAdapter(Activity activity, List<AccountModel> accountList, ItemClickCallback itemClickCallback) {
        this.accountList = accountList;
        this.activity = activity;
         this.itemClickCallback = itemClickCallback;
    }

    /**
     * A click is wired only when the row layout contains listItemLayout, so taps count only inside
     * that view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView tvAccountTitle;
        public TextView tvServiceProviderAndType;
        public ImageView providerIcon;
        public LinearLayout viewLayout;
        public ViewHolderClickListener mListener;
        /**
         * Set by onBindViewHolder on every bind, so after recycling it refers to the row currently
         * shown.
         */
        public AccountModel accountModel;
        public interface ViewHolderClickListener {
            public void onViewItemClick(AccountModel accountModel);
        }
        public ViewHolder(View v, ViewHolderClickListener listener) {
            super(v);
            mListener = listener;
            tvServiceProviderAndType = v.findViewById(R.id.tvServiceProviderAndType);
            providerIcon = v.findViewById(R.id.service_provider_icon);
            tvAccountTitle = v.findViewById(R.id.tvAccountTitle);
            viewLayout = v.findViewById(R.id.listItemLayout);
            if(viewLayout!=null){
                viewLayout.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (mListener!= null) {
                mListener.onViewItemClick(accountModel);
            }
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_row_account_provider, parent, false);
        // Each holder gets its own listener. It drops clicks on a holder that has not been bound
        // yet (null model) and clicks made when no callback was given.
        return new ViewHolder(view, new ViewHolder.ViewHolderClickListener()
        {
            @Override
            public void onViewItemClick(AccountModel model) {
                if (itemClickCallback != null && model != null) {
                    itemClickCallback.onAccountItemClick(model);
                }
            }

        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AccountModel model = accountList.get(position);
        holder.accountModel = model;

        // An id marks a saved account; otherwise only the name and the add icon are shown, with
        // the title left empty.
        if (model.getId() != null) {
            holder.tvServiceProviderAndType.setText(AccountUtils.buildAccountTitle(model));
            holder.tvAccountTitle.setText(AccountUtils.getDescriptiveName(model));
            displayAccountProviderIcon(activity, model, holder.providerIcon);
        } else {
            holder.tvServiceProviderAndType.setText(model.getAccountName());
            holder.tvAccountTitle.setText("");
            holder.providerIcon.setImageResource(R.drawable.icon_add_darkgrey);
        }
    }

    /**
     * Icons are chosen in order. A positive provider id uses that provider's logo name. Otherwise
     * a non-null account type maps to a drawable name. With neither, no image is set here. Any
     * exception on the way, and an empty logo name, falls back to the grey business icon.
     */
    private void displayAccountProviderIcon(Activity context, AccountModel accountModel, ImageView imageView) {
        try {
            if (accountModel.getServiceProviderId() != null && accountModel.getServiceProviderId() .intValue() > 0) {

                String logoName = ServiceProviderDao.getInstance().getProviderLogoUrl(accountModel.getServiceProviderId());

                if (logoName != null && logoName.length() > 0) {
                     try {

                        // check if image placed at local drawable resources
                        int res = context.getResources().getIdentifier(logoName, "drawable", context.getPackageName());
                        // getIdentifier returns 0 when no drawable has that name, so only a
                        // positive id means the logo ships with the app.
                        if (res > 0) {
                            imageView.setImageResource(res);
                        } else {
                            // not bundled locally, let UIUtil load it
                            IconUtils.displayServiceProviderIcon2(logoName, imageView, context, null);
                        }
                    } catch (Throwable e) {
                         imageView.setImageResource(R.drawable.icon_business_custom_grey);
                     }
                 } else {
                    imageView.setImageResource(R.drawable.icon_business_custom_grey);
                }

            } else if (accountModel.getAccountType() != null){
                try {
                    String resId = AccountType.getAccountTypeIcon(accountModel.getAccountType());
                    // The type icon is given as a drawable name and is resolved to a resource id
                    // at bind time.
                    imageView.setImageResource(context.getResources().getIdentifier(resId, "drawable", context.getPackageName()));
                } catch (Throwable tx) {
                    imageView.setImageResource(R.drawable.icon_business_custom_grey);
                }
            }
        } catch (Throwable ex) {
            imageView.setImageResource(R.drawable.icon_business_custom_grey);
        }
    }

    @Override
    public int getItemCount() {
        return accountList.size();
    }

}
