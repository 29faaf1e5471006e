/*
 * Declares a sink that logs failures and sends, fetches and removes name lists.
 */
package app.logging;

import androidx.annotation.NonNull;

import errors.Failure;

public interface LogSink
{
	void logEvent(final Failure failure);
	String[] sendStrings(@NonNull final String[] names);
	String[] fetchNames();
	void removeNames(final String[] names);
}
