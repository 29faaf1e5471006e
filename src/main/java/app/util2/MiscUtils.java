/*
 * Groups stateless Android helpers: applying a locale to a context, formatting a millisecond
 * duration as a clock string, hex MD5 of a string, a file Uri suited to the running API level, a
 * unique file path and drawable tinting. createFilePath uses md5 for the random part of its name;
 * the other methods stand alone.
 */
package app.util2;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class MiscUtils
{
	@NonNull
	public static Context setLocale(@NonNull final Context context, @NonNull final Locale locale)
	{

		final Resources resources = context.getResources();
		// The Configuration returned here is modified in place on both paths before it is used.
		final Configuration configuration = resources.getConfiguration();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			configuration.setLocale(locale);
			// From API 24 the locale is applied through a new context, which the caller must use
			// in place of the one passed in.
			return context.createConfigurationContext(configuration);
		} else
		{
			configuration.locale = locale;
			// Before API 24 the shared resources are updated directly, and the same context is
			// returned.
			resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		}
		return context;
	}

	@NonNull
	public static String formatDuration(@IntRange(from=1, to=Long.MAX_VALUE) final long duration)
	{
		// Works in whole seconds, dropping leftover milliseconds: 3,725,000 ms is 3725 s, which
		// splits into 1 h, 2 min and 5 s and formats as "01:02:05".
		final long total_seconds = duration / 1000;
		int hours = (int) (total_seconds / 3600);
		final long hours_total_seconds = hours*3600;
		final long remaining_seconds = total_seconds - hours_total_seconds;
		int minutes = (int) (remaining_seconds / 60);
		final long minutes_total_seconds = minutes*60;
		int seconds = (int) (remaining_seconds - minutes_total_seconds);
		// Hours appear only when nonzero and are padded to two digits; minutes and seconds always
		// appear, so 65,000 ms gives "01:05" and anything under 1,000 ms gives "00:00".
		final String hours_string = (hours > 0) ? (((hours >= 10) ? Integer.toString(hours) : "0" + hours) + ":") : "";
		final String minutes_string = ((minutes > 0) ? ((minutes >= 10) ? Integer.toString(minutes) : "0" + minutes) : "00") + ":";
		final String seconds_string = (seconds > 0) ? ((seconds >= 10) ? Integer.toString(seconds) : "0" + seconds) : "00";

		return hours_string + minutes_string + seconds_string;
	}

	public static String md5(final String string)
	{
		final StringBuilder md5 = new StringBuilder();
		try
		{
			final MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes() uses the platform default charset, so for non-ASCII text the hash depends
			// on it.
			final byte[] data = md.digest(string.getBytes());
			for (int i = 0; i < data.length; ++i)
			{
				// Bytes are signed in Java; adding 256 maps them to 0..255, and values under 16
				// get a leading zero, so each byte yields two hex digits and the result is 32
				// characters long.
				int byte_value = data[i];

				if (byte_value < 0)
				{
					byte_value += 256;
				}

				if (byte_value < 16)
				{
					md5.append("0");
				}

				md5.append(Integer.toHexString(byte_value));
			}
		} catch (Exception e)
		{
			// If the digest cannot be computed, the decimal String.hashCode() is returned instead,
			// which has a different length and format.
			final int hash_code = string.hashCode();
			return Integer.toString(hash_code);
		}
		return md5.toString();
	}

	@NonNull
	public static Uri getFileUri(@NonNull final Context context, @NonNull final File file)
	{
		final Uri uri;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
		{
			uri = Uri.fromFile(file);
		} else
		{
			uri = FileProvider.getUriForFile(context, context.getPackageName() + ".album.camera.provider", file);
		}
		return uri;
	}

	@NonNull
	public static String createFilePath(final File external_dir, final String extension)
	{
		if (!external_dir.exists())
		{
			external_dir.mkdirs();
		}

		// The name is a timestamp to the millisecond, an underscore, the MD5 of a random UUID,
		// then the extension appended as given, so callers pass the dot themselves, as in ".jpg".
		// Only the path is returned; no file is created.
		final String new_name = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.ENGLISH).format(new Date(System.currentTimeMillis()));
		final String new_path = new_name + "_" + md5(UUID.randomUUID().toString()) + extension;
		final File target_file_name = new File(external_dir, new_path);
		return target_file_name.getAbsolutePath();
	}

	public static void tintDrawable(@NonNull final Drawable drawable, @ColorInt final int tint_color)
	{
		// mutate() gives the drawable its own state, so the tint does not spread to other
		// drawables loaded from the same resource.
		final Drawable wrapDrawable = DrawableCompat.wrap(drawable.mutate());
		DrawableCompat.setTint(wrapDrawable, tint_color);
	}
}
