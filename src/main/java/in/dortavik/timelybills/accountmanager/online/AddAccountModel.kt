/*
 * Holds the values gathered while adding or updating an account as plain mutable fields with no
 * behaviour of its own; numeric fields start at zero, flags at false, and everything else at null
 * until set.
 */
package `in`.dortavik.timelybills.accountmanager.online

import `in`.dortavik.timelybills.asynchandler.model.LoanScheduleModel
import `in`.dortavik.timelybills.model.AccountModel
import `in`.dortavik.timelybills.model.AccountType
import `in`.dortavik.timelybills.model.CurrencyModel
import `in`.dortavik.timelybills.model.LoanType
import `in`.dortavik.timelybills.model.ServiceProvider
import java.util.Date

class AddAccountModel {
    var isUpdateAccount: Boolean = false

    var selectedAccountType: AccountType?=null
    var selectedLoanType: LoanType?=null
    var selectedServiceProvider: ServiceProvider?=null

    var accountModel: AccountModel?=null
    var accountName: String?=null
    var accountNumber: String?=null
    var balanceAmount: Double=0.0
    /**
     * amount and creditLimit are kept as text, unlike balanceAmount and interestRate, which are
     * Doubles.
     */
    var amount: String?=null
    var accountTypeName: String?=null
    var includeBalanceOption: Boolean = false
    var interestRate: Double = 0.0
    var compoundFreq: Int = 0
    var paymentFreq: Int = 0
    var selectedCurrency: CurrencyModel?=null
    var selectedDuration: Int = 0
    var dateSelected: Date?=null
    var selectedLoanSchedule: LoanScheduleModel?=null
    /**
     * Nullable Boolean, so it has three states: null when unset, true or false.
     */
    var autoCalInterest: Boolean?=null
    var creditLimit: String?=null
}
