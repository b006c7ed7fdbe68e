package `in`.dortavik.timelybills.accountmanager

/**
 * One account group of the account list (cash, credit, ...): its shown name, the code it is saved
 * under in the group sequence, whether it is shown, and its place in the order. Gson reads and
 * writes it as the saved sequence.
 */
data class AccountOptionModel(
    var name: String,
    var code: String,
    var enabled: Boolean,
    var order: Int
)
