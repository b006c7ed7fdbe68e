/*
 * Lists contacts that can be referred and sends referrals for the ones the user picks, or for one
 * typed email address. On start it runs ReferralContactsTask, telling it whether device contacts
 * may be read. Referrals go through FetchListTask. Both tasks report back to onResult, which tells
 * them apart by task code. The 692 result replaces the shown list. The 690 result carries
 * ReferUser records, whose statuses are merged into the shown contacts by email. The contacts
 * field and the lazily created adapter are the state these steps share.
 */
package in.dortavik.timelybills.referuser.fragment;

import app.common.listener.AsyncTaskListener;
import app.common.listener.FetchListTask;
import app.common.listener.ReferralContactsTask;

import in.dortavik.timelybills.referuser.adapter.ContactsRVAdapter;

import app.log.LogUtil;
import exception.ApiException;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.Contact;
import in.dortavik.timelybills.model.ReferUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactListFragment extends AbstractFragmentV4 implements
		AsyncTaskListener {

	private RecyclerView recyclerView;
	private ContactsRVAdapter adapter;
	private TextView countText;
	private LinearLayout emptyLayout;
	private Button referButton;
	/**
	 * The list currently shown. onResult replaces it when the list arrives, and
	 * processContactListAfterReferUser changes it in place, so both see the same objects the
	 * adapter holds.
	 */
	private List<Contact> contacts;
	protected AlertDialog referDialog = null;
	private EditText emailInput;
	private String email;
	private TextView dialogMessage;

	public static ContactListFragment newInstance() {
		return new ContactListFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		LogUtil.info(LOGGER, "onCreate()...start");
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_contact_list,
				container,
				false);

		referButton = view.findViewById(R.id.btnRefer);
		recyclerView = view.findViewById(R.id.contactRecyclerView);
		countText = view.findViewById(R.id.tv_list_count);
		emptyLayout = view.findViewById(R.id.empty_layout);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);

		countText.setText("0 " + getResources().getString(R.string.items));

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Reads the permission again rather than trusting the activity, because the activity may
		// open this fragment after the user has refused.
		loadContacts(hasContactsPermission(getActivity()));

		referButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				List<Contact> selectedAndEnabledContacts = new ArrayList<Contact>();
				if (adapter != null && adapter.getItems() != null
						&& adapter.getItems().size() > 0) {
					for (Contact c : adapter.getItems()) {
						// Only checked contacts whose status is still -1 are sent. Contacts whose
						// status was changed by an earlier referral result are skipped even if
						// left checked.
						if (c.isSelectContact() && c.getStatus() == -1) {
							selectedAndEnabledContacts.add(c);
						}
					}
				}
				referSelectedContacts(selectedAndEnabledContacts);
			}
		});
	}

	@Override
	public void onCreateOptionsMenu(Menu menu,
			MenuInflater inflater) {
		inflater.inflate(R.menu.menu_contact_list,
				menu);
		super.onCreateOptionsMenu(menu,
				inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.invite_new_item) {
			// An empty string opens the dialog with no extra message shown.
			showReferNewUserDialog("");
		}
		return super.onOptionsItemSelected(item);
	}

	private void referSelectedContacts(List<Contact> contacts) {
		if (contacts != null && contacts.size() > 0) {
			FetchListTask task = new FetchListTask(getActivity(), contacts);
			task.callback = this;
			task.setShowProgress(true);
			task.execute();
		} else {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.msg_select_contact_for_refer),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void referFromNewUser() {
		LogUtil.info(AbstractFragmentV4.LOGGER,
				"initReferFromNewUser()...start ");
		try {
			if (emailInput != null) {
				// If the field or its text is null, the email from the previous call is kept and
				// may be sent again.
				if (emailInput.getText() != null) {
					email = emailInput.getText().toString();
				}
			}
			if (email != null && email.trim().length() > 0) {
				Contact contactObj = new Contact();
				// Uses the same -1 status that the refer button requires, so the typed address is
				// treated like a selected contact that has not been referred yet.
				contactObj.setStatus(-1);
				contactObj.setContactEmailAddress(email.trim());

				List<Contact> selfShareList = new ArrayList<Contact>();
				selfShareList.add(contactObj);

				FetchListTask task = new FetchListTask(getActivity(), selfShareList);
				task.callback = this;
				task.setShowProgress(true);
				task.execute();
			} else {
				// A blank or whitespace-only entry ends up here. The catch below turns the
				// exception's error code, which is a string resource id, back into text for
				// displayErrorMessage.
				throw new ApiException(R.string.error_invalid_email_id,
						"Email not entered");
			}
		} catch (ApiException apiExp) {
			String errMessage = TimelyBillsApplication.getAppContext().getString(
					apiExp.getErrorCode());
			displayErrorMessage(errMessage);
		} catch (Exception e) {
			LogUtil.error(LOGGER,
					"initReferFromNewUser()...unknown exception.",
					e);
			showErrorMessageDialog(getActivity().getResources().getString(R.string.lbl_message_alert),
					getActivity().getResources().getString(R.string.err_unexpected_system_error));
		}
	}

	@Override
	public void onResult(Object response,
			int taskCode) {
		// The count label is reset to "0 items" before the referral results are merged. The
		// adapter receives countText, so any later count it shows comes from there.
		if (taskCode == 690) {
			if (countText != null) {
				countText.setText("0 " + getResources().getString(R.string.items));
			}
			if (response != null) {
				processContactListAfterReferUser((ArrayList<ReferUser>) response);
			}
		} else if (taskCode == 692) {
			if (response != null) {
				List<Contact> referContacts = (List<Contact>) response;
				// The whole list is replaced, not merged. A null response leaves the old contacts
				// in place and only shows the empty view.
				contacts = referContacts;
				updateAdapter(referContacts);
				emptyLayout.setVisibility(View.GONE);
			} else {
				if (emptyLayout != null) {
					emptyLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	public void loadContacts(boolean readDeviceContacts) {
		ReferralContactsTask task = new ReferralContactsTask(getActivity());
		task.listener = this;
		task.readDeviceContacts = readDeviceContacts;
		task.setShowProgress(true);
		task.execute();
	}

	public boolean hasContactsPermission(Activity context) {
		return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
				== PackageManager.PERMISSION_GRANTED;
	}

	private void processContactListAfterReferUser(ArrayList<ReferUser> referedUsers) {
		try {
			// Set to an empty list when nothing has been loaded, so referral results can still be
			// shown as new rows.
			if (contacts == null) {
				contacts = new ArrayList<Contact>();
			}
			List<Contact> updatedContactList = new ArrayList<Contact>();
			updatedContactList.addAll(contacts);

			if (referedUsers != null && referedUsers.size() > 0) {
				boolean found = false;

				for (ReferUser u : referedUsers) {
					found = false;
					if (contacts != null && contacts.size() > 0) {
						for (Contact c : contacts) {
							if (u.getEmail() != null
									&& u.getEmail().length() > 0
									&& u.getEmail().equalsIgnoreCase(c.getContactEmailAddress())) {
								c.setStatus(u.getStatus());
								c.setSelectContact(false);
								found = true;
								break;
							}
						}
					}
					if (!found) {
						Contact newC = new Contact();
						if (u.getEmail() != null && u.getEmail().length() > 0) {
							newC.setContactEmailAddress(u.getEmail());
						}
						newC.setStatus(u.getStatus());
						// The new row goes straight into contacts, the list the adapter is given
						// below.
						contacts.add(newC);
					}
				}
			}
			// Sorts in place using Contact's own ordering, so added rows take their sorted
			// position rather than staying at the end.
			Collections.sort(contacts);

			updateAdapter(contacts);
		} catch (Exception e) {
			LogUtil.error(LOGGER,
					"processContactListAfterReferUser()...unknown exception:",
					e);
		}
	}

	private void updateAdapter(List<Contact> list) {
		// The adapter is created once, on the first result. Later results swap its items and
		// scroll back to the top, so the view stays in step with the new list.
		if (adapter == null) {
			adapter = new ContactsRVAdapter(getActivity(), list, countText);
			recyclerView.setAdapter(adapter);
		} else {
			adapter.setItems(list);
			adapter.notifyDataSetChanged();

			if (recyclerView != null) {
				recyclerView.scrollToPosition(0);
			}
		}
	}

	protected void closeReferNewUserDialog() {
		try {
			if (referDialog != null) {
				referDialog.dismiss();
				referDialog = null;
			}
		} catch (Throwable e) {
			LogUtil.error(LOGGER,
					"closeReferNewUserDialog()...unknown exception:",
					e);
		}
	}

	public void showReferNewUserDialog(String message) {
		try {
			// Nothing happens when the fragment is not visible. Any dialog already open is
			// dismissed first, so at most one referDialog is kept.
			if (isVisible()) {
				closeReferNewUserDialog();

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				if (inflater != null) {
					View dialogLayout = inflater.inflate(R.layout.purchased_product_new_period_layout,
							new LinearLayout(getActivity()),
							false);
					if (dialogLayout != null) {
						emailInput = dialogLayout.findViewById(R.id.et_new_user_email);
						dialogMessage = dialogLayout.findViewById(R.id.tv_dialog_message);
						// Any text passed in is shown above the email field. OK hides it again
						// after submitting.
						if (message != null && message.length() > 0) {
							dialogMessage.setText(message);
							dialogMessage.setVisibility(View.VISIBLE);
						}
						builder.setTitle(R.string.lbl_refer_new_user);
						builder.setView(dialogLayout);
						builder.setPositiveButton(R.string.lbl_btn_ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										hideSoftInputKeypad(getActivity());

										referFromNewUser();
										dialogMessage.setVisibility(View.GONE);
									}
								});

						builder.setNegativeButton(R.string.lbl_cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										hideSoftInputKeypad(getActivity());
										dialog.dismiss();
									}
								});
						if (emailInput != null) {
							emailInput.requestFocus();
						}
						referDialog = builder.create();
						// Asks for the soft keyboard to appear with the dialog, so the email field
						// can be typed into at once.
						referDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
						referDialog.show();
					}
				}
			}
		} catch (Throwable e) {
			LogUtil.error(LOGGER,
					"showReferNewUserDialog()...unknown exception:",
					e);
			// If building the dialog fails, a non-null message is still shown through
			// showShortMessage.
			if (message != null) {
				showShortMessage(message);
			}
		}
	}

}
