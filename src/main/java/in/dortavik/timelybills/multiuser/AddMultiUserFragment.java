/*
 * Lets the user invite another member by email. The submit button hides the keyboard and opens a
 * confirmation dialog showing the trimmed address. Confirming starts a background ItemUpdateTask
 * with that address. This fragment is registered as the task's listener and turns the returned
 * task type into either a toast plus navigation back to the member list, or a message in the
 * inline error panel. The view fields stay null until onCreateView assigns them, so the methods
 * that read them check for null first.
 */
package in.dortavik.timelybills.multiuser;

import app.common.listener.ItemUpdateTask;
import app.common.listener.TaskListener;

import app.log.LogUtil;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import exception.ApiException;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.fragment.SignupBaseFragment;

/**
 * Fragment for inviting a new family user by email
 */
public class AddMultiUserFragment extends SignupBaseFragment implements TaskListener {
	
	/** The log. */
	private final static Logger log = LoggerFactory.getLogger(AddMultiUserFragment.class);
	
	/**
	 * Null until onCreateView runs; the confirm dialog and the invite request each read it and
	 * take their own trimmed copy of the text.
	 */
	private EditText emailField;
	private Button submitButton;
	/**
	 * Hidden when a new confirmation starts, and shown by showError together with the inherited
	 * errorView text.
	 */
	private LinearLayout errorLayout;
	
	/**
	 * New instance.
	 * 
	 * @return the add multi user fragment
	 */
	public static AddMultiUserFragment newInstance() {
		return new AddMultiUserFragment();
	}

	/**
	 * Return to GroupList
	 */
	private void returnToGroupUserList(){
		
		// Set before navigating so that the non-callback path can pass it as the view_updated
		// extra, which GroupUserListActivity.onNewIntent reads to rebuild its list fragment.
		isViewUpdated = true;
		
		if (getActivity() != null) {
			getActivity().finish();
		}
		
		// With no callback activity name, the intent uses CLEAR_TOP and SINGLE_TOP, so an existing
		// GroupUserListActivity lower in the task receives the intent in onNewIntent instead of a
		// new copy being created.
		if (callbackActivityName != null) {
			startActivity(new Intent(getActivity(), GroupUserListActivity.class));
		}else{
			Intent goToDashboard = new Intent(getActivity(),  GroupUserListActivity.class);
			goToDashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			goToDashboard.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			goToDashboard.putExtra("view_updated", isViewUpdated);

			startActivity(goToDashboard);
		}
	}

	/*
    *To Send Request to server to invite a User by email id
    */
	public void initiateGroupInvite() {
		LogUtil.info(log, "initiateGroupInvite()...start ");

		try {
			String email = "";
			// getting email to invite
			if(this.emailField != null && this.emailField.getText() != null) {
				email = this.emailField.getText().toString();
			}

			//checking email is entered
			if (email != null && email.trim().length() > 0) {
				ItemUpdateTask  task = new ItemUpdateTask(getActivity());
				// Registers this fragment as the TaskListener whose asyncTaskCompleted handles the
				// task type the request finishes with.
				task.listener = this;
				task.setShowProgress(true);
				task.setMessage(TimelyBillsApplication.getAppContext().getString(R.string.message_sending_invite));
				task.execute(email.trim());
			}else {
				// Thrown only to reach the ApiException handler below, which looks up the error
				// code as a string resource and shows it inline instead of logging it.
				throw new ApiException(R.string.error_enter_email, "Enter email" );
			}

		}   catch(ApiException apiEx) {
			showError(TimelyBillsApplication.getAppContext().getResources().getString(apiEx.getErrorCode()));
		} catch (Exception e) {
			LogUtil.error(log, "initiateGroupInvite()...Unknown exception occurred:", e);
			displayErrorMessage(TimelyBillsApplication.getAppContext().getString(R.string.error_generic));
		}
	}
	
	/**
	 * To confirm before performing account invite of a user by email
	 */
	public void showEmailConfirmDialog() {
		LogUtil.info(log, "showEmailConfirmDialog()...start ");
		
		// hide error layout
		try {

			// Clears any earlier error before a new attempt; any failure here is swallowed so that
			// it cannot stop the dialog from opening.
			if (this.errorLayout != null) {
				this.errorLayout.setVisibility(View.GONE);
			}
		}catch(Throwable ex) {}
		
		try {
			String email = null;
			
			//getting email address
			if(this.emailField != null && this.emailField.getText() != null)
			{
				email = this.emailField.getText().toString();
			}
			
			//checking email is entered
			if (email != null && email.trim().length() > 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(TimelyBillsApplication.getAppContext().getString(R.string.invite_confirm_title))
				.setMessage(email.trim())
				.setPositiveButton(R.string.action_send_invite, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						
						// send group invite
						initiateGroupInvite();
					}
				}).setNegativeButton(R.string.action_cancel_invite, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				}).setIcon(R.drawable.ic_multi_user);

				builder.show();
			}else {
				throw new ApiException(R.string.error_enter_email, "Enter email" );
			}

		}catch(ApiException sle) {
			showError(TimelyBillsApplication.getAppContext().getResources().getString(sle.getErrorCode()));
		} catch(Exception ex){
			LogUtil.error(log, "showEmailConfirmDialog()...unknown exception.", ex);
			initiateGroupInvite();
		}
	}

	/*
	    *To Display an Error Msg
	    *@param errorMsg = Msg to be displayed
	   */
	public void showError(String errorMsg){
		try {
			// Does nothing if called before onCreateView has assigned the error views.
			if (this.errorLayout != null && errorView != null) {
				errorView.setText(errorMsg);
				errorLayout.setVisibility(View.VISIBLE);
			}
		} catch (Throwable ex) {
		}
	}

	/**
	 * {@inheritDoc} 
	 */ 
	@Override
	public void asyncTaskCompleted(int taskType){
		LogUtil.info(log, "asyncTaskCompleted()...start ");
		super.asyncTaskCompleted(taskType);
		try {
			// Only type 630 leads to the toast and the navigation back to the list. Types 392, 393
			// and 386 share the not-found message, 384 has its own failure message, and every
			// other value shows the unknown-error message.
			if (taskType == 630) {

				String message= getResources().getString(R.string.message_member_added);
				
				Toast.makeText(getActivity(), message,
						Toast.LENGTH_LONG).show();
				returnToGroupUserList();
			}else if (taskType == 384) {
				showError(context.getResources().getString(R.string.error_invite_failed));
			}else if (taskType == 392) {
				showError(context.getResources().getString(R.string.error_member_not_found));
			} else if (taskType == 393) {
				showError(context.getResources().getString(R.string.error_member_not_found));
			} else if (taskType == 386) {
				showError(context.getResources().getString(R.string.error_member_not_found));
			} else  {
				showError(context.getResources().getString(R.string.error_unknown));
			} 
		} catch(Throwable e) {
			LogUtil.error(log, "asyncTaskCompleted()...unknown exception ", e);
		}
	  }
	
	/**
	 * {@inheritDoc} 
	 */ 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogUtil.info(log, "onCreate()...start");
	} 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_add_multi_user_2, container, false);
		
		if (rootView != null){	
			
			emailField = (EditText) rootView.findViewById(R.id.input_mobile_email);
			
			submitButton = (Button) rootView.findViewById(R.id.btn_register);
			
			errorLayout = (LinearLayout) rootView.findViewById(R.id.layout_error);
			errorView = (TextView) rootView.findViewById(R.id.error_text);

			// submit button event listener
			submitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					hideSoftInputKeypad(getActivity());
					showEmailConfirmDialog();
				}
			});

		}
		return rootView;
	}

}
