/*
 * Part of the stand-in for the app's own server (see AppServer): what it keeps in memory for the
 * run. Users by email with their auth tokens, and each user's records by kind (transactions,
 * accounts, groups ...) and id, as the route groups store them.
 */
package server;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class ServerState {

    public static class User {
        public final long id;
        public final String email;
        public String token;
        /** The one-time code last sent to the user (printed on the server's console), or null. */
        public String otp;
        public final JSONObject profile = new JSONObject();
        /** The user's settings as the app uploads them, with the onboarding stage the server keeps. */
        public final JSONObject settings = new JSONObject();

        User(long id, String email) {
            this.id = id;
            this.email = email;
        }
    }

    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<String, User> usersByEmail = new ConcurrentHashMap<>();
    private final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Map<String, JSONObject>>> records = new ConcurrentHashMap<>();

    public long nextId() {
        return ids.incrementAndGet();
    }

    public User user(String email) {
        return email == null ? null : usersByEmail.get(email.trim().toLowerCase());
    }

    public User userById(long id) {
        for (User user : usersByEmail.values()) {
            if (user.id == id) return user;
        }
        return null;
    }

    /** Every user, for routes that look across users (a referral code's sign-ups). */
    public java.util.Collection<User> users() {
        return usersByEmail.values();
    }

    /** The time as the app's server writes it (ISO, UTC, with milliseconds). */
    public static String isoTime(long millis) {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .withZone(java.time.ZoneOffset.UTC).format(java.time.Instant.ofEpochMilli(millis));
    }

    public User createUser(String email) {
        return usersByEmail.computeIfAbsent(email.trim().toLowerCase(), e -> new User(nextId(), e));
    }

    /** Gives the user a new auth token (a sign-in) and returns it. */
    public String issueToken(User user) {
        if (user.token != null) usersByToken.remove(user.token);
        user.token = UUID.randomUUID().toString();
        usersByToken.put(user.token, user);
        return user.token;
    }

    public void revokeToken(User user) {
        if (user.token != null) usersByToken.remove(user.token);
        user.token = null;
    }

    /** Gives the user one more auth token (a sign-in on one more device), keeping the others valid. */
    public String addToken(User user) {
        user.token = UUID.randomUUID().toString();
        usersByToken.put(user.token, user);
        return user.token;
    }

    /** Ends one auth token (one device signed out). */
    public void revokeToken(String token) {
        User user = usersByToken.remove(token);
        if (user != null && token.equals(user.token)) user.token = null;
    }

    public User userByToken(String token) {
        if (token == null) return null;
        if (token.startsWith("Bearer ")) token = token.substring(7);
        return usersByToken.get(token.trim());
    }

    /** A user's records of one kind (kept in insertion order by id), made on first use. */
    public Map<String, JSONObject> records(String owner, String kind) {
        return records.computeIfAbsent(owner, o -> new ConcurrentHashMap<>())
                .computeIfAbsent(kind, k -> new java.util.LinkedHashMap<>());
    }
}
