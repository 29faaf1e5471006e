/*
 * Holds screen metrics in static fields; dpToPixels multiplies dp by sDensity and rounds to the
 * nearest pixel.
 */
package app.util2;

public class ScreenInfo
{

	public static boolean sEnabled;

	public static int sScreenWidth;

	public static int sScreenHeight;

	public static float sDensity;

	public static int dpToPixels(final float dp)
	{
		final float pixels = ScreenInfo.sDensity * dp;
		return (int) (pixels + 0.5f);
	}
}
