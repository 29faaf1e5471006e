package errors;

/**
 * A failure reported to a log sink; its text is the reason it was made with.
 */
public class Failure
{
	public final String reason;

	public Failure(String reason)
	{
		this.reason = reason;
	}

	@Override
	public String toString()
	{
		return reason;
	}
}
