/*
 * Part of the stand-in for the app's own server (see AppServer): a loan's repayment schedule
 * (open-loan-schedule-list-v1), worked out from what the loan form sends: the outstanding
 * principal, the yearly interest rate in percent, the duration in months, how many months apart
 * the payments fall and the interest compounds (LoanFrequencyType: 1, 3, 6, 12; 0 means monthly
 * payments, compounding with them) and the start date (as Gson writes a Date). Equal payments; the
 * last one clears the balance. The incoming transactions are the synced transactions on the
 * loan's account of the user the request names (an open call: it carries no auth token).
 */
package server;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRoutes {

    static void register(AppServer server) {
        server.route("/open-loan-schedule-list-v1", LoanRoutes::schedule);
    }

    private static Object schedule(AppServer.Call call) throws Exception {
        JSONObject req = call.json();
        double principal = req.optDouble("principal", 0), rate = req.optDouble("interestRate", 0);
        int months = req.optInt("durationInMonths");
        if (months <= 0 || principal <= 0) return new JSONObject().put("code", 1003).put("message", "No principal or duration given");
        int every = req.optInt("paymentFrequency") > 0 ? req.optInt("paymentFrequency") : 1;
        int compound = req.optInt("compoundFrequency") > 0 ? req.optInt("compoundFrequency") : every;
        int count = (months + every - 1) / every;
        double i = Math.pow(1 + rate / 100 * compound / 12, (double) every / compound) - 1;
        double payment = i == 0 ? principal / count : principal * i / (1 - Math.pow(1 + i, -count));
        Calendar date = Calendar.getInstance();
        date.setTime(startDate(req.optString("startDateOfLoan")));
        long now = System.currentTimeMillis();
        JSONArray rows = new JSONArray();
        double balance = principal, totalInterest = 0, outstanding = principal;
        int paid = 0;
        for (int n = 1; n <= count; n++) {
            double interest = round(balance * i);
            double amount = n == count ? round(balance + interest) : round(payment);
            double remaining = round(balance + interest - amount);
            date.add(Calendar.MONTH, every);
            rows.put(new JSONObject().put("paymentNo", n).put("beginingBalance", balance).put("paymentAmount", amount)
                    .put("principal", round(amount - interest)).put("interest", interest).put("remainingBalance", remaining)
                    .put("lastPaymentDate", ServerState.isoTime(date.getTimeInMillis())));
            totalInterest += interest;
            if (date.getTimeInMillis() <= now) {
                paid = n;
                outstanding = remaining;
            }
            balance = remaining;
        }
        JSONArray incoming = new JSONArray();
        String accountId = req.optString("accountId");
        String owner = req.optString("userId");
        for (JSONObject trx : owner.isEmpty() ? java.util.List.<JSONObject>of() : call.server.state.records(owner, "transactions").values()) {
            if (!accountId.isEmpty() && accountId.equals(trx.optString("accountId")) && trx.optInt("status") != SyncRoutes.STATUS_DELETED) {
                incoming.put(new JSONObject().put("amount", trx.optDouble("amount", 0)).put("time", trx.optLong("time"))
                        .put("title", trx.optString("notes", "")));
            }
        }
        return AppServer.ok().put("results", new JSONObject().put("totalInterest", round(totalInterest)).put("interestRate", rate)
                .put("paymentCount", paid).put("paymentAmount", round(payment)).put("principal", principal)
                .put("totalOutstanding", outstanding).put("lastPaymentDate", ServerState.isoTime(date.getTimeInMillis()))
                .put("totalNumberOfPayments", count).put("loanSchedule:", rows).put("incomingTransactions", incoming));
    }

    private static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    /** The start date as Gson writes a Date (US medium form), or today. */
    private static Date startDate(String text) {
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.US);
        for (String form : new String[] {text, text.replace('\u202f', ' ')}) {
            try {
                return format.parse(form);
            } catch (Exception e) {
                // the other form, else today
            }
        }
        return new Date();
    }
}
