/*
 * Parses the raw payment result by splitting on ";" and keeping the text between "={" and the
 * closing "}" for the keys resultStatus and result. Other keys and malformed parts are skipped,
 * and null input leaves both fields null.
 */
package com.ixbevia.water.bean;

/**
 * 支付宝支付结果，原始结果形如 resultStatus={9000};memo={};result={...}
 */
public class AliPayPullResultRespBean {

    private String resultStatus;
    private String result;

    public AliPayPullResultRespBean(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            int start = part.indexOf("={");
            if (start < 0 || !part.endsWith("}")) {
                continue;
            }
            String key = part.substring(0, start);
            // For resultStatus={9000}, start is 12, so value is the substring from 14 to 18, which
            // is 9000.
            String value = part.substring(start + 2, part.length() - 1);
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("result")) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
