package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Replacement for Firebase Remote Config. The published values are the flat JSON object in the
 * file named by the system property govjob.remote-config (default stubs/remote_config.json).
 */
public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    // Each fetch reads on its own daemon thread, so it never holds the JVM open.
    private static final Executor BACKGROUND = command -> {
        Thread thread = new Thread(command, "remote-config-fetch");
        thread.setDaemon(true);
        thread.start();
    };

    private volatile Map<String, FirebaseRemoteConfigValue> activated = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Fails, keeping the activated values, when the file can't be read. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(BACKGROUND, () -> {
            String path = System.getProperty("govjob.remote-config", "stubs/remote_config.json");
            Map<String, FirebaseRemoteConfigValue> values = new HashMap<>();
            try (Reader reader = Files.newBufferedReader(Paths.get(path))) {
                // A number's text stays as written, e.g. 68 and not 68.0.
                for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                    values.put(entry.getKey(), new FirebaseRemoteConfigValue(entry.getValue().getAsString()));
                }
            }
            activated = values;
            return true;
        });
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        return new HashMap<>(activated);
    }

    public String getString(String key) {
        FirebaseRemoteConfigValue value = activated.get(key);
        return value == null ? "" : value.asString();
    }

    public long getLong(String key) {
        FirebaseRemoteConfigValue value = activated.get(key);
        return value == null ? 0 : value.asLong();
    }
}
