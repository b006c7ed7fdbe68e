/*
 * Part of the stand-in for the app's own server (see AppServer): what a user asks the server to
 * do by mail or by its staff. The bills report (report-bill) is a paid feature: a user without a
 * plan (records(email, "purchases"), which only a test's own call sets) gets 420, which the app
 * answers with the upgrade offer; for a user with one the report (a PDF of the synced bills due
 * between the two dates) is kept, and its mail is printed on the server's console.
 * The reasons given when cancelling a plan (do-pro-plus-cancel) are kept per user.
 */
package server;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserRequestRoutes {

    static void register(AppServer server) {
        server.userRoute("/report-bill", UserRequestRoutes::billReport);
        server.userRoute("/do-pro-plus-cancel", (call, user) -> {
            call.server.state.records(user.email, "cancelReasons").put(String.valueOf(call.server.state.nextId()),
                    new JSONObject(call.params).put("receivedTime", System.currentTimeMillis()));
            return AppServer.ok();
        });
    }

    static boolean hasPlan(AppServer.Call call, ServerState.User user) {
        for (JSONObject purchase : call.server.state.records(user.email, "purchases").values()) {
            if (purchase.optLong("proExpiryTime") > System.currentTimeMillis()) return true;
        }
        return false;
    }

    /**
     * startDate and endDate as the app writes them: yyyyMMdd. The bills (the app's type 4, not deleted)
     * due in the range: the user's own, or with groupMode 2 those of each member of the user's group.
     */
    private static Object billReport(AppServer.Call call, ServerState.User user) throws Exception {
        if (!hasPlan(call, user)) return new JSONObject().put("code", 420).put("message", "Needs a plan");
        JSONObject req = call.json();
        long start = req.optLong("startDate"), end = req.optLong("endDate");
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyyMMdd");
        List<ServerState.User> owners = req.optInt("groupMode") == 2 ? GroupRoutes.activeMembers(call.server.state, user) : List.of();
        List<String> lines = new ArrayList<>();
        lines.add("Bills report " + start + " - " + end + " for " + user.email);
        for (ServerState.User owner : owners.isEmpty() ? List.of(user) : owners) {
            for (JSONObject bill : call.server.state.records(String.valueOf(owner.id), ReportRoutes.TRANSACTIONS).values()) {
                long date = Long.parseLong(day.format(new java.util.Date(bill.optLong("time"))));
                if (bill.optInt("type") != 4 || date < start || date > end || bill.optInt("status") == SyncRoutes.STATUS_DELETED) continue;
                lines.add(date + "  " + bill.optString("title", bill.optString("notes", "")) + "  "
                        + String.format("%.2f", bill.optDouble("amount", 0)) + "  " + (bill.optBoolean("hasPaid") ? "Paid" : "Unpaid"));
            }
        }
        String key = "reports/" + user.id + "/bills-" + start + "-" + end + ".pdf";
        call.server.state.records(String.valueOf(user.id), ReportRoutes.REPORTS).put(key, new JSONObject().put("reportS3Key", key)
                .put("pdf", java.util.Base64.getEncoder().encodeToString(ReportRoutes.pdf(lines))));
        System.out.println("[server] Bills report mailed to " + user.email + ": " + key + " (" + (lines.size() - 1) + " entries)");
        return AppServer.ok();
    }
}
