/*
 * Implements the sink by writing records built with LogMessages.create to the LogWriter supplied
 * at construction, passing the numeric codes unchanged. sendStrings writes two records, and both
 * it and fetchNames return an empty array. removeNames has an empty body.
 */
package app.logging;

import androidx.annotation.NonNull;

import errors.Failure;

import logs.LogMessages;
import logs.LogWriter;

public class LogSinkAdapter implements LogSink
{
	public final LogWriter writer;

	public LogSinkAdapter(LogWriter writer)
	{
		this.writer = writer;
	}

	@Override
	public void logEvent(Failure failure)
	{
		writer.write(LogMessages.create(0, failure.toString(), null, 1));
	}

	@Override
	public String[] sendStrings(@NonNull String[] names)
	{
		writer.write(LogMessages.create(3, null, names, 0));
		writer.write(LogMessages.create(1, null, names, 1));

		return new String[0];
	}

	@Override
	public String[] fetchNames()
	{
		writer.write(LogMessages.create(2, null, null, 1));

		return new String[0];
	}

	@Override
	public void removeNames(String[] names)
	{

	}
}
