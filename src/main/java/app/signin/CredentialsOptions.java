/*
 * Immutable option set for a Google Play services Api: the constructor stores nine values, and
 * equals and hashCode compare and hash exactly those nine, so two instances built from the same
 * arguments behave as the same key. DEFAULT is the instance with every flag false and every
 * reference null.
 */
package app.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

public final class CredentialsOptions implements Api.ApiOptions {
    private final boolean allowSilentSignIn;
    private final boolean forceCodeForRefreshToken;
    private final String serverClientId;
    private final boolean offlineAccess;
    private final boolean requestEmail;
    private final String accountName;
    private final String idToken;
    private final Long expiryTime;
    private final Long timeoutMillis;

    /**
     * Arguments follow the constructor order, not the field order: the nulls in third, fifth and
     * sixth place fill serverClientId, accountName and idToken, and the last three fill
     * expiryTime, timeoutMillis and the listener.
     */
    public static final CredentialsOptions DEFAULT = new CredentialsOptions(false, false, null, false, null, null, false, null, null, null);

    /**
     * Package-private, so only code in this package can build instances; requestEmail comes after
     * accountName and idToken in the parameter list.
     */
    CredentialsOptions(boolean allowSilentSignIn, boolean forceCodeForRefreshToken, String serverClientId, boolean offlineAccess, String accountName, String idToken, boolean requestEmail, Long expiryTime, Long timeoutMillis, OptionsListener listener) {
        this.allowSilentSignIn = allowSilentSignIn;
        this.forceCodeForRefreshToken = forceCodeForRefreshToken;
        this.serverClientId = serverClientId;
        this.offlineAccess = offlineAccess;
        this.requestEmail = requestEmail;
        this.accountName = accountName;
        this.idToken = idToken;
        this.expiryTime = expiryTime;
        this.timeoutMillis = timeoutMillis;
    }

    public boolean equals(Object obj) {
        if(obj == this) return true;
        if(!(obj instanceof CredentialsOptions)) return false;

        CredentialsOptions other = (CredentialsOptions) obj;
        // The Strings and boxed Longs go through Objects.equal, so they are compared by value and
        // two null fields count as equal.
        return this.allowSilentSignIn == other.allowSilentSignIn
                && this.requestEmail == other.requestEmail
                && this.forceCodeForRefreshToken == other.forceCodeForRefreshToken
                && this.offlineAccess == other.offlineAccess
                && Objects.equal(this.serverClientId, other.serverClientId)
                && Objects.equal(this.accountName, other.accountName)
                && Objects.equal(this.idToken, other.idToken)
                && Objects.equal(this.expiryTime, other.expiryTime)
                && Objects.equal(this.timeoutMillis, other.timeoutMillis);
    }

    public int hashCode() {
        return Objects.hashCode(new Object[] {this.allowSilentSignIn, this.forceCodeForRefreshToken, this.serverClientId, this.offlineAccess, this.requestEmail, this.accountName, this.idToken, this.expiryTime, this.timeoutMillis});
    }
}
