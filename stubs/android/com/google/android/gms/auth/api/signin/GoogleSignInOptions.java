// Plain stand-in for Google's sign-in service (absent here): only what MainActivity calls. The sign-in screen is
// whoever plays the user: the result intent carries the chosen account as extras "id", "given_name" and
// "family_name"; no result (cancelled) fails the task.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {}

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
