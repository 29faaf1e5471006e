/*
 * Checks runtime permissions. getDeniedPermissions returns, in input order, each requested
 * permission not yet granted, or an empty array when all are; allGranted checks an array of
 * permission results.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils
{
	public static String[] getDeniedPermissions(final Context context, @NonNull String... permissions)
	{
		final List<String> deniedPermissions = new ArrayList<>(2);
		for (final String permission : permissions)
		{
			final int permission_state = ContextCompat.checkSelfPermission(context, permission);
			if (permission_state != PackageManager.PERMISSION_GRANTED)
			{
				deniedPermissions.add(permission);
			}
		}
		return deniedPermissions.toArray(new String[deniedPermissions.size()]);
	}

	public static boolean allGranted(final int... grantResults)
	{
		for (final int result: grantResults)
		{
			// Only PERMISSION_DENIED fails the check, so an empty array returns true.
			if (result == PackageManager.PERMISSION_DENIED)
			{
				return false;
			}
		}
		return true;
	}
}
