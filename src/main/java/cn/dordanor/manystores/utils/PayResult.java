/*
 * Splits the raw string on semicolons and keeps the brace-enclosed values of resultStatus and
 * result. Other keys such as memo are skipped, and a null input leaves both empty.
 */
package cn.dordanor.manystores.utils;

/**
 * 支付宝支付结果 "resultStatus={9000};memo={...};result={...}"：9000 为已支付
 */
public class PayResult {

    private String resultStatus = "";
    private String result = "";

    public PayResult(String raw) {
        if (raw == null) {
            return;
        }
        for (String part : raw.split(";")) {
            if (part.startsWith("resultStatus=")) {
                resultStatus = value(part);
            } else if (part.startsWith("result=")) {
                result = value(part);
            }
        }
    }

    /**
     * Takes what lies between the first { and the last }, so resultStatus={9000} yields 9000; a
     * matched part without braces throws.
     */
    private static String value(String part) {
        return part.substring(part.indexOf("{") + 1, part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
