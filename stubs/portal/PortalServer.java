/*
 * Stand-in for the app's web portal, which can't be had here: a small HTTPS server on
 * 127.0.0.1:443 that answers every URL the app calls, computed from the request and from the
 * data in portal.properties beside it. Run without a build: java stubs/portal/PortalServer.java
 * The hosts file and truststore beside it point the app's JVM at it (see README.md).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PortalServer {

    static final String INVALID_LOGIN = "Invalid MobileNo Or Password";
    static final Properties data = new Properties();
    static final Map<String, BigDecimal> balances = new HashMap<>();
    static final AtomicLong txnCounter = new AtomicLong();
    static Path dir;
    static BigDecimal successSum;

    public static void main(String[] args) throws Exception {
        dir = Path.of(args.length > 0 ? args[0] : "stubs/portal");
        try (InputStream in = Files.newInputStream(dir.resolve("portal.properties"))) {
            data.load(in);
        }
        for (String key : data.stringPropertyNames()) {
            if (key.startsWith("account.")) {
                balances.put(key.substring(8), new BigDecimal(data.getProperty(key).split(",")[1]));
            }
        }
        successSum = new BigDecimal(data.getProperty("success_sum"));

        char[] pass = "portalpass".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("portal.p12"))) {
            keyStore.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", PortalServer::handle);
        server.start();
        System.out.println("portal stand-in listening on https://127.0.0.1:443");
    }

    static synchronized void handle(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        // like the portal's web services, it takes the parameters from a form body or from the query
        String raw = "POST".equals(exchange.getRequestMethod())
                ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        Path banner = dir.resolve(path.replaceFirst("^/Admin/", "")).normalize();
        if (path.startsWith("/Admin/Banner/") && banner.startsWith(dir.resolve("Banner")) && Files.isRegularFile(banner)) {
            body = Files.readAllBytes(banner);
            type = "image/png";
        } else {
            String reply = answer(path.substring(path.lastIndexOf('/') + 1), query);
            if (reply == null) {
                status = 404;
                reply = "Not Found";
            }
            body = reply.getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String answer(String method, Map<String, String> query) {
        String mobile = query.getOrDefault("MobileNo", "");
        String account = data.getProperty("account." + mobile);
        boolean loggedIn = account != null && account.split(",")[0].equals(query.get("Password"));
        switch (method) {
            case "Dashboard_Details":
                if (!loggedIn) {
                    return INVALID_LOGIN;
                }
                StringBuilder banners = new StringBuilder();
                for (String image : data.getProperty("banners").split(",")) {
                    banners.append(banners.length() == 0 ? "" : ",").append("{\"Image_Path\":").append(quote(image)).append('}');
                }
                return "{\"Balance\":" + quote(balances.get(mobile).toPlainString())
                        + ",\"News\":" + quote(data.getProperty("news"))
                        + ",\"HelpLine_Number\":" + quote(data.getProperty("helpline"))
                        + ",\"Success_Sum\":" + quote(successSum.toPlainString())
                        + ",\"BannerDTO\":[" + banners + "]}";
            case "Get_AEPS_Commission":
                return loggedIn ? slabs("aeps.", new String[]{"min_amount", "max_amount", "surcharge_to_user", "commission_to_user", "user_val", "flat", "perc"}) : INVALID_LOGIN;
            case "Get_Payout_Commission":
                return loggedIn ? slabs("payout.", new String[]{"Min_Amount", "Max_Amount", "Surcharge_To_User", "Commission_To_User", "User_Value", "Flat", "Perc"}) : INVALID_LOGIN;
            case "Generate_AEPS_TransactionId":
                if (!loggedIn) {
                    return "{\"status\":\"false\",\"message\":" + quote(INVALID_LOGIN) + "}";
                }
                return "{\"status\":\"true\",\"message\":\"AEPS" + System.currentTimeMillis() + txnCounter.incrementAndGet() + "\"}";
            case "Minks_Payout":
                return "{\"Message\":" + quote(loggedIn ? payout(mobile, query) : INVALID_LOGIN) + "}";
            default:
                return null;
        }
    }

    static String payout(String mobile, Map<String, String> query) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(query.getOrDefault("Amount", "")).setScale(2);
        } catch (RuntimeException e) {
            return "Invalid Amount";
        }
        BigDecimal balance = balances.get(mobile);
        if (amount.signum() <= 0) {
            return "Invalid Amount";
        }
        if (amount.compareTo(balance) > 0) {
            return "Insufficient Balance: Rs " + balance.toPlainString() + " available";
        }
        balance = balance.subtract(amount);
        balances.put(mobile, balance);
        successSum = successSum.add(amount);
        return "Payout of Rs " + amount.toPlainString() + " by " + query.getOrDefault("PaymentType", "") + " done. Balance Rs " + balance.toPlainString();
    }

    static String slabs(String prefix, String[] keys) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; data.containsKey(prefix + i); i++) {
            String[] values = data.getProperty(prefix + i).split(",");
            json.append(i > 1 ? ",{" : "{");
            for (int k = 0; k < keys.length; k++) {
                json.append(k > 0 ? "," : "").append(quote(keys[k])).append(':').append(quote(values[k].trim()));
            }
            json.append('}');
        }
        return json.append(']').toString();
    }

    static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
