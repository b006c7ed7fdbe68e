/*
 * Shows a bottom-sheet calculator whose editable display holds the pending expression as plain
 * text. Every button reaches onClick, which sends digits to appendDigit, the clear key to
 * deleteLastDigit, and operators, the decimal key and "=" to handleOperator. CalculatorImpl
 * decides what may be typed and where the operator sits. Pressing an operator when one is already
 * pending runs evaluate, which replaces the display with the formatted result plus the new
 * operator, while appendHistory keeps a running record above it. The initial value reaches the
 * display only in onActivityCreated, so setInitialValue has effect only when called before then.
 */
package `in`.dortavik.timelybills.expensemanager.calc

import app.callback3.ValueListener
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R

open class CalculatorBottomSheetDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun newInstance() = CalculatorBottomSheetDialogFragment()
    }


    private lateinit var tvFinal:EditText
    private lateinit var btnClear:Button
    private lateinit var btnDot:Button
    private lateinit var tvCalculationHistory:TextView
    /**
     * Last value evaluate produced, or null until it first sets one; "=" sends whatever it holds
     * to the listener, even when that press did not change it.
     */
    private var result:Double? = null
    /**
     * Stays empty unless setInitialValue accepted a numeric string.
     */
    private var initialValue = ""

    /**
     * When null, "=" still evaluates and updates the display but reports to no one.
     */
    private var listener:ValueListener? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the theme is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bottom_sheet_calculator, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val view = requireView()
        // Sizes the sheet from the whole physical screen height, e.g. 2000 px gives 900 px.
        view.layoutParams.height = (Resources.getSystem().displayMetrics.heightPixels * 0.45).toInt()

        tvFinal = view.findViewById(R.id.editText_calculator_display)
        btnClear = view.findViewById(R.id.button_calculator_clear)
        tvCalculationHistory = view.findViewById(R.id.textView_calculator_calculationHistory)
        btnClear.setOnClickListener(this)


        btnDot = view.findViewById(R.id.button_calculator_dot)
        // handleOperator matches the pressed button's text against this same separator, so the
        // label and that check stay in step.
        btnDot.text = CalculatorImpl.getDecimalSeparator()
        btnDot.setOnClickListener(this)

        view.findViewById<Button>(R.id.button_calculator_zero).setOnClickListener(this)
        view.findViewById<Button>(R.id.button_calculator_one).setOnClickListener(this)
        view.findViewById<Button>(R.id.button_calculator_two).setOnClickListener(this)

        view.findViewById<Button>(R.id.button_calculator_three).setOnClickListener(this)
        view.findViewById<Button>(R.id.button_calculator_four).setOnClickListener(this)
        view.findViewById<Button>(R.id.button_calculator_five).setOnClickListener(this)

        view.findViewById<Button>(R.id.button_calculator_six).setOnClickListener(this)
        view.findViewById<Button>(R.id.button_calculator_seven).setOnClickListener(this)
        view.findViewById<Button>(R.id.button_calculator_eight).setOnClickListener(this)

        view.findViewById<Button>(R.id.button_calculator_nine).setOnClickListener(this)

        view.findViewById<Button>(R.id.button_calculator_divide).setOnClickListener(this)
        view.findViewById<Button>(R.id.button_calculator_multiply).setOnClickListener(this)
        view.findViewById<Button>(R.id.button_calculator_subtract).setOnClickListener(this)
        view.findViewById<Button>(R.id.button_calculator_add).setOnClickListener(this)
        view.findViewById<Button>(R.id.button_calculator_equal).setOnClickListener(this)

        tvFinal.setText(initialValue)
    }



    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch and is ignored. The dot key is
        // grouped with the operators because handleOperator branches on button text.
        when(v?.id){
            R.id.button_calculator_zero,R.id.button_calculator_one,R.id.button_calculator_two,
                    R.id.button_calculator_three,R.id.button_calculator_four,R.id.button_calculator_five,
                    R.id.button_calculator_six,R.id.button_calculator_seven,R.id.button_calculator_eight,
                    R.id.button_calculator_nine -> appendDigit(v)

            R.id.button_calculator_clear -> deleteLastDigit()

            R.id.button_calculator_divide, R.id.button_calculator_multiply,
            R.id.button_calculator_subtract, R.id.button_calculator_add,R.id.button_calculator_dot,
            R.id.button_calculator_equal -> handleOperator(v)
        }
    }


    /**
     * Removes the final character whatever it is, operator included, e.g. "12+3" becomes "12+".
     * The history is cleared because it no longer matches the display.
     */
    private fun deleteLastDigit() {
        val text = tvFinal.text
        if (text.isNotEmpty()) {
            tvCalculationHistory.text = ""
            tvFinal.setText(text.subSequence(0, text.length - 1).toString())
        }
    }


    private fun appendDigit(v: View?){
        val digit = (v as Button).text
        // Typing onto a number with no pending operator changes the first operand, so the
        // history no longer describes it.
        if (CalculatorImpl.isFirstOperator(tvFinal.text.toString())) tvCalculationHistory.text = ""
        tvFinal.text = tvFinal.text.append(digit)
    }



    private fun handleOperator(v: View?){
        // Branches on the button's label, not its id, so the operator labels must be exactly these
        // strings.
        val operator = (v as Button).text
        when(operator){
            "*", "/", "+", "-" -> {
                // If CalculatorImpl rejects the operator at this point, the press is ignored.
                // Otherwise it is either appended or triggers evaluation of the pending operation.
                if (CalculatorImpl.isOperatorAllowed(tvFinal.text.toString())) {
                    if (CalculatorImpl.isFirstOperator(tvFinal.text.toString())) {
                        tvFinal.text = tvFinal.text.append(operator)
                    } else {
                        evaluate(tvFinal.text.toString(), operator)
                    }
                }
            }
            CalculatorImpl.getDecimalSeparator() -> {
                if (CalculatorImpl.isDecimalAllowed(tvFinal.text.toString())) {
                    tvFinal.text = tvFinal.text.append(CalculatorImpl.getDecimalSeparator())
                }
            }
            "=" -> {
                evaluate(tvFinal.text.toString(), operator)
                listener?.onValue(result)
            }
        }
    }


    /**
     * Splits the expression at the position CalculatorImpl reports, e.g. "12+3" gives firstNum
     * "12", secondNum "3" and operator '+'.
     */
    private fun evaluate(expression: String, operator: CharSequence) {
        val operatorPosition = CalculatorImpl.getOperatorPositionFromText(expression)
        if (operatorPosition != -1) {
            // For "=" on an expression isFirstOperator accepts, the text is parsed whole with
            // parseNumber rather than split.
            if(operator == "=" && CalculatorImpl.isFirstOperator(expression)) {
                result = CalculatorImpl.parseNumber(expression)
            } else {
                val firstNum = expression.substring(0, operatorPosition)
                val secondNum = expression.substring(operatorPosition + 1, expression.length)
                val calculatedResult = CalculatorImpl.getSumOfOperands(firstNum, secondNum, expression[operatorPosition])
                result = calculatedResult
                // On a null result, result is already null from the line above, while the display
                // and history stay unchanged.
                calculatedResult?.let {
                    // After "=" the bare result is shown. Any other operator stays appended, so
                    // the next digits form the second operand.
                    val displayOperator = if (operator == "=") "" else operator.toString()
                    // Called with the old expression before the display is replaced.
                    appendHistory(expression, secondNum, operatorPosition)
                    tvFinal.setText("${CalculatorImpl.getFormattedResult(it)}$displayOperator")
                }
            }
        } else {
            // With no operator found, only "=" on a numeric display sets result; other keys leave
            // everything as it was.
            if(operator == "=" && CalculatorImpl.isNumeric(expression)) {
                result = CalculatorImpl.parseNumber(expression)
            }
        }
    }

    /**
     * The first evaluation records the whole expression, e.g. "12+3". Later ones add only the
     * operator and second operand, so evaluating "15*2" next gives "12+3*2".
     */
    private fun appendHistory(expression:String,secondNum:String,operatorPosition:Int){
        val existingText = tvCalculationHistory.text.toString()
        if(tvCalculationHistory.text.isEmpty()){
            tvCalculationHistory.text = existingText + expression
        }else{
            val operator = expression[operatorPosition]
            tvCalculationHistory.text = "$existingText$operator$secondNum"
        }
    }

    fun setListener(listener: ValueListener?) {
        this.listener = listener
    }

    fun setInitialValue(initialValue: String) {
        // Non-numeric input is ignored and the previous value is kept.
        if (CalculatorImpl.isNumeric(initialValue)) this.initialValue = initialValue
    }

}
