/*
 * Shows a dialog with the invitation code passed in the "invitationCode" argument: onCreate reads
 * it, onCreateView puts it in text1 and hands text1 to copyCodeFrom once, and onViewCreated wires
 * the clicks. linearLayout shares the code and then dismisses, image2 calls copyCodeFrom again,
 * and image1 only dismisses.
 */
package `in`.dortavik.timelybills.familygroup.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.CardItemBinding4
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.propurchase.dialogs.AbstractBaseDialogFragment

class AddGroupMemberDialog : AbstractBaseDialogFragment() {

	private var binding: CardItemBinding4? = null
	private val logger: Logger = LoggerFactory.getLogger(AddGroupMemberDialog::class.java)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NORMAL, R.style.AppDialogTheme_Default)
		arguments?.let {
			if (it.containsKey("invitationCode"))
				invitationCode = it.getString("invitationCode")
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		binding = CardItemBinding4.inflate(layoutInflater).apply {
			// A missing argument leaves invitationCode null, so the text_empty string is displayed
			// instead.
			text1.text = invitationCode ?: resources.getString(R.string.text_empty)
		}
		copyCodeFrom(binding?.text1)
		return binding?.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding?.apply {

			linearLayout.setOnClickListener{
				shareInvitationCode(invitationCode)
				// The dialog closes as soon as sharing has been requested.
				this@AddGroupMemberDialog.dismiss()
			}
			image2.setOnClickListener {
				copyCodeFrom(text1)
			}
			image1.setOnClickListener {
				this@AddGroupMemberDialog.dismiss()
			}
		}
	}


	companion object{
		@JvmStatic
		fun newInstance() = AddGroupMemberDialog()
	}
}
