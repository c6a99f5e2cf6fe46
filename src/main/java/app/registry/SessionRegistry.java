package app.registry;

import java.util.HashMap;

import config.HttpConfig;

public class SessionRegistry {

    public SessionRegistry(HttpConfig config) {
        // the map is created but not kept
        new HashMap<>();
    }


}
