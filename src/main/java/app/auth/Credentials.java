/*
 * Exposes a password and a user principal for an authentication scheme.
 */
package app.auth;

import java.security.Principal;

public interface Credentials {
    String getPassword();

    Principal getUserPrincipal();
}
