package app.auth;

import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.auth.AuthenticationException;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.c_2;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.i_2;

/**
 * An authentication scheme. authenticate throws AuthenticationException when it cannot
 * authenticate the request.
 */
public interface AuthScheme {
    @Deprecated
    c_2 authenticate(Credentials credentials, i_2 request)
            throws AuthenticationException;

    String getSchemeName();
}
