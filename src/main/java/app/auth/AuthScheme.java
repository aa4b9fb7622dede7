/*
 * Turns credentials and an HTTP request into an authentication header, and names the scheme it
 * implements.
 */
package app.auth;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.auth.AuthenticationException;

public interface AuthScheme {
    @Deprecated
    Header authenticate(Credentials credentials, HttpRequest request)
            throws AuthenticationException;

    String getSchemeName();
}
