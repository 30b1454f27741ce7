/*
 * Stand-in for the ad server that the SDK posts to under /ascpubserver/advert/, which can't be had.
 * It binds to 127.0.0.1, answers downAdConfigure and downPromoGames with the settings JSON that its
 * starter hands it, and keeps the JSON that each collectUserAdData upload carried, decoded from its
 * signature (24-character 3DES key, then the Base64 cipher text).
 */
package com.sollaza.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class AdServerStandIn {
    private final HttpServer server;
    private volatile String adSettings;
    private volatile String promoSettings;
    private volatile int status = 200;
    private final List<String> uploads = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    /** Starts on the given port of 127.0.0.1; 0 picks any free one. */
    public AdServerStandIn(int port, String adSettings, String promoSettings) throws IOException {
        this.adSettings = adSettings;
        this.promoSettings = promoSettings;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ascpubserver/advert/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void setAdSettings(String json) {
        adSettings = json;
    }

    public void setPromoSettings(String json) {
        promoSettings = json;
    }

    /** The status that every answer carries from now on. */
    public void setStatus(int status) {
        this.status = status;
    }

    /** The decoded JSON of each request, in order, for each path name ("downAdConfigure", ...). */
    public List<String> requests(String name) {
        List<String> out = new ArrayList<>();
        synchronized (requests) {
            for (String r : requests) {
                if (r.startsWith(name + " ")) {
                    out.add(r.substring(name.length() + 1));
                }
            }
        }
        return out;
    }

    /** The decoded JSON of each collectUserAdData upload, in order. */
    public List<String> uploads() {
        return requests("collectUserAdData");
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceFirst(".*/", "");
        String data;
        try {
            data = decode(readForm(exchange.getRequestBody(), "signature"));
        } catch (Exception e) {
            data = null;
        }
        requests.add(name + " " + data);
        String answer;
        if (name.equals("downAdConfigure")) {
            answer = "{\"status\":" + status + ",\"data\":" + adSettings + "}";
        } else if (name.equals("downPromoGames")) {
            answer = "{\"status\":" + status + ",\"data\":" + promoSettings + "}";
        } else if (name.equals("collectUserAdData")) {
            answer = "{\"status\":" + status + ",\"msg\":\"" + (status == 200 ? "ok" : "refused") + "\"}";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String readForm(InputStream in, String field) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        for (String pair : buf.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(field)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static String decode(String signature) throws Exception {
        String key = signature.substring(0, 24);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede")
                .generateSecret(new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        byte[] plain = cipher.doFinal(Base64.getDecoder().decode(signature.substring(24)));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
