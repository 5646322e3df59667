/*
 * Splits an Alipay result string into its status, memo and result parts. An empty input leaves all
 * three null, and any key missing from the text also gives null. The status is the part callers
 * compare against the codes named above.
 */
package com.yk.ammeter.ui.pay;

import android.text.TextUtils;

/**
 * 支付宝支付结果, 解析 "resultStatus={9000};memo={...};result={...}" 形式的字符串.
 * resultStatus 9000 为支付成功, 8000 为结果确认中.
 */
public class PayResult {
    /**
     * A value ends only where one of these three keys starts again, so a value may contain other
     * text shaped like ";x={".
     */
    private static final String[] KEYS = {"resultStatus", "memo", "result"};

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        memo = getValue(rawResult, "memo");
        result = getValue(rawResult, "result");
    }

    /**
     * 取 key={...} 的内容, 到下一个 ";key={" 之前的最后一个 "}" 为止, 因此内容里可以有 "}" 和 ";".
     */
    private static String getValue(String rawResult, String key) {
        String prefix = key + "={";
        // The key is found either at the very start of the text or right after a ";", so a key
        // name that appears inside another value is not matched.
        int start = rawResult.startsWith(prefix) ? 0 : rawResult.indexOf(";" + prefix);
        if (start < 0) {
            return null;
        }
        start = rawResult.indexOf(prefix, start) + prefix.length();
        int next = rawResult.length();
        for (String other : KEYS) {
            int index = rawResult.indexOf(";" + other + "={", start);
            if (index >= 0 && index < next) {
                next = index;
            }
        }
        // Example "resultStatus={9000};memo={};result={ok}": memo starts at 26, next is 27, end is
        // 26, so the memo is "". For resultStatus, start is 14, end is 18, giving "9000".
        int end = rawResult.lastIndexOf('}', next - 1);
        return end < start ? null : rawResult.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
