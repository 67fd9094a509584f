/*
 * Splits the raw payment result into key={value} pairs separated by ';' and keeps only the
 * resultStatus and result values. Other keys such as memo are read past and dropped, and both
 * fields stay null when the input is null or lacks that key.
 */
package com.elsanix.tennisworld.utils.alipay;

/**
 * 支付宝支付结果：解析 PayTask.pay 返回的 resultStatus={…};result={…};memo={…}
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        int i = 0;
        while (i < rawResult.length()) {
            int open = rawResult.indexOf("={", i);
            if (open < 0) {
                break;
            }
            // Spaces around the key, such as one after a ';', are trimmed away before the name is
            // compared.
            String key = rawResult.substring(i, open).trim();
            // 值里可能带有花括号（如 json），按层数找到与之配对的右括号
            int depth = 0;
            // Scanning starts at the '{' right after '=', so depth becomes 1 there. For
            // result={{"a":1}} the inner braces take it to 2 and back, and only the outer '}'
            // brings it to 0.
            int close = open + 1;
            for (; close < rawResult.length(); close++) {
                char c = rawResult.charAt(close);
                if (c == '{') {
                    depth++;
                } else if (c == '}' && --depth == 0) {
                    break;
                }
            }
            // With no matching '}' the loop stops at the string's length, and the value runs to
            // the end of the input.
            String value = rawResult.substring(open + 2, Math.min(close, rawResult.length()));
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            }
            // The next pair starts after the first ';' past the closing brace; with no ';' parsing
            // ends.
            i = rawResult.indexOf(';', close);
            if (i < 0) {
                break;
            }
            i++;
        }
    }

    /**
     * 9000 支付成功，8000 处理中，4000 失败，6001 用户中途取消，6002 网络出错
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
