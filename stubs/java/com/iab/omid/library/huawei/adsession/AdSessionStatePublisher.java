// Stand-in for the OMID SDK's session state publisher (not served by any registry here).
package com.iab.omid.library.huawei.adsession;

import java.util.ArrayList;
import java.util.List;

/** Keeps, in order, what it was given: "a(data, timestamp)" for starts, "b(data, timestamp)" for ends. */
public class AdSessionStatePublisher {
    private final List<String> received = new ArrayList<>();

    public synchronized void a(String data, long timestamp) {
        received.add("a(" + data + ", " + timestamp + ")");
    }

    public synchronized void b(String data, long timestamp) {
        received.add("b(" + data + ", " + timestamp + ")");
    }

    public synchronized List<String> getReceived() {
        return new ArrayList<>(received);
    }
}
