// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (2019-era API): small working replacement, values come from a local JSON file.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Remote Config client. The "console" is a JSON file named by the system property
 * {@value #FILE_PROPERTY}: an object of key to value. fetch() reads it into the fetched values,
 * activateFetched() makes them active, getString() reads the active ones.
 */
public class FirebaseRemoteConfig {

    /** System property naming the JSON file that holds the console's values. */
    public static final String FILE_PROPERTY = "firebase.remoteconfig.file";

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings configSettings =
            new FirebaseRemoteConfigSettings.Builder().build();
    private Map<String, String> fetched;
    private Map<String, String> active = Collections.emptyMap();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.configSettings = settings;
    }

    public synchronized FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(configSettings);
    }

    /**
     * Reads the console's values. The file is read on every call, so cacheExpirationSeconds has no
     * effect. The task fails when the property is unset or the file is missing, unreadable or not
     * a JSON object.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        Map<String, String> values;
        try {
            values = readConsole();
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (this) {
            fetched = values;
        }
        return Tasks.forResult(null);
    }

    /** Makes the last fetched values active. Returns false when there were none to activate. */
    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    /** The active value for the key, or "" when there is none. */
    public synchronized String getString(String key) {
        String value = active.get(key);
        return value != null ? value : "";
    }

    private static Map<String, String> readConsole() throws IOException {
        JsonObject object;
        try (Reader reader = Files.newBufferedReader(Paths.get(System.getProperty(FILE_PROPERTY)), StandardCharsets.UTF_8)) {
            object = JsonParser.parseReader(reader).getAsJsonObject();
        }
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            boolean isString = value.isJsonPrimitive() && value.getAsJsonPrimitive().isString();
            values.put(entry.getKey(), isString ? value.getAsString() : value.toString());
        }
        return values;
    }
}
