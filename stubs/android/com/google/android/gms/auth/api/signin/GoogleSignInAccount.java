// Plain stand-in for Google's sign-in service (absent here): only what MainActivity calls. The sign-in screen is
// whoever plays the user: the result intent carries the chosen account as extras "id", "given_name" and
// "family_name"; no result (cancelled) fails the task.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String id;
    private final String givenName;
    private final String familyName;

    GoogleSignInAccount(String id, String givenName, String familyName) {
        this.id = id;
        this.givenName = givenName;
        this.familyName = familyName;
    }

    public String getId() {
        return id;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }
}
