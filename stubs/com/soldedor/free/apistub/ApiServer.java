// Stand-in for the app's API server: answers APIv1/* on 127.0.0.1 from data.json, state in memory.
package com.soldedor.free.apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.paymentgateway.checkout.CheckoutActivity;
import com.soldedor.free.core.Aprprf;
import com.soldedor.free.util.Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves the app's APIv1 calls over HTTP on the loopback address, holding users, results, payments
 * and subscriptions in memory on top of the history, questions, updates, offers and price read
 * from data.json. Each request goes through handle: Basic auth check, then the PAYLOAD form field
 * is hex-decoded and AES/CBC-decrypted. get_iv is decrypted with the fixed Aprprf key pair and
 * returns this instance's random iv and key, which every other call's payload must be encrypted
 * with. answer dispatches on the call name, and ok, fail and json build the ordered maps Gson
 * writes back. start must run before port or stop.
 */
public class ApiServer {

    /**
     * Fixed-width and zero-padded, so timestamps in this form sort as text in time order; offers
     * and top compare them that way.
     */
    private static final DateTimeFormatter SQL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    // The one app that get_iv answers.
    private static final String APP = "com.soldedor.free";
    /**
     * Position f of each question array in data.json becomes key f of a drawn row, so every
     * question array needs at least these seven entries.
     */
    private static final String[] QUESTION_FIELDS = {"Question", "Option1", "Option2", "Option3", "Option4", "Answer", "Discription"};

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final JsonObject data;
    /**
     * Sixteen characters from code's ASCII alphabet, giving 16-byte AES-128 key material; both are
     * new for each instance, so clients must call get_iv again after a restart.
     */
    private final String iv = code(16), key = code(16);
    /**
     * A user's id is its index plus one (see add and user), so entries are never removed.
     */
    private final List<User> users = new ArrayList<>();
    /**
     * A payment's payID is its index plus one.
     */
    private final List<Map<String, Object>> payments = new ArrayList<>();
    private int subSeq;
    private HttpServer server;

    /**
     * results rows hold ExamName, MarksObtained and TimeStamp; subs rows are built by subscribe.
     */
    private static class User {
        int id, invites;
        String email, name, code, deviceId, token;
        Map<String, Object> address;
        List<Map<String, Object>> results = new ArrayList<>(), subs = new ArrayList<>();
    }

