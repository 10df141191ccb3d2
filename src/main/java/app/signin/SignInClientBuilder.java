/*
 * Factory that Play services calls to create the connection object for an Api: it builds an
 * AuthClient on the given looper, passing true, the extras that AuthClient.extrasFor derives from
 * the client settings, and both callbacks.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import app.auth.AuthClient;

final class SignInClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        return new AuthClient(context, looper, true, settings, AuthClient.extrasFor(settings), connectionCallbacks, failedListener);
    }
}
