// Stand-in for the Huawei HMS Account Kit's AccountAuthResult (not served by any registry here).
package com.huawei.hms.support.account.result;

import org.json.JSONException;
import org.json.JSONObject;

/** The sign-in page's result, read from JSON of the form {"status":{"statusCode":0}}. */
public class AccountAuthResult {
    private Status status;

    public AccountAuthResult fromJson(String json) throws JSONException {
        status = new Status(new JSONObject(json).getJSONObject("status").getInt("statusCode"));
        return this;
    }

    public Status getStatus() {
        return status;
    }

    public static class Status {
        private final int statusCode;

        Status(int statusCode) {
            this.statusCode = statusCode;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }
}
