package `in`.dortavik.timelybills.addtransacation.merchant

/**
 * Argument keys of the merchant picker: the merchant type codes (comma separated), the provider
 * mode flag, the extra search code and the currency codes of a search.
 */
object MerchantBundleKeys {
    const val merchantTypeKey = "merchant_type_codes"
    const val isProviderKey = "is_provider"
    const val selectedCurrencyCodeKey = "selected_currency_code"
    const val currencyCodesKey = "currency_codes"
}
