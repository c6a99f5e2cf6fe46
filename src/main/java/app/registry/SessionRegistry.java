package app.registry;

import java.util.HashMap;

import http.HttpConfig;

public class SessionRegistry {

    public SessionRegistry(HttpConfig config) {
        // the map is created but not kept
        new HashMap<>();
    }


}
