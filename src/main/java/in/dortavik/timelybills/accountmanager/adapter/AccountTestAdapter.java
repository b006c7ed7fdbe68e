/*
 * Feeds a RecyclerView one row per string in the given list. Every row is inflated from the layout
 * resource passed to the constructor, and its view holder keeps a reference to the row's
 * title_account_name text view.
 */
package in.dortavik.timelybills.accountmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;

import java.util.List;

public class AccountTestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<String> transactionModelList;
    private final int mLayoutResourceId;

    public AccountTestAdapter(Context context, int layoutResourceId, List<String> transactionModelList){
        this.mContext =context;
        this.transactionModelList= transactionModelList;
        this.mLayoutResourceId = layoutResourceId;
    }

    @Override
    public int getItemCount() {
        // The row count is the list's size at the time of the call, so the adapter sees any later
        // changes made to the caller's list.
        return transactionModelList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewholder = (ViewHolder) holder;
        }
    }

    /**
     * The view type is ignored: every row uses mLayoutResourceId, inflated against the parent so
     * that it gets RecyclerView layout params but is not attached.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(mLayoutResourceId, parent, false);

        return new ViewHolder(itemView);
    }

    /**
     * Holds the row's title_account_name view. It is null if the inflated layout has no view with
     * that id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title_account_name;

        public ViewHolder(View itemView) {
            super(itemView);

            title_account_name = (TextView) itemView.findViewById(R.id.title_account_name);

        }
    }
}
