package pro.lorvatix.supermagmobile.smsticker.network;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONObject;

import pro.lorvatix.supermagmobile.smsticker.SmApplication;

/**
 * One HTTP exchange with the data server. The request's path is joined to the server address
 * with '/', unless the address already ends with one. The application is not needed for the
 * exchange itself.
 */
public class ServerConnection {

    private static final int TIMEOUT_MS = 10000;

    private final String mAddress;
    private HttpURLConnection mConnection;

    public ServerConnection(SmApplication aApplication, String aAddress) {
        mAddress = aAddress;
    }

    /**
     * The answer's body as a JSON object.
     */
    public JSONObject getDataJson(SmRequest aRequest) throws Exception {
        return new JSONObject(String.join("\n", getDataLines(aRequest)));
    }

    /**
     * The answer's body line by line. An HTTP status other than 200 throws.
     */
    public ArrayList<String> getDataLines(SmRequest aRequest) throws Exception {
        String url = mAddress.endsWith("/") ? mAddress + aRequest.getPath() : mAddress + "/" + aRequest.getPath();
        mConnection = (HttpURLConnection) new URL(url).openConnection();
        mConnection.setConnectTimeout(TIMEOUT_MS);
        mConnection.setReadTimeout(TIMEOUT_MS);
        mConnection.setRequestMethod(aRequest.getMethod());
        mConnection.setRequestProperty("Content-Type", aRequest.getContentType());
        if (!aRequest.getPostData().isEmpty()) {
            mConnection.setDoOutput(true);
            try (OutputStream out = mConnection.getOutputStream()) {
                out.write(aRequest.getPostData().getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = mConnection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            throw new Exception("Сервер ответил: " + code + " " + mConnection.getResponseMessage() + " (" + url + ")");
        }
        ArrayList<String> lines = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(mConnection.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                lines.add(line);
            }
        }
        return lines;
    }

    public void close() {
        if (mConnection != null) {
            mConnection.disconnect();
            mConnection = null;
        }
    }
}
