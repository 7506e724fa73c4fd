// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings (Firebase, not served
// by the registry): the settings handed to FirebaseRemoteConfig, built with its Builder.
package com.google.firebase.remoteconfig;

/**
 * Keeps only the developer-mode flag and offers no getter for it, unlike the real settings class.
 */
public final class FirebaseRemoteConfigSettings {
    private final boolean developerModeEnabled;

    private FirebaseRemoteConfigSettings(Builder builder) {
        this.developerModeEnabled = builder.developerModeEnabled;
    }

    public static final class Builder {
        private boolean developerModeEnabled;

        public Builder setDeveloperModeEnabled(boolean enabled) {
            this.developerModeEnabled = enabled;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
