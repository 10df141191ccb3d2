/*
 * Reads resources by name: it finds the package that owns the app's resources and fetches a string
 * by name, returning null when no such string exists.
 */
package app.resources;

import android.content.Context;
import android.content.res.Resources;

import app.common.ResourceIds;

public abstract class ResourceUtils {
	public static String getResourcePackageName(Context context) {
		String packageName;
		try {
			// The package that owns ResourceIds.appName can differ from the application package;
			// if that id is missing, the context's own package is used.
			packageName = context.getResources().getResourcePackageName(ResourceIds.appName);
		} catch(Resources.NotFoundException e) {
			packageName = context.getPackageName();
		}

		return packageName;
	}

	public static final String getStringByName(String name, Resources resources, String packageName) {
		int identifier = resources.getIdentifier(name, "string", packageName);
		// getIdentifier returns 0 when the package has no string by that name, so null is returned
		// without a lookup.
		if(identifier != 0) {
			try {
				return resources.getString(identifier);
			} catch(Resources.NotFoundException e) {
			}
		}

		return null;
	}
}
