// Stand-in for com.firebase.ui.auth.AuthUI (FirebaseUI auth): its sign-in intent opens
// StandInSignInActivity, a plain e-mail/password screen that signs in through the FirebaseAuth
// stand-in (the configured providers are listed on it; Google and Yahoo accounts sign in by e-mail).
package com.firebase.ui.auth;

import android.content.Intent;

import com.google.firebase.FirebaseApp;

import java.util.List;

public final class AuthUI {
    static final String EXTRA_PROVIDERS = "com.firebase.ui.auth.providers";
    static final String EXTRA_THEME = "com.firebase.ui.auth.theme";
    static final String EXTRA_LOGO = "com.firebase.ui.auth.logo";

    private final FirebaseApp app;

    private AuthUI(FirebaseApp app) {
        this.app = app;
    }

    /**
     * Makes a new AuthUI on every call, while FirebaseUI keeps one instance per FirebaseApp and
     * returns that same one each time.
     */
    public static AuthUI getInstance() {
        return new AuthUI(FirebaseApp.getInstance());
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public final class SignInIntentBuilder {
        private List<IdpConfig> providers;
        private int theme;
        private int logo;

        private SignInIntentBuilder() {
        }

        /** Smart Lock (saved credentials) has no counterpart here. */
        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            return this;
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            this.providers = idpConfigs;
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public SignInIntentBuilder setLogo(int logo) {
            this.logo = logo;
            return this;
        }

        public Intent build() {
            String[] ids = new String[providers == null ? 1 : providers.size()];
            for (int i = 0; i < ids.length; i++) ids[i] = providers == null ? "password" : providers.get(i).providerId;
            return new Intent(app.getApplicationContext(), StandInSignInActivity.class)
                    .putExtra(EXTRA_PROVIDERS, ids)
                    .putExtra(EXTRA_THEME, theme)
                    .putExtra(EXTRA_LOGO, logo);
        }
    }

    public static final class IdpConfig {
        final String providerId;

        private IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public abstract static class Builder {
            private final String providerId;

            Builder(String providerId) {
                this.providerId = providerId;
            }

            public IdpConfig build() {
                return new IdpConfig(providerId);
            }
        }

        public static final class GoogleBuilder extends Builder {
            public GoogleBuilder() {
                super("google.com");
            }
        }

        public static final class EmailBuilder extends Builder {
            public EmailBuilder() {
                super("password");
            }
        }

        public static final class YahooBuilder extends Builder {
            public YahooBuilder() {
                super("yahoo.com");
            }
        }
    }
}
