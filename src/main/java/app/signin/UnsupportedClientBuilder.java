package app.signin;

import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.A_2;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import app.auth.AuthClient;

final class UnsupportedClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        // Every call ends in the throw null below, which raises a NullPointerException after
        // A_2.a(options) has run.
        A_2.a(options);
        int value = AuthClient.sharedValue;
        // this builder never produces a client
        throw null;
    }
}
