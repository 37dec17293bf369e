// Stand-in for the app's web backend (its PHP scripts over one users table, the payment server and the directions service): a JDK HTTPS server on 127.0.0.1:443.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers every host, dispatching on the last path segment (".php" dropped). Users live in memory,
 * loaded from the seed file (system property backend.seed); writes change them. Replies follow the
 * code's protocol: "[]" for no rows, {"REQUEST_RESULT_TAG":[...]} for rows, "succeessful" for a
 * write, and only ASCII (non-ASCII characters go out as JSON unicode escapes).
 */
public class BackendServer {
    static final String[] COLUMNS = {"full_name", "phone_number", "email", "password", "category", "type",
            "country", "creation_date", "full_subscription", "corrected_exercises_payment",
            "evaluation_test_payment", "methods_and_tips_payment", "associate_admin", "proof",
            "registration_fees", "subscription_type", "ssaid", "new_ssaid"};
    static final String[] STATES = {"full_subscription", "corrected_exercises_payment",
            "evaluation_test_payment", "methods_and_tips_payment"};
    static final String OK = "succeessful";
    // The readers' page tables (CorrectedExercisesFragment, MethodsAndTipsFragment) index pages up to 257.
    static final int PDF_PAGES = 258;

    static final List<Map<String, String>> users = new ArrayList<>();
    static HttpsServer server;
    static boolean billingPays;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Backend listening on https://127.0.0.1:443");
    }

    /** Starts listening (loading the seed on the first start); no-op when already listening. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        if (users.isEmpty()) {
            reset();
        }
        char[] pass = "changeit".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore"))) {
            store.load(in, pass);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.createContext("/", BackendServer::handle);
        s.start();
        server = s;
    }

    /** Stops listening (outside the lock: the server waits for its dispatcher, which may need it). */
    public static void stop() {
        HttpsServer s;
        synchronized (BackendServer.class) {
            s = server;
            server = null;
        }
        if (s != null) {
            s.stop(0);
        }
    }

    /** Back to the seed users, billing unpaid. */
    public static synchronized void reset() throws IOException {
        users.clear();
        billingPays = false;
        String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("backend.seed"))), StandardCharsets.UTF_8);
        Matcher row = Pattern.compile("\\{([^{}]*)\\}").matcher(seed);
        Pattern pair = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
        while (row.find()) {
            Map<String, String> user = blankUser();
            Matcher m = pair.matcher(row.group(1));
            while (m.find()) {
                user.put(m.group(1), unescape(m.group(2)));
            }
            users.add(user);
        }
    }

    public static synchronized void setBillingPays(boolean pays) {
        billingPays = pays;
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> p = form(exchange.getRequestURI().getRawQuery());
        p.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        byte[] body;
        String type = "text/plain; charset=ISO-8859-1";
        if (name.endsWith(".pdf")) {
            body = pdf(PDF_PAGES);
            type = "application/pdf";
        } else {
            String reply;
            synchronized (BackendServer.class) {
                reply = answer(name.replaceFirst("\\.php$", ""), p);
            }
            body = reply == null ? null : reply.getBytes(StandardCharsets.ISO_8859_1);
        }
        int code = body == null ? 404 : 200;
        if (body == null) {
            body = ("no script " + name).getBytes(StandardCharsets.ISO_8859_1);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    static String answer(String script, Map<String, String> p) throws IOException {
        String login = p.get("USER_LOGIN_TAG");
        switch (script) {
            case "login":
                return rows(match(login, u -> u.get("password").equals(p.get("USER_PASSWORD_TAG"))), COLUMNS);
            case "check_session_validity":
                return rows(match(login, u -> u.get("password").equals(p.get("USER_PASSWORD_TAG"))
                        && u.get("category").equals(p.get("USER_CATEGORY_TAG"))), COLUMNS);
            case "check_user_existence":
                return rows(match(login, u -> true), "full_name");
            case "select_data_for_user_account_management":
                return rows(match(login, u -> true), "full_name", "phone_number", "email");
            case "get_subscription_information":
                return rows(match(login, u -> true), STATES[0], STATES[1], STATES[2], STATES[3], "associate_admin", "proof");
            case "check_duplicate_account_information":
                return rows(duplicates(p.get("USER_PHONE_NUMBER_TAG"), p.get("USER_EMAIL_TAG")), "phone_number");
            case "add_user":
                return addUser(p);
            case "update_user_full_name":
                return update(p, login, "full_name", "USER_FULL_NAME_TAG");
            case "reset_password":
                return update(p, p.get("USER_EMAIL_TAG"), "password", "USER_PASSWORD_TAG");
            case "update_user_password":
                return update(p, login, "password", "USER_PASSWORD_TAG");
            case "update_user_phone_number":
                return update(p, login, "phone_number", "USER_PHONE_NUMBER_TAG");
            case "update_user_email":
                return update(p, login, "email", "USER_EMAIL_TAG");
            case "update_ssaid":
                return update(p, login, "new_ssaid", "SSAID_TAG");
            case "update_new_ssaid":
                return update(p, login, "ssaid", "SSAID_TAG", "new_ssaid", "");
            case "reject_ssaid":
                return update(p, login, "new_ssaid", "");
            case "select_ssaid_requests":
                return rows(select(u -> !u.get("new_ssaid").isEmpty()), "full_name", "phone_number", "email", "new_ssaid");
            case "update_full_subscription_state":
                return updateState(p, STATES[0], "FULL_SUBSCRIPTION_TAG");
            case "update_corrected_exercises_subscription_state":
                return updateState(p, STATES[1], "CORRECTED_EXERCISES_PAYMENT_TAG");
            case "update_evaluation_test_subscription_state":
                return updateState(p, STATES[2], "EVALUATION_TEST_PAYMENT_TAG");
            case "update_methods_and_tips_subscription_state":
                return updateState(p, STATES[3], "METHODS_AND_TIPS_PAYMENT_TAG");
            case "select_all_pending_subscriptions":
                return rows(select(u -> hasState(u, "WAITING")), "full_name", "phone_number", "email", "type",
                        STATES[0], STATES[1], STATES[2], STATES[3], "registration_fees", "ssaid");
            case "select_users_number":
                return count(u -> true);
            case "select_number_of_subscribed_users":
                return count(u -> hasState(u, "PAID"));
            case "select_number_of_non_subscribed_users":
                return count(u -> !hasState(u, "PAID"));
            case "select_number_of_evaluation_test_payment":
                return count(u -> u.get("evaluation_test_payment").equals("PAID"));
            case "send_email":
                return sendEmail(p.get("EMAIL_TO_TAG"), p.get("EMAIL_SUBJECT_TAG"), p.get("EMAIL_TEXT_TAG"));
            case "get_exo_and_correction": {
                String file = p.getOrDefault("PDF_FILE_NAME_TAG", "");
                boolean allowed = !"1".equals(p.get("IS_PAID_EXO_TAG")) || authorized(p, STATES[1]);
                return pdfInfo(allowed, !file.isEmpty(), "https://server.example/app/pdf_files/" + file, "yes", "no");
            }
            case "get_methodes_and_tips":
                return pdfInfo(authorized(p, STATES[3]), true,
                        "https://edu-app.example/mathobac/pdf_files/methodes_et_astuces.pdf", "YES", "NO");
            case "main":
                // A real Braintree client token decodes to JSON that also holds a configUrl, which
                // the SDK reads to fetch its configuration; this one holds only a version and a
                // random authorizationFingerprint.
                return Base64.getEncoder().encodeToString(("{\"version\":2,\"authorizationFingerprint\":\""
                        + UUID.randomUUID() + "\"}").getBytes(StandardCharsets.UTF_8));
            case "checkout":
                return checkout(p.get("amount"), p.get("nonce"));
            case "json":
                return directions(p.get("origin"), p.get("destination"));
            default:
                return null;
        }
    }

    static Map<String, String> blankUser() {
        Map<String, String> user = new LinkedHashMap<>();
        for (String column : COLUMNS) {
            user.put(column, "");
        }
        return user;
    }

    /** Users whose e-mail or phone number is the login and who pass the test. */
    static List<Map<String, String>> match(String login, Predicate<Map<String, String>> test) {
        return select(u -> login != null && !login.isEmpty()
                && (u.get("email").equalsIgnoreCase(login) || u.get("phone_number").equals(login)) && test.test(u));
    }

    static List<Map<String, String>> select(Predicate<Map<String, String>> test) {
        return users.stream().filter(test).collect(Collectors.toList());
    }

    static List<Map<String, String>> duplicates(String phone, String email) {
        return select(u -> (phone != null && !phone.isEmpty() && u.get("phone_number").equals(phone))
                || (email != null && !email.isEmpty() && u.get("email").equalsIgnoreCase(email)));
    }

    static boolean hasState(Map<String, String> u, String state) {
        for (String column : STATES) {
            if (u.get(column).equals(state)) {
                return true;
            }
        }
        return false;
    }

    static String count(Predicate<Map<String, String>> test) {
        long n = select(u -> u.get("category").equals("USER") && test.test(u)).size();
        return "{\"REQUEST_RESULT_TAG\":[{\"users_number\":\"" + n + "\"}]}";
    }

    static String addUser(Map<String, String> p) {
        String[] tags = {"USER_FULL_NAME_TAG", "USER_PHONE_NUMBER_TAG", "USER_PASSWORD_TAG", "USER_EMAIL_TAG",
                "USER_CATEGORY_TAG", "TYPE_TAG", "CREATION_DATE_TAG", "COUNTRY_TAG"};
        String[] columns = {"full_name", "phone_number", "password", "email", "category", "type", "creation_date", "country"};
        Map<String, String> user = blankUser();
        for (int i = 0; i < tags.length; i++) {
            if (p.get(tags[i]) == null) {
                return "missing " + tags[i];
            }
            user.put(columns[i], p.get(tags[i]));
        }
        if (!duplicates(user.get("phone_number"), user.get("email")).isEmpty()) {
            return "duplicate account";
        }
        users.add(user);
        return OK;
    }

    /** Sets, on the users the login names, each column to the value under its tag ("" tag: empty value). */
    static String update(Map<String, String> p, String login, String... columnsAndTags) {
        List<Map<String, String>> found = match(login, u -> true);
        if (found.isEmpty()) {
            return "unknown user";
        }
        for (int i = 1; i < columnsAndTags.length; i += 2) {
            if (!columnsAndTags[i].isEmpty() && p.get(columnsAndTags[i]) == null) {
                return "missing " + columnsAndTags[i];
            }
        }
        for (Map<String, String> u : found) {
            for (int i = 0; i < columnsAndTags.length; i += 2) {
                String tag = columnsAndTags[i + 1];
                u.put(columnsAndTags[i], tag.isEmpty() ? "" : p.get(tag));
            }
        }
        return OK;
    }

    static String updateState(Map<String, String> p, String column, String tag) {
        if (!p.getOrDefault(tag, "?").matches("|WAITING|PAID|REJECTED")) {
            return "bad state";
        }
        return update(p, p.get("USER_LOGIN_TAG"), column, tag, "associate_admin", "ASSOCIATE_ADMIN_TAG",
                "proof", "PROOF_TAG", "subscription_type", "SUBSCRIPTION_TYPE_TAG",
                "registration_fees", "REGISTRATION_FEES_TAG", "ssaid", "SSAID_TAG");
    }

    static String sendEmail(String to, String subject, String text) throws IOException {
        if (to == null || to.isEmpty() || subject == null || text == null) {
            return "missing e-mail field";
        }
        String mail = "To: " + to + "\nSubject: " + subject + "\n\n" + text + "\n----\n";
        Files.write(Paths.get(System.getProperty("backend.outbox")), mail.getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        System.out.print(mail);
        return OK;
    }

    /** Yes for a user with the stored hash who is an admin or has paid the module or the full subscription. */
    static boolean authorized(Map<String, String> p, String module) {
        return !match(p.get("USER_LOGIN_TAG"), u -> u.get("password").equals(p.get("USER_PASSWORD_TAG"))
                && (u.get("category").endsWith("ADMIN") || u.get(module).equals("PAID")
                || u.get("full_subscription").equals("PAID"))).isEmpty();
    }

    static String pdfInfo(boolean allowed, boolean exists, String link, String yes, String no) {
        Map<String, String> info = new LinkedHashMap<>();
        info.put("authorized_user", allowed ? yes : no);
        info.put("does_pdf_file_exist", exists ? yes : no);
        if (allowed && exists) {
            int slash = link.lastIndexOf('/') + 1;
            info.put("pdf_file_link", link.substring(0, slash)
                    + URLEncoder.encode(link.substring(slash), StandardCharsets.UTF_8).replace("+", "%20"));
            info.put("pdf_file_password", "");
        }
        return object(info);
    }

    static String checkout(String amount, String nonce) {
        if (amount == null || !amount.matches("\\d+(\\.\\d+)?") || nonce == null || nonce.isEmpty()) {
            return "{\"errors\":{\"message\":\"amount and nonce are required\"}}";
        }
        // The drop-in's nonce names its card: "fake-card-<bin>-<last 4>-<random>".
        Matcher card = Pattern.compile("^fake-card-(\\d{6})-(\\d{4})-").matcher(nonce);
        String transaction = "{\"id\":\"" + UUID.randomUUID().toString().substring(0, 8) + "\",\"amount\":\"" + amount
                + "\",\"status\":\"" + (billingPays ? "submitted_for_settlement" : "processor_declined") + "\""
                + (card.find() ? ",\"creditCard\":{\"bin\":\"" + card.group(1) + "\",\"last4\":\"" + card.group(2) + "\"}" : "") + "}";
        return billingPays ? "{\"success\":true,\"transaction\":" + transaction + "}"
                : "{\"errors\":{\"message\":\"Do Not Honor\"},\"transaction\":" + transaction + "}";
    }

    /** A straight route: five points from origin to destination, in the polyline encoding. */
    static String directions(String origin, String destination) {
        // Unlike the Directions API, which needs a key, follows roads and reports each leg's
        // distance and duration, this ignores every other parameter and returns one straight step
        // carrying only a polyline.
        String number = "\\s*-?\\d+(\\.\\d+)?\\s*";
        if (origin == null || destination == null || !origin.matches(number + "," + number)
                || !destination.matches(number + "," + number)) {
            return "{\"status\":\"INVALID_REQUEST\",\"routes\":[]}";
        }
        String[] o = origin.split(","), d = destination.split(",");
        StringBuilder points = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (int i = 0; i <= 4; i++) {
            long lat = point(o[0], d[0], i), lng = point(o[1], d[1], i);
            encode(points, lat - lastLat);
            encode(points, lng - lastLng);
            lastLat = lat;
            lastLng = lng;
        }
        return "{\"status\":\"OK\",\"routes\":[{\"legs\":[{\"steps\":[{\"polyline\":{\"points\":"
                + quote(points.toString()) + "}}]}]}]}";
    }

    static long point(String from, String to, int step) {
        double a = Double.parseDouble(from.trim()), b = Double.parseDouble(to.trim());
        return Math.round((a + (b - a) * step / 4) * 1e5);
    }

    static void encode(StringBuilder out, long value) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    /** A placeholder PDF: one shared content stream, one page object per page. */
    static byte[] pdf(int pages) {
        String content = "BT /F1 24 Tf 72 720 Td (Placeholder page) Tj ET";
        StringBuilder kids = new StringBuilder();
        List<String> objects = new ArrayList<>();
        objects.add("<</Type/Catalog/Pages 2 0 R>>");
        objects.add("");
        objects.add("<</Length " + content.length() + ">>\nstream\n" + content + "\nendstream");
        objects.add("<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>");
        for (int i = 0; i < pages; i++) {
            kids.append(i == 0 ? "" : " ").append(objects.size() + 1).append(" 0 R");
            objects.add("<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Resources<</Font<</F1 4 0 R>>>>/Contents 3 0 R>>");
        }
        objects.set(1, "<</Type/Pages/Kids[" + kids + "]/Count " + pages + ">>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<</Size ").append(objects.size() + 1).append("/Root 1 0 R>>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    static String rows(List<Map<String, String>> found, String... columns) {
        if (found.isEmpty()) {
            return "[]";
        }
        List<String> out = new ArrayList<>();
        for (Map<String, String> u : found) {
            Map<String, String> row = new LinkedHashMap<>();
            for (String column : columns) {
                row.put(column, u.get(column));
            }
            out.add(object(row));
        }
        return "{\"REQUEST_RESULT_TAG\":[" + String.join(",", out) + "]}";
    }

    static String object(Map<String, String> values) {
        return values.entrySet().stream().map(e -> quote(e.getKey()) + ":" + quote(e.getValue()))
                .collect(Collectors.joining(",", "{", "}"));
    }

    static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20 || c > 0x7e) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }

    static String unescape(String s) {
        return Pattern.compile("\\\\(u[0-9a-fA-F]{4}|.)").matcher(s).replaceAll(m -> Matcher.quoteReplacement(
                m.group(1).length() == 5 ? String.valueOf((char) Integer.parseInt(m.group(1).substring(1), 16))
                        : m.group(1).equals("n") ? "\n" : m.group(1)));
    }

    static Map<String, String> form(String body) {
        Map<String, String> values = new LinkedHashMap<>();
        if (body != null && !body.isEmpty()) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                values.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }
}
