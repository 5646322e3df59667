/*
 * Keeps the base server address and makes simple blocking HTTP requests against it. setHttpAddress
 * picks the base from a fixed set of environments. my_get and my_post append a relative path to
 * whatever base is current at the time of the call, so the environment must be chosen before
 * requests are made. Both request methods read the whole response into memory and decode it as
 * UTF-8. On failure they print the error and return an empty string, closing the stream through
 * closeQuietly in every case.
 */
package com.yk.ammeter.config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpConfig {
    /**
     * Shared by every request and overwritten by setHttpAddress; it is read at each call, so a
     * change affects only later requests.
     */
    public static String strUrlApi = "http://www.meter-api.example";
    /**
     * Separate from strUrlApi and never changed by setHttpAddress, so it keeps its initial value
     * whatever environment is selected.
     */
    private static String strPayUrl = "http://www.meter-api.example";
    /**
     * 1000 × 60 = 60,000 milliseconds, which is one minute.
     */
    public static int HTTP_TIME = 1000 * 60;

    public enum HTTPADDRESS {TYPE_RELEASE, TYPE_TEST_1, TYPE_TEST_2, TYPE_TEST_3, TYPE_TEST_4, TYPE_TEST_5, TYPE_TEST_6, TYPE_TEST_7, TYPE_TEST_8, TYPE_TEST_9}

    public static void setHttpAddress(HTTPADDRESS address) {
        switch (address) {
            case TYPE_RELEASE:
                // The release address can be overridden by the ammeter.api system property; when
                // that property is absent, the built-in default applies.
                strUrlApi = System.getProperty("ammeter.api", "http://www.meter-api.example");
                break;
            case TYPE_TEST_1:
                strUrlApi = "http://192.168.0.155:8899";
                break;
            case TYPE_TEST_2:
                strUrlApi = "http://192.168.0.103:8003";
                break;
            case TYPE_TEST_3:
                strUrlApi = "http://192.168.0.81:8003";
                break;
            case TYPE_TEST_4:
                strUrlApi = "http://192.168.0.167:8084";
                break;
            case TYPE_TEST_5:
                strUrlApi = "http://partner-test.example";
                break;
            case TYPE_TEST_6:
                strUrlApi = "https://api.meter-api.example";
                break;
            case TYPE_TEST_7:
                strUrlApi = "http://203.0.113.10:8080";
                break;
            case TYPE_TEST_8:
                strUrlApi = "http://192.168.0.100:8080";
                break;
            case TYPE_TEST_9:
                strUrlApi = "http://192.168.0.66:8089";
                break;
            // Every enum constant has its own case, so no non-null value reaches this branch; a
            // null address throws NullPointerException at the switch instead.
            default:
                strUrlApi = "http://www.meter-api.example";
                break;
        }
    }

    public static String getStrPayUrl() {
        return strPayUrl;
    }

    /**
     * The path is concatenated straight onto the base, so it must start with a slash; for example,
     * HE_PAY_URL yields base + "/v1/caldemex/alipayOrderInfo.jspx". A failed request returns "",
     * which a caller cannot tell apart from an empty response body.
     */
    public static String my_get(String appurl) {
        StringBuffer buffer = new StringBuffer();
        InputStream is = null;
        try {
            URL url = new URL(strUrlApi + appurl);
            int len = -1;
            is = url.openConnection().getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies the response in 1024-byte chunks. read returns -1 only at end of stream, and
            // len limits each write, so a short final read adds no stale bytes from the previous
            // chunk.
            byte[] bys = new byte[1024];
            while ((len = is.read(bys)) != -1) {
                out.write(bys, 0, len);
            }
            // Decoding happens once, after all bytes are collected, so a multi-byte UTF-8
            // character split across two chunks still decodes correctly.
            buffer.append(out.toString("UTF-8"));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
        }
        return buffer.toString();
    }

    /**
     * Errors while closing are printed and swallowed, so they never replace the request's result.
     */
    private static void closeQuietly(InputStream is) {
        if (is == null) {
            return;
        }
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a POST with no body: output is enabled, but nothing is written before the response
     * stream is requested. Unlike my_get, this is an instance method, and it also disconnects the
     * connection when done.
     */
    public String my_post(String appurl) {
        StringBuffer buffer = new StringBuffer();
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            URL url = new URL(strUrlApi + appurl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            int len = -1;
            is = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] bys = new byte[1024];
            while ((len = is.read(bys)) != -1) {
                out.write(bys, 0, len);
            }
            buffer.append(out.toString("UTF-8"));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed first, then the connection is disconnected.
            closeQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return buffer.toString();
    }

}
