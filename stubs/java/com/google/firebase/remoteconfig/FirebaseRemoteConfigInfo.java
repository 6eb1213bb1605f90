// Stand-in for Firebase Remote Config's FirebaseRemoteConfigInfo (2019-era API): small working replacement, values come from a local JSON file.
package com.google.firebase.remoteconfig;

/** State of the Remote Config client: the settings in force. */
public class FirebaseRemoteConfigInfo {

    private final FirebaseRemoteConfigSettings configSettings;

    FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings configSettings) {
        this.configSettings = configSettings;
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return configSettings;
    }
}
