/*
 * Binds a list of Contact items to RecyclerView rows for choosing contacts to refer. Each row
 * shows a name and email (or only the email when the name is empty) and a photo from the contact's
 * thumbnail URI, falling back to a default icon. It also shows either a referral status label or a
 * selection checkbox. Selection is stored on the Contact objects themselves, and each checkbox
 * change recounts them and writes the total into the label passed to the constructor.
 */
package in.dortavik.timelybills.referuser.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.Contact;
import in.dortavik.timelybills.utils.ReferUserUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ContactsRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Activity mActivity;
	private List<Contact> mItems;
	/**
	 * setSelectedPositions appends to this list, and duplicates are kept.
	 */
	private List<Integer> mSelectedItemsPositions;
	private TextView tvSelectedLabel;
	private ArrayList<String> selectedEmailList = new ArrayList<>();

	public ContactsRVAdapter(Activity activity, List<Contact> items, TextView selectedTextView) {
		this.mActivity = activity;
		this.mItems = items;
		this.mSelectedItemsPositions = new ArrayList<>();
		this.tvSelectedLabel = selectedTextView;
		
	}
	@Override
	public int getItemCount() {
		return mItems.size();
	}
	public List<Contact> getItems() {
		return mItems;
	}
	/**
	 * Walks the whole list on each call, so the count always matches the Contact flags, including
	 * flags set outside the adapter.
	 */
	public int getSelectedCount(){
		int selectedCount = 0;
		for( Contact c: mItems){
			if(c.isSelectContact()){
				selectedCount ++;
			}
		}
		return selectedCount;
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// onCreateViewHolder creates only this holder type, so the cast holds.
		ContactItemViewHolder contactItemViewHolder = (ContactItemViewHolder) holder;
		final Contact contactItem = mItems.get(position);

		// A missing or empty name moves the email into the name slot and blanks the email line, so
		// a recycled row doesn't keep the previous contact's email.
		if (contactItem.getContactName() != null && contactItem.getContactName().length() > 0) {
			contactItemViewHolder.contactNameTV.setText(contactItem.getContactName());
			contactItemViewHolder.contactEmailAddressTV.setText(mItems.get(position).getContactEmailAddress());
		} else {
			contactItemViewHolder.contactNameTV.setText(contactItem.getContactEmailAddress());
			contactItemViewHolder.contactEmailAddressTV.setText("");
		}

		Bitmap bitmap = null;
		if (mItems.get(position).getContactPhotoThumbnailURI() != null &&
				!mItems.get(position).getContactPhotoThumbnailURI().trim().equals("")) {
			// A read failure leaves bitmap null, which selects the default account icon below.
			try {
				bitmap = MediaStore.Images.Media.getBitmap(mActivity.getContentResolver(), Uri.parse(mItems.get(position).getContactPhotoThumbnailURI()));
			} catch (IOException e) {
			}
		}
		if (bitmap != null) {
			contactItemViewHolder.contactProfilePic.setImageBitmap(bitmap);
		} else {
			contactItemViewHolder.contactProfilePic.setImageResource(R.drawable.icon_account_blue);
		}

		// A status of 0 or more hides the checkbox and shows the status text, while -1 or less
		// shows the checkbox. Status 0 or 3 colours the label red, and any other non-negative
		// value colours it green.
		if(mItems.get(position).getStatus() > -1){
			contactItemViewHolder.chkSelect.setVisibility(View.GONE);
			contactItemViewHolder.referStatusTV.setVisibility(View.VISIBLE);
			contactItemViewHolder.referStatusTV.setText(ReferUserUtil.getReferralStatus(mActivity, mItems.get(position).getStatus()));
			if(mItems.get(position).getStatus() == 0 ||
					mItems.get(position).getStatus() == 3)
				contactItemViewHolder.referStatusTV.setTextColor(mActivity.getResources().getColor(R.color.txtColourRed));
			else
				contactItemViewHolder.referStatusTV.setTextColor(mActivity.getResources().getColor(R.color.txtColourGreen));
		}else{
			contactItemViewHolder.chkSelect.setVisibility(View.VISIBLE);
			contactItemViewHolder.referStatusTV.setVisibility(View.GONE);
			// The tag holds the position so the listener reads the row it was bound for.
			contactItemViewHolder.chkSelect.setTag(position);
			// Set before setChecked below, so the old listener on a recycled checkbox, which
			// points at another position, is not the one fired by the restore. The new listener
			// writes the same value back and refreshes the label.
			contactItemViewHolder.chkSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					CheckBox chkbox = (CheckBox) buttonView;
					int pos = Integer.parseInt(chkbox.getTag().toString());
					chkbox.setChecked(isChecked);
					mItems.get(pos).setSelectContact(isChecked);
					tvSelectedLabel.setText(getSelectedCount()+" "+mActivity.getResources().getString(R.string.label_selected));
				}
			});
			// Restores the checkbox from the model so a recycled row doesn't carry over another
			// contact's state.
			contactItemViewHolder.chkSelect.setChecked(mItems.get(position).isSelectContact());
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View itemView = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.listview_row_contact_item, viewGroup, false);
		return new ContactItemViewHolder(itemView);
	}
	/**
	 * Replaces the list reference only; the RecyclerView is not notified here.
	 */
	public void setItems(List<Contact> mItems) {
		this.mItems = mItems;
	}

	public void setSelectedPositions(int position){
		if(mSelectedItemsPositions == null) {
			mSelectedItemsPositions = new ArrayList<>();
		}
		mSelectedItemsPositions.add(position);
	}
	public class ContactItemViewHolder extends RecyclerView.ViewHolder {
		public CheckBox chkSelect;
		public ImageView contactProfilePic;
		public TextView contactNameTV;
		public TextView contactEmailAddressTV;
		public TextView referStatusTV;

		public ContactItemViewHolder(View itemView) {
			super(itemView);
			this.chkSelect = itemView.findViewById(R.id.chk_select_contact);
			this.contactProfilePic = itemView.findViewById(R.id.contactProfilePic);
			this.contactNameTV = itemView.findViewById(R.id.contactNameTV);
			this.contactEmailAddressTV = itemView.findViewById(R.id.contactEmailAddressTV);
			this.referStatusTV = itemView.findViewById(R.id.txt_refer_status);
		}
	}
}
