package types

/**
 * Which loan frequency a frequency picker is choosing: how often interest compounds, or how often
 * a payment is due.
 */
enum class CompoundType {
    CompoundingFrequency,
    PaymentFrequency
}
