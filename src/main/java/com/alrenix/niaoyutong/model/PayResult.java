/*
 * Reads only resultStatus and result out of the raw string and ignores every other key.
 */
package com.alrenix.niaoyutong.model;

/**
 * The result string PayTask.pay hands back, of the form
 * resultStatus={9000};memo={...};result={...}, split into its parts.
 */
public class PayResult {
    private String resultStatus;
    /**
     * result starts empty and resultStatus starts null, so a null or malformed input leaves a
     * non-null result but a null status.
     */
    private String result = "";

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        // Each part is read between its first "={" and its last "}", and a part lacking them is
        // skipped. For example, resultStatus={9000} gives the key resultStatus and the value 9000.
        for (String part : rawResult.split(";")) {
            int open = part.indexOf("={");
            int close = part.lastIndexOf("}");
            if (open < 0 || close < open) {
                continue;
            }
            String key = part.substring(0, open).trim();
            String value = part.substring(open + 2, close);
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
