package com.weltetia.common.login;

/**
 * Stand-in for the host app's sign-in state: sign-in is not rebuilt here, so nobody is signed in.
 */
public final class LoginUserBase {

    public static boolean hasLogin() {
        return false;
    }
}