    public ApiServer() {
        data = gson.fromJson(new InputStreamReader(ApiServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8), JsonObject.class);
        // Earlier users and their results, from which winners and hall of fame are computed too.
        for (JsonElement e : data.getAsJsonArray("history")) {
            JsonObject h = e.getAsJsonObject();
            // History users are added first and take ids 1..n in file order; their deviceId stays
            // null until validate_user, so question calls answer Device conflict for them.
            User u = add(text(h, "email"));
            u.name = text(h, "name");
            // Only UserId and City, enough for the City column of winners and hall of fame.
            u.address = json("UserId", u.id, "City", text(h, "city"));
            for (JsonElement r : h.getAsJsonArray("results")) {
                JsonArray a = r.getAsJsonArray();
                // Each history result is an array of timestamp, exam name and marks.
                u.results.add(json("ExamName", a.get(1).getAsString(), "MarksObtained", a.get(2).getAsInt(), "TimeStamp", a.get(0).getAsString()));
            }
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = new ApiServer();
        // Port 0 lets the system pick a free port, which port() then reports.
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("API stand-in on http://127.0.0.1:" + s.port() + "/");
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/APIv1/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange x) throws IOException {
        // Standard HTTP Basic credentials built from Util.scn and Util.siteChaAdnav joined by a
        // colon; the request header must match exactly.
        String auth = "Basic " + Base64.getEncoder().encodeToString((Util.scn() + ":" + Util.siteChaAdnav()).getBytes(StandardCharsets.UTF_8));
        int status = 200;
        Object reply;
        // A wrong or missing header gets 401 with a JSON fail body; every other outcome is sent as
        // 200.
        if (!auth.equals(x.getRequestHeaders().getFirst("Authorization"))) {
            status = 401;
            reply = fail("Unauthorized");
        } else {
            String payload = "";
            // Only the PAYLOAD form field is used; if it appears more than once the last wins.
            for (String pair : new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                if (pair.startsWith("PAYLOAD=")) {
                    // 8 is the length of "PAYLOAD="; URLDecoder undoes form encoding, turning +
                    // into a space.
                    payload = URLDecoder.decode(pair.substring(8), "UTF-8");
                }
            }
            // 7 is the length of "/APIv1/", so "/APIv1/get_mock" yields "get_mock".
            String name = x.getRequestURI().getPath().substring(7);
            try {
                // Any exception here, such as bad hex, a length that is not a whole number of
                // blocks, invalid JSON, a missing field or an unknown userId dereferenced in
                // answer, becomes a Bad request reply.
                reply = name.equals("get_iv") ? getIv(open(payload, false)) : answer(name, gson.fromJson(open(payload, true), JsonObject.class));
            } catch (Exception e) {
                reply = fail("Bad request");
            }
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json");
        x.sendResponseHeaders(status, body.length);
        x.getResponseBody().write(body);
        x.close();
    }

    private String open(String hex, boolean live) throws Exception {
        // NoPadding needs the ciphertext to be a multiple of 16 bytes; stripTrailing below removes
        // trailing whitespace, such as spaces filling the last block.
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec((live ? key : Aprprf.gdsk()).getBytes(), "AES"),
                new IvParameterSpec((live ? iv : Aprprf.gdiv()).getBytes()));
        // HexFormat throws on an odd length or a non-hex digit.
        return new String(cipher.doFinal(HexFormat.of().parseHex(hex)), StandardCharsets.UTF_8).stripTrailing();
    }

    private Object getIv(String packageName) {
        return packageName.equals(APP) ? ok(json("iv", iv, "k", key)) : fail("Unknown app");
    }

    private Object answer(String name, JsonObject r) {
        // Unknown or non-positive ids give null; calls that use u without checking then throw and
        // end as Bad request.
        User u = r.has("userId") ? user(r.get("userId").getAsInt()) : null;
        // Taken once, so every timestamp in one reply agrees.
        String now = now();
        switch (name) {
            case "validate_user":
                return validate(r);
            case "update_user_address":
                // Replaces the whole address; fields not sent become empty strings.
                u.address = json("UserId", u.id, "Address", plain(r, "address"), "City", plain(r, "city"),
                        "State", plain(r, "state"), "Mobile", plain(r, "mobile"));
                return ok("Address updated");
            case "token_pathav":
                u.token = text(r, "token");
                return ok("Token saved");
            case "get_mock":
            case "get_p20":
            case "get_pu":
                // The deviceId must equal the one stored by the latest validate_user, so signing
                // in on a second device locks out the first.
                if (u == null || !text(r, "deviceId").equals(u.deviceId)) {
                    return fail("Device conflict");
                }
                String exam = text(r, "examName");
                // get_mock draws 50 from one subject unless examName is ALL SUBJECTS; get_p20 and
                // get_pu draw 20 from all subjects.
                List<Object> list = draw(name.equals("get_mock") ? 50 : 20, name.equals("get_mock") && !exam.equals("ALL SUBJECTS") ? exam : null);
                // get_pu returns only the first drawn question, and an empty draw throws there;
                // message holds the questions directly, beside serverTime.
                return json("success", true, "message", name.equals("get_pu") ? list.get(0) : list, "serverTime", now);
            case "add_result":
                // The server's time, not the client's, is stored; score must be present and
                // numeric.
                u.results.add(json("ExamName", text(r, "examName"), "MarksObtained", r.get("score").getAsInt(), "TimeStamp", now));
                return ok(json("servertime", now, "subscriptions", u.subs));
            case "get_winners":
                return ok(top(false));
            case "get_hof":
                return ok(top(true));
            case "get_updates":
                List<JsonElement> notes = new ArrayList<>();
                data.getAsJsonArray("updates").forEach(notes::add);
                // Dates are compared as text, newest first.
                notes.sort(Comparator.comparing(e -> e.getAsJsonObject().get("Date").getAsString(), Comparator.reverseOrder()));
                return ok(notes);
            case "get_current_offer":
                return ok(offers());
            case "get_price":
                // price() builds a new map each call, so success can be added at the top level.
                Map<String, Object> price = price();
                price.put("success", true);
                return price;
            case "create_payment":
                // The amount is fixed at creation from the current price; the third payment made
                // gets payID 3.
                Map<String, Object> pay = json("UserId", u.id, "amount", price().get("Price"));
                payments.add(pay);
                return json("success", true, "payID", payments.size(), "amount", pay.get("amount"));
            case "update_payment":
                int payID = r.get("payID").getAsInt();
                Map<String, Object> p = payID > 0 && payID <= payments.size() ? payments.get(payID - 1) : null;
                // Paid only if the payment exists, belongs to the caller, the status is PAID and
                // put returns null, meaning it was not paid before; repeating the update returns
                // Payment not received and adds no second subscription.
                boolean paid = p != null && p.get("UserId").equals(u.id) && CheckoutActivity.STATUS_PAID.equals(text(r, "status")) && p.put("Paid", true) == null;
                if (paid) {
                    subscribe(u, 2, 12);
                }
                return ok(json("message", paid ? "Payment received" : "Payment not received", "transaction_success", paid, "subscriptions", u.subs));
        }
        return fail("Unknown call");
    }

    private Object validate(JsonObject r) {
        User u = null;
        for (User v : users) {
            // Email matching ignores case; if several users match, the last one wins.
            if (v.email.equalsIgnoreCase(text(r, "email"))) {
                u = v;
            }
        }
        boolean isNew = u == null;
        if (isNew) {
            // Invite codes count only for new users: the inviter gains one invite and a one-month
            // plan 1 subscription. Codes are never empty, so a missing invitedBy matches nobody.
            User inviter = byCode(text(r, "invitedBy"));
            if (inviter != null) {
                inviter.invites++;
                subscribe(inviter, 1, 1);
            }
            u = add(text(r, "email"));
        }
        // Overwritten on every sign-in; deviceId drives the device check.
        u.name = text(r, "name");
        u.token = text(r, "token");
        u.deviceId = text(r, "deviceId");
        return ok(json("isNewUser", isNew, "userInfo", json("UserID", u.id, "InviteCode", u.code),
                "address", u.address == null ? List.of() : List.of(u.address), "results", u.results,
                "subscriptions", u.subs, "invites", u.invites));
    }

    /**
     * Pools the questions of the matching subject key, or of all keys when subject is null, and
     * picks count of them at random with replacement, so repeats can occur; an unknown subject
     * gives an empty list.
     */
    private List<Object> draw(int count, String subject) {
        List<JsonArray> bank = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("questions").entrySet()) {
            if (subject == null || subject.equals(e.getKey())) {
                e.getValue().getAsJsonArray().forEach(q -> bank.add(q.getAsJsonArray()));
            }
        }
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < count && !bank.isEmpty(); i++) {
            JsonArray q = bank.get(random.nextInt(bank.size()));
            Map<String, Object> row = new LinkedHashMap<>();
            for (int f = 0; f < QUESTION_FIELDS.length; f++) {
                row.put(QUESTION_FIELDS[f], q.get(f).getAsString());
            }
            list.add(row);
        }
        return list;
    }

    /**
     * Hall of fame (byScore) sums marks per user per month, the current month included; winners
     * counts tests per user only for months before the current one.
     */
    private List<Object> top(boolean byScore) {
        String month = now().substring(0, 7);
        // Reverse order lists the newest month first, one row per month.
        Map<String, Map<User, Integer>> months = new TreeMap<>(Comparator.reverseOrder());
        for (User u : users) {
            for (Map<String, Object> res : u.results) {
                String m = ((String) res.get("TimeStamp")).substring(0, 7);
                if (byScore || m.compareTo(month) < 0) {
                    months.computeIfAbsent(m, k -> new LinkedHashMap<>()).merge(u, byScore ? (Integer) res.get("MarksObtained") : 1, Integer::sum);
                }
            }
        }
        List<Object> rows = new ArrayList<>();
        months.forEach((m, totals) -> {
            // Ties keep the first user reached, which is the lower id, since Collections.max only
            // replaces on a strictly greater value.
            User w = Collections.max(totals.entrySet(), Map.Entry.comparingByValue()).getKey();
            rows.add(json("NAME", w.name, "City", w.address == null ? "" : w.address.get("City"),
                    "Month", YearMonth.parse(m).format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH))));
        });
        return rows;
    }

    private List<JsonObject> offers() {
        List<JsonObject> running = new ArrayList<>();
        for (JsonElement o : data.getAsJsonArray("offers")) {
            // An offer runs until EndTime, which must use the same yyyy-MM-dd HH:mm:ss form
            // because it is compared as text with now().
            if (o.getAsJsonObject().get("EndTime").getAsString().compareTo(now()) > 0) {
                running.add(o.getAsJsonObject());
            }
        }
        return running;
    }

    private Map<String, Object> price() {
        int full = data.get("price").getAsInt();
        List<JsonObject> running = offers();
        if (running.isEmpty()) {
            return json("Price", full);
        }
        JsonObject offer = running.get(0);
        // The first running offer in file order applies, and integer division floors the discount:
        // 499 at 20 percent gives 499 - 9980/100 = 499 - 99 = 400.
        return json("Price", full - full * offer.get("DiscountPercent").getAsInt() / 100,
                "OfferID", offer.get("OfferID").getAsInt(), "EndTime", offer.get("EndTime").getAsString());
    }

    private void subscribe(User u, int plan, int months) {
        LocalDateTime start = LocalDateTime.now(ZoneId.of("Asia/Kolkata"));
        // plusMonths clamps to the last day of a shorter month; ids come from subSeq, starting at
        // 1.
        u.subs.add(json("subscriptionID", ++subSeq, "UserID", u.id, "PlanID", plan,
                "StartTime", start.format(SQL), "EndTime", start.plusMonths(months).format(SQL)));
    }

    // A new user with the next id and an invite code of its own
    private User add(String email) {
        User u = new User();
        u.id = users.size() + 1;
        u.email = email;
        // Drawn again until no existing user has it; there are 32^6, about 1.07 billion, possible
        // codes.
        do {
            u.code = code(6);
        } while (byCode(u.code) != null);
        users.add(u);
        return u;
    }

    private User user(int id) {
        return id > 0 && id <= users.size() ? users.get(id - 1) : null;
    }

    private User byCode(String code) {
        for (User u : users) {
            if (u.code.equals(code)) {
                return u;
            }
        }
        return null;
    }

    private String code(int length) {
        // 24 letters and 8 digits, 32 characters in all.
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) {
            b.append(chars.charAt(random.nextInt(chars.length())));
        }
        return b.toString();
    }

    private static String now() {
        return LocalDateTime.now(ZoneId.of("Asia/Kolkata")).format(SQL);
    }

    private static String text(JsonObject r, String k) {
        // Gives an empty string, never null, for a missing key or JSON null, so equals calls on
        // the result do not throw.
        return r.has(k) && !r.get(k).isJsonNull() ? r.get(k).getAsString() : "";
    }

    // Undoes Util.escapeString: drops the backslash before each escaped character.
    private static String plain(JsonObject r, String k) {
        // A backslash followed by any character other than a line break becomes that character, so
        // O\'Brien gives O'Brien.
        return text(r, k).replaceAll("\\\\(.)", "$1");
    }

    /**
     * Successful replies carry message and failures carry error, each with a success flag.
     */
    private static Map<String, Object> ok(Object message) {
        return json("success", true, "message", message);
    }

    private static Map<String, Object> fail(String error) {
        return json("success", false, "error", error);
    }

    /**
     * Arguments alternate String key and value; insertion order is kept, so Gson writes fields in
     * the given order.
     */
    private static Map<String, Object> json(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }
}
