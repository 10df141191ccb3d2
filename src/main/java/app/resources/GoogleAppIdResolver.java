/*
 * Looks up the string resource named "google_app_id" in the given package or, when that is null or
 * empty, in the package ResourceUtils derives from the context.
 */
package app.resources;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;

public abstract class GoogleAppIdResolver {
	public static String resolveGoogleAppId(Context context, String googleAppId, String packageName) {
		Preconditions.checkNotNull(context);
		return ResourceUtils.getStringByName("google_app_id", context.getResources(), TextUtils.isEmpty(packageName)?ResourceUtils.getResourcePackageName(context):packageName);
	}
}
