/*
 * Runs one HTTP GET or POST with HttpURLConnection on a background thread and hands the response
 * text to a listener on the main thread. doInBackground reads five positional arguments: URL,
 * method, header map, JSON body and file path. For POST it either streams a multipart form built
 * from the JSON keys plus the file, or writes the JSON text as the body. Only a 200 response is
 * read back, and any other status or an I/O failure yields null.
 */
package app.lansavel;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class HttpRequestTask extends AsyncTask<Object, String, String> {
    /**
     * Set this before execute(). It receives the result, which may be null, on the main thread.
     */
    public ResponseListener listener;

    //后台处理
    @Override
    public String doInBackground(Object[] objects) {
        // Stays null unless a 200 response is read. An empty URL, any other status and an
        // IOException all leave it null.
        String res = null;

        String url = "";
        String method = "GET";
        Map<String, String> headers = null;
        JSONObject body = null;
        File file = null;
        // Slots are read in order. Any exception here, such as a short array or a wrong type, is
        // swallowed, so values read before it stay and the rest keep their defaults. For example,
        // a four-element array leaves file null.
        try {
            if (objects[0] == null) {
                url = "";
            } else {
                url = objects[0].toString();
            }

            if (objects[1] == null) {
                method = "GET";
            } else {
                method = objects[1].toString();
            }

            if (objects[2] == null) {
                headers = new HashMap<>();
            } else {
                headers = (Map<String, String>) objects[2];
            }

            if (objects[3] == null) {
                body = null;
            } else {
                body = (JSONObject) objects[3];
            }


            if (objects[4] != null) {
                file = new File(objects[4].toString());
            }
        } catch (Exception e) {

        }

        if (!TextUtils.isEmpty(url)) {
            HttpURLConnection conn = null;
            try {
                // The comparison is case-sensitive, so "post" or "PUT" is sent as GET.
                if ("GET".equals(method) || "POST".equals(method)) {
                } else {
                    method = "GET";
                }
                URL httpUrl = new URL(url);
                conn = (HttpURLConnection) httpUrl.openConnection();
                conn.setRequestMethod(method);
                // Both timeouts are 15 seconds. Expiry surfaces as an IOException and is logged
                // below.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                if (headers != null && headers.size() > 0) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        conn.addRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
                // setDoOutput must precede getOutputStream. A POST with neither an existing file
                // nor a body sends no body.
                if ("POST".equals(method)) {
                    conn.setDoOutput(true);
                    // A null or missing file falls through to the plain JSON branch instead of
                    // multipart.
                    if (file != null && file.exists()) {
                        String boundary = UUID.randomUUID().toString();
                        conn.addRequestProperty("content-Type", "multipart/form-data; boundary=" + boundary);

                        OutputStream out = conn.getOutputStream();
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));
                        try {
                            // Each top-level key becomes one text part valued optString(key), so
                            // {"params":{...}} yields a single part named params holding that
                            // object's JSON text.
                            if (body != null) {
                                Iterator<String> it = body.keys();
                                while (it.hasNext()) {
                                    String key = it.next();
                                    writer.write("--" + boundary + "\r\n");
                                    writer.write("Content-Disposition: form-data; name=\"" + key + "\"" + "\r\n");
                                    writer.write("\r\n");
                                    writer.write(body.optString(key));
                                    writer.write("\r\n");
                                }
                            }

                            // The file part is always named "file" and carries only the file's
                            // base name.
                            writer.write("--" + boundary + "\r\n");
                            writer.write("Content-Disposition: form-data; name=\"file\";" + "filename=\"" + file.getName() + "\"\r\n");
                            writer.write("\r\n");
                            // The file is read as characters in FileReader's default charset and
                            // re-encoded as UTF-8 by the writer.
                            FileReader fileReader = new FileReader(file);
                            try {
                                int len;
                                char[] buffer = new char[1024];
                                while ((len = fileReader.read(buffer)) > 0) {
                                    writer.write(buffer, 0, len);
                                }
                            } finally {
                                fileReader.close();
                            }
                            writer.write("\r\n");
                            writer.write("--" + boundary + "--" + "\r\n");
                        } finally {
                            writer.close();
                        }
                    } else {
                        // Without a usable file the JSON text is the raw body. No content type is
                        // set here, so only a caller header declares it.
                        if (body != null) {
                            OutputStream out = conn.getOutputStream();
                            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));

                            String bodyString = body.toString();
                            writer.write(bodyString);

                            writer.close();
                        }
                    }
                }

                conn.connect();
                int responseCode = conn.getResponseCode();
                // Any status other than 200, including 201 or 204, returns null without reading
                // the stream.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStreamReader inputStream = new InputStreamReader(conn.getInputStream());
                    BufferedReader bufReader = new BufferedReader(inputStream);
                    StringBuilder buffer = new StringBuilder();
                    try {
                        String temp;
                        // readLine drops line breaks, so a body of "a", newline, "b" comes back as
                        // "ab".
                        while ((temp = bufReader.readLine()) != null) {
                            buffer.append(temp);
                        }
                    } finally {
                        bufReader.close();
                        inputStream.close();
                    }
                    res = buffer.toString();
                }
            } catch (IOException e) {
                // MalformedURLException and timeouts are IOExceptions too, so they end here as
                // well.
                Log.e("NetworkRequestAsyncTask", "请求错误", e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        return res;
    }

    //接受结果
    @Override
    public void onPostExecute(String s) {
        // Runs on the main thread after doInBackground. The listener is optional.
        Log.d("NetworkRequestAsyncTask", "result: " + s);
        if (listener != null) {
            listener.onResult(s);
        }
    }

    //用于获取返回结果的
    public interface ResponseListener {
        void onResult(String result);
    }
}
