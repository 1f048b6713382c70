package com.melverio.api.scoreserver;

import com.melverio.api.scoreclient.util.ChecksumHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's score server, started by the host and the tests on 127.0.0.1 at the
 * port of R.string.score_server_url. It keeps in memory what is submitted per mode and ranks each
 * player's best score on the daily (type 0) or the all-time (type 1) board; order 1 ranks lower
 * scores first.
 *
 * POST /submit uuid, name, mode, score, lang, checksum, type, count, order: stores the score and
 * answers the page of board type that holds the player.
 * GET /query?uuid, mode, type, offset, count, showme, order: answers the page at offset, or with
 * showme=true the page that holds the player.
 * Answer: {"offset":20,"total":26,"me":{"rank":23,"name":"..","score":1.0} or null,"scores":[rows]}.
 * A wrong checksum gets 403.
 */
public class ScoreServer {

    private static class Entry {
        String uuid;
        int mode;
        double score;
        LocalDate day;
    }

    private final HttpServer _server;
    private final List<Entry> _entries = new ArrayList<>();
    private final Map<String, String> _names = new HashMap<>();

    private ScoreServer(int port) throws IOException {
        _server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        _server.createContext("/", this::handle);
        _server.start();
    }

    public static ScoreServer start(int port) throws IOException {
        return new ScoreServer(port);
    }

    public void stop() {
        _server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String raw = "POST".equals(exchange.getRequestMethod())
                ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : exchange.getRequestURI().getRawQuery();
        Map<String, String> p = new HashMap<>();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        String body = null;
        int status = 200;
        try {
            synchronized (this) {
                if (path.endsWith("/submit")) {
                    double score = Double.parseDouble(p.get("score"));
                    if (!ChecksumHelper.checksum(p.get("uuid"), p.get("lang"), score).equals(p.get("checksum"))) {
                        status = 403;
                    } else {
                        Entry entry = new Entry();
                        entry.uuid = p.get("uuid");
                        entry.mode = Integer.parseInt(p.get("mode"));
                        entry.score = score;
                        entry.day = LocalDate.now();
                        _entries.add(entry);
                        _names.put(entry.uuid, p.getOrDefault("name", ""));
                        p.put("showme", "true");
                        body = page(p);
                    }
                } else if (path.endsWith("/query")) {
                    body = page(p);
                } else {
                    status = 404;
                }
            }
        } catch (RuntimeException e) {
            status = 400;
        }
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The board of the request's mode and type: each player's best entry, best first. */
    private List<Entry> board(Map<String, String> p) {
        int mode = Integer.parseInt(p.get("mode"));
        boolean daily = "0".equals(p.get("type"));
        Comparator<Entry> better = Comparator.comparingDouble(e -> e.score);
        if (!"1".equals(p.get("order"))) {
            better = better.reversed();
        }
        Map<String, Entry> best = new LinkedHashMap<>();
        for (Entry e : _entries) {
            if (e.mode == mode && (!daily || e.day.equals(LocalDate.now()))) {
                Entry old = best.get(e.uuid);
                if (old == null || better.compare(e, old) < 0) {
                    best.put(e.uuid, e);
                }
            }
        }
        List<Entry> board = new ArrayList<>(best.values());
        board.sort(better);
        return board;
    }

    private String page(Map<String, String> p) {
        List<Entry> board = board(p);
        int count = Integer.parseInt(p.get("count"));
        int offset = Integer.parseInt(p.getOrDefault("offset", "0"));
        String me = "null";
        for (int i = 0; i < board.size(); i++) {
            if (board.get(i).uuid.equals(p.get("uuid"))) {
                me = row(board.get(i), i + 1);
                if ("true".equals(p.get("showme"))) {
                    offset = i / count * count;
                }
            }
        }
        StringBuilder rows = new StringBuilder();
        for (int i = offset; i < Math.min(offset + count, board.size()); i++) {
            rows.append(rows.length() == 0 ? "" : ",").append(row(board.get(i), i + 1));
        }
        return "{\"offset\":" + offset + ",\"total\":" + board.size() + ",\"me\":" + me + ",\"scores\":[" + rows + "]}";
    }

    private String row(Entry e, int rank) {
        StringBuilder name = new StringBuilder();
        for (char c : _names.get(e.uuid).toCharArray()) {
            name.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return "{\"rank\":" + rank + ",\"name\":\"" + name + "\",\"score\":" + e.score + "}";
    }
}
