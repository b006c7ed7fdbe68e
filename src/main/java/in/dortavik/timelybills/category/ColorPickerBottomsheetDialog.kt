package `in`.dortavik.timelybills.category

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.ui.binding.ColorPickerBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.skydoves.colorpickerview.ColorEnvelope
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import `in`.dortavik.timelybills.R
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * A bottom sheet dialog to select a category color. The previous color is kept in the arguments and
 * the listener looked up again from the parent fragment or activity, so a sheet that the system
 * recreates starts from the same color and still reports it.
 */
class ColorPickerBottomsheetDialog(private var listener: ColorSelectListener? = null, var previousColor: String = "") : BottomSheetDialogFragment() {

    init {
        if (previousColor.isNotEmpty()) arguments = Bundle().apply { putString("previous_color", previousColor) }
    }

    /**
     * This default is also one of the values onSubmitClicked refuses to report.
     */
    private var selectedColor: String = "#C62828"

    private lateinit var binding: ColorPickerBinding
    // validation flag for valid color
    private var isColorValid = false
    private var clickCount: Int = 0

    interface ColorSelectListener {
        fun onColorSelected(color: String)
    }

    companion object {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (listener == null) {
            listener = parentFragment as? ColorSelectListener ?: context as? ColorSelectListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Design_BottomSheetDialog)
        arguments?.getString("previous_color")?.let { previousColor = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ColorPickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attach brightness slider
        binding.colorPicker.attachBrightnessSlider(binding.brightnessSlider)

        binding.colorPicker.setColorListener(ColorEnvelopeListener { envelope: ColorEnvelope?, fromUser: Boolean ->
            clickCount++
            if(clickCount == 1 ) {
                selectedColor = previousColor
                // Set the color preview with the previous color
                binding.divider.setBackgroundColor(Color.parseColor(previousColor))
                isColorValid = true
                // Setting the text fires the watcher below, which validates the value again and
                // may overwrite selectedColor.
                binding.hexInput.setText(previousColor)
            }else {
                // Update the color preview
                selectedColor = "#" + envelope?.hexCode?.substring(2)
                binding.divider.setBackgroundColor(envelope!!.color)
                isColorValid = true
                binding.hexInput.setText(selectedColor)
            }
        })

        binding.previewImage.setOnClickListener { onSubmitClicked(it) }

        binding.hexInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
                // Get the current input color character count
                val cH: Int = sequence.length

                // Check if the input color has some
                // value in it, only then proceed further
                if (cH > 0) {
                    // Get the current string HEX color for validation
                    val s = sequence as CharSequence

                    // Initialize a pattern with a regular expression
                    val pattern = Pattern.compile("^#([A-Fa-f0-9]{8}|[A-Fa-f0-9]{6})$")

                    // Initialize a string matcher with
                    // the color given in editable
                    val matcher: Matcher = pattern.matcher(s)

                    // Catch color parse failures
                    try {
                        if (matcher.matches()) {
                            // Set the dialog component's color preview
                            binding.divider.setBackgroundColor(Color.parseColor(s.toString()))
                            selectedColor = s.toString()
                            isColorValid = true
                        } else {
                            // Current string color is not HEX
                            isColorValid = false
                        }
                    } catch (e: Exception) {
                        // Parse exception will return color as invalid
                        isColorValid = false

                        // Show the error to user via toast
                        Toast.makeText(requireContext(), R.string.invalid_color_code_message, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // Pre-set default "#" char by resetting with it
                    binding.hexInput.setText("#")
                    // Without moving the cursor it would sit before the "#" and typed digits would
                    // land in front of it.
                    binding.hexInput.setSelection(binding.hexInput.length()) // place cursor at end of text
                    isColorValid = false
                }
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })

    }

    private fun onSubmitClicked(view: View) {
        if (isColorValid) {
            dismiss()
            // don't notify if white or the default color was selected
            if (!selectedColor.equals("#FFFFFFFF", ignoreCase = true) && !selectedColor.equals("#FFFFFF", ignoreCase = true) && !selectedColor.equals("#C62828", ignoreCase = true)) {
                listener?.onColorSelected(selectedColor)
            }
        } else {
            Toast.makeText(activity, R.string.invalid_color, Toast.LENGTH_SHORT).show()
        }
    }


}
