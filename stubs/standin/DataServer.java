// Stand-in for the shop's data server (a server that can't be had here): a small working HTTP
// server on loopback for the app's version query, keg mark check and update listing.
//   mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=standin.DataServer
//       -Dexec.arguments=PORT,MARKS_FILE,VERSION,DISTRIB_FOLDER
// GET  /version                  {"version": VERSION}
// POST /mark {"codes":[mark]}    {"codes":[record]}: the record of the mark from MARKS_FILE, or
//                                errorCode 10 (not found) for a mark that the file lacks;
//                                {} (no "codes": the server can't tell) for a mark listed as unknown
// GET  /smsticker/apk/           the files of DISTRIB_FOLDER, one JSON object a line
// GET  /smsticker/apk/NAME       that file
// MARKS_FILE holds a line a mark: mark;gtin;productionDate;expireDate;innerUnitCount;sold, with the
// dates as yyyy-MM-ddTHH:mm:ss.SSS+03:00, or mark;unknown for a mark that the server can't judge;
// the mark is written up to its first group separator (a scanned mark matches when its part before
// that separator is the same). Read on each check.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataServer {

    private final HttpServer server;
    private final Path marksFile;
    private final String version;
    private final File distribFolder;

    public DataServer(int port, Path marksFile, String version, File distribFolder) throws IOException {
        this.marksFile = marksFile;
        this.version = version;
        this.distribFolder = distribFolder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public int start() {
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/version")) {
                send(ex, 200, new JSONObject().put("version", version).toString());
            } else if (path.equals("/mark")) {
                mark(ex);
            } else if (path.startsWith("/smsticker/apk/")) {
                distrib(ex, path.substring("/smsticker/apk/".length()));
            } else {
                send(ex, 404, "");
            }
        } catch (Exception e) {
            send(ex, 400, e.toString());
        }
    }

    private void mark(HttpExchange ex) throws Exception {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String mark = new JSONObject(body).getJSONArray("codes").getString(0);
        String key = mark.split("\u001d")[0];
        JSONObject record = new JSONObject().put("cis", mark).put("errorCode", 10).put("message", "КМ не найден");
        for (String line : Files.readAllLines(marksFile, StandardCharsets.UTF_8)) {
            String[] f = line.split(";");
            if (f.length == 2 && f[0].equals(key) && f[1].equals("unknown")) {
                send(ex, 200, "{}");
                return;
            }
            if (f.length == 6 && f[0].equals(key)) {
                record = new JSONObject().put("cis", mark).put("gtin", f[1]).put("productionDate", f[2])
                        .put("expireDate", f[3]).put("innerUnitCount", f[4]).put("sold", f[5]).put("errorCode", 0);
            }
        }
        send(ex, 200, new JSONObject().put("codes", new JSONArray().put(record)).toString());
    }

    private void distrib(HttpExchange ex, String name) throws Exception {
        File[] files = distribFolder.listFiles(File::isFile);
        if (files == null) {
            send(ex, 404, "");
        } else if (name.isEmpty()) {
            Arrays.sort(files);
            StringBuilder listing = new StringBuilder("[\n");
            for (int i = 0; i < files.length; i++) {
                listing.append(new JSONObject().put("name", files[i].getName()).put("type", "file")
                        .put("size", files[i].length())).append(i + 1 < files.length ? ",\n" : "\n");
            }
            send(ex, 200, listing.append("]\n").toString());
        } else {
            List<File> match = Arrays.stream(files).filter(f -> f.getName().equals(name)).toList();
            if (match.isEmpty()) {
                send(ex, 404, "");
            } else {
                ex.sendResponseHeaders(200, match.get(0).length());
                try (OutputStream out = ex.getResponseBody()) {
                    Files.copy(match.get(0).toPath(), out);
                }
            }
        }
    }

    private static void send(HttpExchange ex, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = new DataServer(Integer.parseInt(args[0]), Path.of(args[1]), args[2], new File(args[3])).start();
        System.out.println("data server stand-in on 127.0.0.1:" + port);
    }
}
