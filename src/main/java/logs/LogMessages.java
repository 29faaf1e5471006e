package logs;

/**
 * One log message: its kind, an optional text, optional names and a flag.
 */
public final class LogMessages
{
	public final int kind;
	public final String text;
	public final String[] names;
	public final int flag;

	private LogMessages(int kind, String text, String[] names, int flag)
	{
		this.kind = kind;
		this.text = text;
		this.names = names;
		this.flag = flag;
	}

	public static LogMessages create(int kind, String text, String[] names, int flag)
	{
		return new LogMessages(kind, text, names, flag);
	}
}
