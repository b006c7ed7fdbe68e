/*
 * Part of the stand-in for the app's own server (see AppServer): the report service (REPORT_API
 * and the Retrofit report/download). The months offered are those of the user's synced
 * transactions (the records that the app's /update-transactions upload stores under the kind
 * "transactions": its TransactionHelper JSON, with "month" as the Calendar index and "year"); a
 * generated report is a PDF of that month's transactions (as the app's pages count them: without the
 * deleted ones, status 2, and the transfer legs, isTransfer 1), kept under a storage key for download.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportRoutes {

    static final String TRANSACTIONS = "transactions";
    static final String REPORTS = "reports";

    static void register(AppServer server) {
        server.userRoute("/get-monthly-report-info", ReportRoutes::monthlyReportInfo);
        server.userRoute("/generate-monthly-report-v2", ReportRoutes::generateMonthlyReport);
        server.userRoute("/report", ReportRoutes::generateStatement);
        server.userRoute("/report/download", ReportRoutes::download);
    }

    static String owner(ServerState.User user) throws Exception {
        return String.valueOf(user.id);
    }

    private static Object monthlyReportInfo(AppServer.Call call, ServerState.User user) throws Exception {
        // newest month first, as yyyy*12+month
        TreeSet<Integer> months = new TreeSet<>((a, b) -> b - a);
        for (JSONObject trx : call.server.state.records(owner(user), TRANSACTIONS).values()) {
            if (trx.has("year") && trx.has("month")) months.add(trx.optInt("year") * 12 + trx.optInt("month"));
        }
        JSONArray list = new JSONArray();
        for (int m : months) list.put(new JSONObject().put("month", m % 12).put("year", m / 12));
        return new JSONObject().put("code", 0).put("monthlyReportInfo", list);
    }

    private static Object generateMonthlyReport(AppServer.Call call, ServerState.User user) throws Exception {
        JSONObject req = call.json();
        int month = req.optInt("month", -1), year = req.optInt("year", -1);
        if (month < 0 || month > 11 || year < 1) {
            return new JSONObject().put("code", 1003).put("message", "No month given");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject trx : call.server.state.records(owner(user), TRANSACTIONS).values()) {
            // as the app's pages: no deleted record, no transfer leg (a transfer shown as expense is sent as none)
            if (trx.optInt("status") == SyncRoutes.STATUS_DELETED || trx.optInt("isTransfer") == 1) continue;
            if (trx.optInt("year") == year && trx.optInt("month", -1) == month) rows.add(trx);
        }
        rows.sort((a, b) -> Long.compare(a.optLong("time"), b.optLong("time")));
        List<String> lines = new ArrayList<>();
        lines.add("Monthly report " + year + "-" + String.format("%02d", month + 1) + " for " + user.email);
        double expense = 0, income = 0;
        for (JSONObject trx : rows) {
            double amount = trx.optDouble("amount", 0);
            int type = trx.optInt("type");
            if (type == 1) expense += amount;
            if (type == 2) income += amount;
            lines.add(line(trx));
        }
        lines.add(String.format("Expenses %.2f   Income %.2f   Transactions %d", expense, income, rows.size()));
        String key = "reports/" + user.id + "/" + year + "-" + String.format("%02d", month + 1) + ".pdf";
        call.server.state.records(owner(user), REPORTS).put(key, new JSONObject().put("reportS3Key", key)
                .put("month", month).put("year", year)
                .put("pdf", Base64.getEncoder().encodeToString(pdf(lines))));
        // The maker's server then pushes the key to the device; here it is kept for download.
        return new JSONObject().put("code", 0).put("reportId", key);
    }

    /**
     * An account or transactions statement between two times (startTime, endTime) of the records not
     * deleted, of the accounts asked where given (in the key form that the app sends, AccountUtils
     * .getFullAccountId: the account id, "-" and its user's id), or the Spending pages' report between
     * two days (startDateLong, endDateLong, as yyyyMMdd) of what its page counts (spendingReport): made
     * and kept like a month's report, each request under its own key with the groupMode asked; its lines
     * in date order, each with its kind.
     */
    private static Object generateStatement(AppServer.Call call, ServerState.User user) throws Exception {
        JSONObject req = call.json();
        boolean days = req.has("startDateLong");
        long start = req.optLong(days ? "startDateLong" : "startTime"), end = req.optLong(days ? "endDateLong" : "endTime");
        JSONArray accounts = req.optJSONArray("accounts");
        List<String> lines = new ArrayList<>();
        lines.add("Statement for " + user.email);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject trx : call.server.state.records(owner(user), TRANSACTIONS).values()) {
            long time = trx.optLong("time");
            long at = days ? Long.parseLong(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(time))) : time;
            if (at < start || at > end || trx.optInt("status") == SyncRoutes.STATUS_DELETED) continue;
            String account = trx.optString("accountId") + (trx.has("accountUserId") ? "-" + trx.optString("accountUserId") : "");
            if (!among(accounts, account)) continue;
            if (days && !spendingReport(req, trx)) continue;
            rows.add(trx);
        }
        rows.sort((a, b) -> Long.compare(a.optLong("time"), b.optLong("time")));
        for (JSONObject trx : rows) {
            lines.add(line(trx));
        }
        String key = "reports/" + user.id + "/statement-" + start + "-" + end + "-" + call.server.state.nextId() + ".pdf";
        call.server.state.records(owner(user), REPORTS).put(key, new JSONObject().put("reportS3Key", key)
                .put("groupMode", req.optInt("groupMode")).put("pdf", Base64.getEncoder().encodeToString(pdf(lines))));
        return new JSONObject().put("code", 0).put("reportId", key);
    }

    /**
     * A report's line of the record: its day, its kind (a transfer's leg (isTransfer 1) out of its account
     * or into it, else Expense, Income or the type), its amount and its notes.
     */
    private static String line(JSONObject trx) {
        int type = trx.optInt("type");
        String kind = trx.optInt("isTransfer") == 1 ? (type == 1 ? "Transfer out" : "Transfer in")
                : type == 1 ? "Expense" : type == 2 ? "Income" : "Type " + type;
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(trx.optLong("time")))
                + "  " + kind + "  " + String.format("%.2f", trx.optDouble("amount", 0)) + "  " + trx.optString("notes", "");
    }

    /**
     * Whether the Spending pages' report asked for (ReportRequestModel) lists the record as its page
     * counts it: not deleted, of the type asked (1 expense, 2 income) and no transfer leg, or with
     * includeBills an unpaid bill (type 4); of the filters' users, accounts and labels where given.
     */
    private static boolean spendingReport(JSONObject req, JSONObject trx) {
        int type = trx.optInt("type");
        boolean bill = type == 4 && req.optBoolean("includeBills") && !trx.optBoolean("hasPaid");
        if (trx.optInt("status") == SyncRoutes.STATUS_DELETED
                || !bill && (type != req.optInt("type", 1) || trx.optInt("isTransfer") == 1)) return false;
        JSONObject filters = req.optJSONObject("filters");
        return filters == null || (among(filters.optJSONArray("userIds"), trx.optString("createdUserId"))
                && among(filters.optJSONArray("accountIds"), trx.optString("accountId"))
                && (among(filters.optJSONArray("labels"), trx.optString("label1"))
                        || among(filters.optJSONArray("labels"), trx.optString("label2"))));
    }

    /** Whether the value is in the list; an absent or empty list takes every value. */
    private static boolean among(JSONArray list, String value) {
        return list == null || list.length() == 0 || list.toString().contains("\"" + value + "\"");
    }

    private static Object download(AppServer.Call call, ServerState.User user) throws Exception {
        JSONObject report = call.server.state.records(owner(user), REPORTS).get(call.json().optString("reportS3Key"));
        if (report == null) {
            return new AppServer.Reply(404, new JSONObject().put("code", 404).put("message", "No such report"));
        }
        return Base64.getDecoder().decode(report.getString("pdf"));
    }

    /** A one-page PDF (Helvetica) holding the lines, as a PDF viewer opens it. */
    static byte[] pdf(List<String> lines) throws Exception {
        StringBuilder text = new StringBuilder("BT /F1 10 Tf 40 800 Td 14 TL\n");
        for (String line : lines) {
            String safe = line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
                    .replaceAll("[^\\x20-\\x7e]", "?");
            text.append('(').append(safe).append(") Tj T*\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        out.writeBytes(pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
        return out.toByteArray();
    }
}
