/*
 * Evaluates and checks the text of a simple two-operand calculator, using the number format of
 * LocaleHelper.getLocale() to parse, to format and to find the decimal separator. The input checks
 * look at the last operator, the last character or a leading operator of the typed text to decide
 * whether an operator or separator may come next. getSumOfOperands parses both operands through
 * parseNumber and applies one operator. The only state is the two fixed lists, and the locale is
 * looked up again on each call.
 */
package `in`.dortavik.timelybills.expensemanager.calc

import app.util.LocaleHelper
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

object CalculatorImpl {

    /**
     * Matched against the locale's language code in isCalculatorAllowed.
     */
    val allowedLanguage = listOf("en", "es", "pt", "fr", "it", "de", "el", "ro")

    private val operations = listOf("+", "-", "*", "/")

    @JvmStatic
    fun getFormattedResult(result: Double): String {
        val resultNumberFormat = NumberFormat.getInstance(LocaleHelper.getLocale())
        // Keeps at most two fraction digits and drops grouping, so 1234.567 in an English locale
        // becomes "1234.57".
        resultNumberFormat.maximumFractionDigits = 2
        resultNumberFormat.isGroupingUsed = false
        return resultNumberFormat.format(result)
    }

    fun getDecimalSeparator(): String {
        // Uses LocaleHelper.getLocale(), so the separator matches the one parseNumber and
        // getFormattedResult use.
        val format: DecimalFormat = DecimalFormat.getInstance(LocaleHelper.getLocale()) as DecimalFormat
        val symbols: DecimalFormatSymbols = format.decimalFormatSymbols
        return symbols.decimalSeparator.toString()
    }

    internal fun getSumOfOperands(
        firstNum: String,
        secondNum: String,
        operator: Char
    ): Double? {
        var sum: Double? = null
        // Returns null unless both operands parse, and an unknown operator yields -1.0.
        if (isNumeric(firstNum) && isNumeric(secondNum)) {
            sum = when (operator) {
                '+' -> {
                    parseNumber(firstNum)!! + parseNumber(
                        secondNum
                    )!!
                }
                '-' -> {
                    parseNumber(
                        firstNum
                    )!! - parseNumber(
                        secondNum
                    )!!
                }
                '*' -> {
                    parseNumber(
                        firstNum
                    )!! * parseNumber(
                        secondNum
                    )!!
                }
                '/' -> {
                    parseNumber(
                        firstNum
                    )!! / parseNumber(
                        secondNum
                    )!!
                }
                else -> -1.0
            }
        }
        return sum
    }

    internal fun Double.roundTo(n: Int): Double {
        return "%.${n}f".format(Locale.ROOT, this).toDouble()
    }

    fun isCalculatorAllowed(): Boolean {
        return allowedLanguage.contains(LocaleHelper.getLocale().language)
    }

    internal fun isOperatorAllowed(text: String): Boolean {
        if (text.isEmpty()) {
            return false
        }
        val lastChar = text[text.length - 1]
        // Returns false for text such as "12+" or text ending in a separator, so an operator
        // cannot follow another operator or a separator.
        return if (operations.contains(lastChar.toString()) || getDecimalSeparator().contains(
                lastChar.toString()
            )
        ) {
            false
        } else true
    }

    internal fun isLastCharOperator(text: String): Boolean {
        val lastChar = text.lastOrNull() ?: return false
        return operations.contains(lastChar.toString())
    }

    // A leading operator is treated as a sign, not as an operation
    internal fun isFirstOperator(text: String): Boolean {
        var expression = text
        // Strips one leading sign, so "-5" gives true while "-5+3" gives false.
        if (text.indexOfAny(operations) == 0) {
            expression = expression.substring(1, expression.length)
        }
        return expression.indexOfAny(operations) == -1
    }

    internal fun isDecimalAllowed(text: String): Boolean {
        var expression = text
        if (expression.isEmpty()) {
            return true
        }
        val lastOperatorPosition = getOperatorPositionFromText(expression)
        if (lastOperatorPosition != -1) {
            // Keeps only the operand after the last operator, so "1.5+2" checks "2" and allows a
            // separator.
            expression = expression.split(expression[lastOperatorPosition]).last()
        }
        return !expression.contains(getDecimalSeparator())
    }

    internal fun getOperatorPositionFromText(text: String): Int {
        return text.lastIndexOfAny(operations)
    }

    internal fun isNumeric(string: String): Boolean = parseNumber(string) != null

    internal fun parseNumber(string: String): Double? {
        return try {
            // NumberFormat.parse reads from the start and may stop before the end, so "12+3"
            // yields 12, and the ParseException thrown when no number leads becomes null.
            NumberFormat.getInstance(LocaleHelper.getLocale()).parse(string)?.toDouble()
        } catch (e: Exception) {
            null
        }
    }
}
