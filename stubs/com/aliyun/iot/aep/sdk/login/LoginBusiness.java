// Stand-in for the platform's sign-in service (not rebuilt): the user counts as signed in.
package com.aliyun.iot.aep.sdk.login;

public class LoginBusiness {
    public static boolean isLogin() {
        // Fixed true, unlike the SDK, which reports whether a session is active.
        return true;
    }
}
