package registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import com.iab.omid.library.huawei.adsession.a_2;

/** The ad sessions the caller has registered, one per session id. */
public final class AdSessionRegistry {

    private static final AdSessionRegistry INSTANCE = new AdSessionRegistry();

    /**
     * Insertion order is kept, and re-registering an id keeps its first position.
     */
    private final Map<String, a_2> sessions = new LinkedHashMap<>();

    private AdSessionRegistry() {
    }

    public static AdSessionRegistry getInstance() {
        return INSTANCE;
    }

    /** Registers a session; one registered later under the same id replaces it. */
    public synchronized void addAdSession(a_2 session) {
        sessions.put(session.getAdSessionId(), session);
    }

    /** A snapshot, in registration order. */
    public synchronized Collection<a_2> getAdSessions() {
        // The copy is taken under the lock, so callers can iterate it while others register.
        return new ArrayList<>(sessions.values());
    }
}
