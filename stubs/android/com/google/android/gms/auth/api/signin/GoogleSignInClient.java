// Plain stand-in for Google's sign-in service (absent here): only what MainActivity calls. The sign-in screen is
// whoever plays the user: the result intent carries the chosen account as extras "id", "given_name" and
// "family_name"; no result (cancelled) fails the task.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    GoogleSignInClient() {}

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
