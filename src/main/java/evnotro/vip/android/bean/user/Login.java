/*
 * Login response bean: a token and a user holder that declares no fields.
 */
package evnotro.vip.android.bean.user;

import evnotro.vip.android.bean.base.Base;

public class Login extends Base {

    public String token;
    public LoginUser user;

    public static class LoginUser {
    }
}
