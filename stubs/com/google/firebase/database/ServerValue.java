// Stand-in for com.google.firebase.database.ServerValue: the placeholder the in-memory tree resolves
// to System.currentTimeMillis() when the write is applied.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    /**
     * The in-memory tree resolves this with the device's clock, not the server's.
     */
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
