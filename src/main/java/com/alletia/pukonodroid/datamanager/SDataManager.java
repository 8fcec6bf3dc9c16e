package com.alletia.pukonodroid.datamanager;

import android.content.Context;
import android.util.Log;

import com.alletia.pukonodroid.objects.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the data managers: the web service's address, the pairs sent with every request, and a
 * blocking form POST that returns the answer's body.
 */
public class SDataManager {

    /**
     * The system property "pukono.ws.url", when set, replaces URL_BASE (e.g. to point the app at
     * the stand-in web service of stubs/).
     */
    public static final String PROPERTY_URL_BASE = "pukono.ws.url";

    public static final String OK = "OK";
    public static final String KO = "KO";

    public enum HttpMethod { POST }

    protected String URL_BASE = "";
    protected final List<NameValuePair> commonParams = new ArrayList<NameValuePair>();

    public SDataManager(Context context) {
    }

    /**
     * Sends the pairs as a form to URL_BASE + path. Returns the body, or null when the request
     * fails.
     */
    protected String getJSON(List<NameValuePair> pairs, String path, HttpMethod method) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            for (NameValuePair pair : pairs) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
            String url = System.getProperty(PROPERTY_URL_BASE, URL_BASE) + path;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method.name());
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();

            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) body.write(buffer, 0, read);
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            Log.d("SDataManager", "getJSON " + path + ": " + e);
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    protected void completion(Object result, SDataManagerListener listener) {
        if (listener != null) listener.onCompletion(result);
    }

    protected void error(Object result, SDataManagerListener listener, Object extra) {
        if (listener != null) listener.onError(result);
    }
}
