package logs;

/**
 * Receives each log message a sink builds.
 */
public interface LogWriter
{
	void write(LogMessages message);
}
