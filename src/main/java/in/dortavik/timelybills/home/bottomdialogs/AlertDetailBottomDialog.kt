/*
 * Shows one alert in a full-screen bottom sheet and lets the user act on it. newInstance stores
 * the AlertModel in the arguments, onCreate reads it back, and onViewCreated fills the views and
 * then wires the two buttons. Each button dismisses the sheet, then updates the alert through
 * AlertManager and notifies the optional listener; with no alert, only the dismiss happens.
 */
package `in`.dortavik.timelybills.home.bottomdialogs

import app.alerts.AlertManager
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.DialogMessageBinding
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.AlertModel
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.util.DateUtils
import java.util.Date

class AlertDetailBottomDialog :
    BottomSheetDialogFragment() {
    companion object {
        private val logger: Logger = LoggerFactory.getLogger(AlertDetailBottomDialog::class.java)

        /**
         * The model travels in the arguments Bundle under "alert_data", so the framework restores
         * it when it recreates the fragment.
         */
        fun newInstance(alertData: AlertModel): AlertDetailBottomDialog {
            val dialog = AlertDetailBottomDialog()
            val args = Bundle()
            args.putSerializable("alert_data", alertData)
            dialog.arguments = args
            return dialog
        }
    }

    private lateinit var binding : DialogMessageBinding
    private var alert: AlertModel? = null

    /**
     * The listener lives in a plain field, so it is lost when the fragment is recreated and must
     * be set again; while it is null, the buttons still dismiss and update the alert.
     */
    fun setListener(listener: AlertActionListener?) {
        this.listener = listener
    }

    private var listener: AlertActionListener? = null

    interface AlertActionListener {
        fun onPrimaryAction()
        fun onSecondaryAction()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
        // The safe cast leaves alert null if the key is missing or holds another type; each later
        // use checks for null.
        alert = arguments?.getSerializable("alert_data") as? AlertModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogMessageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        bindAlertDetails()
        setupClickListeners()
    }

    @SuppressLint("SetTextI18n")
    private fun bindAlertDetails() {
        alert?.let { data ->
            binding.apply {
                footerText.text = data.title ?: ""
                messageText.text = data.message ?: ""

                // The icon string is looked up as a drawable name in the app's package; an unknown
                // name gives 0, so the layout's image stays, and runCatching absorbs any lookup
                // exception.
                data.icon?.takeIf { it.isNotEmpty() }?.let {
                    runCatching {
                        val resId = resources.getIdentifier(it, "drawable", requireContext().packageName)
                        if (resId != 0) imageView.setImageResource(resId)
                    }
                }

                data.iconColor?.takeIf { it.isNotEmpty() }?.let {
                    // Color.parseColor throws on a malformed string; runCatching absorbs it and
                    // the icon keeps its default tint.
                    runCatching {
                        imageView.setColorFilter(Color.parseColor(it), PorterDuff.Mode.SRC_ATOP)
                    }
                }

                // createTime is read as epoch milliseconds; with no time, titleText keeps its
                // layout text.
                data.createTime?.let {
                    val formattedTime = DateUtils.formatRelativeDateTime(Date(it))
                    titleText.text = resources.getString(R.string.alert) + " : " + formattedTime
                }
            }
        }
    }

    private fun setupClickListeners() {
        binding.apply {
            // The negative button marks the alert read by id and reports onPrimaryAction, after
            // the dismiss.
            negativeButton.setOnClickListener {
                dismiss()
                alert?.let { data ->
                    AlertManager.getInstance().markAlertAsRead(data.alertId)
                    listener?.onPrimaryAction()
                }
            }

            // The positive button deletes the alert by id and reports onSecondaryAction.
            positiveButton.setOnClickListener {
                dismiss()
                alert?.let { data ->
                    AlertManager.getInstance().deleteAlert(data.alertId)
                    listener?.onSecondaryAction()
                }
            }
        }
    }
}
