/*
 * Event bundling a login token, a KfpLoginResult and a LoginCallback, all fixed at construction
 * and never reassigned afterwards.
 */
package com.misavel.prevention;

import com.misavel.prevention.mobile_kit.KfpLoginResult;

import ru.ralveto.sdk.kfp.LoginCallback;

public final class LoginEvent extends Event2 {
    public final String token;
    public final KfpLoginResult loginResult;
    public final LoginCallback callback;

    public LoginEvent(String token, KfpLoginResult loginResult, LoginCallback callback) {
        this.token = token;
        this.loginResult = loginResult;
        this.callback = callback;
    }
}
