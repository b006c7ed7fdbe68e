package adapters

/**
 * A home screen card together with its visibility flag.
 *
 * @property code         Identifier of the card.
 * @property name         Card name.
 * @property description  Card description.
 * @property visible      Whether the card is visible.
 */
data class ExpenseCardItem(
    val code: String,
    val name: String,
    val description: String,
    var visible: Boolean
) {
    /**
     * The text uses the HomeCard2025Model and isVisible labels instead of this class and property
     * name.
     */
    override fun toString(): String =
        "HomeCard2025Model(code=$code, name=$name, description=$description, isVisible=$visible)"
}
