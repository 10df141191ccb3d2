/*
 * Api client contract that also takes an AuthListener and has an explicit start call.
 */
package app.signin;

import com.google.android.gms.common.api.Api;

import app.auth.AuthListener;

public interface ClientConnection extends Api.Client {
    void setListener(AuthListener listener);
    void start();
}
