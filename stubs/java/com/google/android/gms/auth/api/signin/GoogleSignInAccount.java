// Stand-in for Google Sign-In (play-services-auth, com.google.android.gms.auth.api.signin.GoogleSignInAccount):
// not served; no account is ever produced here, since sign-in reports that it is not available.
package com.google.android.gms.auth.api.signin;

public abstract class GoogleSignInAccount {
    public abstract String getEmail();

    public abstract String getId();

    public abstract String getDisplayName();

    public abstract String getFamilyName();
}
