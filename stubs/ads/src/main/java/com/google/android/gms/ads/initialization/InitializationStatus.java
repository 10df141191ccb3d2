// Stand-in for the ads SDK's initialization status (not served here): no adapters.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
