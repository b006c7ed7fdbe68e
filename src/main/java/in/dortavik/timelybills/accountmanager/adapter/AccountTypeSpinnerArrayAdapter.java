/*
 * Renders AccountType entries in a spinner, using one row layout for both the closed spinner and
 * its dropdown. Each row shows the type's name in category_name and an icon in account_type_icon.
 * The icon is found by looking up the type's icon string as a drawable resource name in the app's
 * package.
 */
package in.dortavik.timelybills.accountmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.AccountType;

public class AccountTypeSpinnerArrayAdapter extends ArrayAdapter<AccountType> {

	protected final int mLayoutResourceId;
	protected final Context context;

	/**
	 * The same array that is handed to ArrayAdapter, indexed directly by spinner position in
	 * createItemView.
	 */
	protected AccountType[] accountTypeArray = null;

	public AccountTypeSpinnerArrayAdapter(Context context, int layoutResourceId, AccountType[] data) {
		super(context, layoutResourceId, data);
		this.context = context;
		this.mLayoutResourceId = layoutResourceId;
		this.accountTypeArray = data;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return createItemView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createItemView(position, convertView, parent);
	}

	public View createItemView(int position, View convertView, ViewGroup parent) {
		View convertViewRow = convertView;
		// A row view offered for reuse is rebound in place; a new one is inflated only when none
		// is given.
		if (convertViewRow == null) {
			// Inflated with a null root, so layout attributes on the row's root element are not
			// applied against the spinner.
			convertViewRow = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					mLayoutResourceId, null);
		}

		AccountType accountTypeInfo = accountTypeArray[position];
		// A null entry returns the row as it is, so a reused row keeps whatever it showed before.
		if (accountTypeInfo != null) {
			TextView titleTextView = (TextView) convertViewRow.findViewById(R.id.category_name);
			ImageView iconView = (ImageView) convertViewRow.findViewById(R.id.account_type_icon);

			// A missing name or missing TextView leaves the existing text untouched.
			if (accountTypeInfo.getAccountTypeName() != null && titleTextView != null) {
				titleTextView.setText(accountTypeInfo.getAccountTypeName());
			}
			if (accountTypeInfo.getAccountTypeIcon() != null && iconView != null) {
				// getIdentifier maps the icon string to a drawable id in this package, for example
				// the name "ic_bank" to R.drawable.ic_bank if it exists.
				iconView.setImageResource(context.getResources().getIdentifier(accountTypeInfo.getAccountTypeIcon(),
						"drawable", context.getPackageName()));
			}
		}

		return convertViewRow;
	}
}
