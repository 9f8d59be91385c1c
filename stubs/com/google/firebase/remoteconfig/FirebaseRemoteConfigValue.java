package com.google.firebase.remoteconfig;

/** Part of the Firebase Remote Config replacement: one published value, kept as its text. */
public class FirebaseRemoteConfigValue {
    private final String value;

    FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    public String asString() {
        return value;
    }

    /** A value that is not a whole number gives 0. */
    public long asLong() {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
