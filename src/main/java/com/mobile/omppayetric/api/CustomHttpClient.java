/*
 * Sends HTTP form POSTs. openHttpPost splits a full URL at its '?', connects to the part before it
 * and writes the part after it as the body. executeHttpPost reads the reply as a UTF-8 string.
 */
package com.mobile.omppayetric.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CustomHttpClient {

    /** Posts the query of url as a form body to url's path, so that the password in it stays out of URLs and their logs. */
    public static HttpURLConnection openHttpPost(String url) throws IOException {
        // url must contain '?': with none, indexOf gives -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException. The query is written as it stands, so it must already
        // be form-encoded.
        int query = url.indexOf('?');
        HttpURLConnection connection = (HttpURLConnection) new URL(url.substring(0, query)).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Writing the body opens the connection, and closing the stream here completes the request
        // before the caller reads.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(url.substring(query + 1).getBytes("UTF-8"));
        }
        return connection;
    }

    public static String executeHttpPost(String url) throws IOException {
        HttpURLConnection connection = openHttpPost(url);
        // getInputStream throws IOException for HTTP error statuses; the finally still
        // disconnects, because it also covers the resource opened in the try header.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
