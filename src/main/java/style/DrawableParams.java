/*
 * Plain mutable holder whose fields are set one by one and then read by ShapeDrawableFactory.
 */
package style;

/**
 * What ShapeDrawableFactory builds a GradientDrawable from; codes are explained there.
 */
public class DrawableParams {
	public int shapeType;
	public int color;
	public boolean useGradient;
	public int orientation;
	public int startColor;
	/**
	 * The only field with a non-zero default; every other starts at zero or false.
	 */
	public int centerColor = -1;
	public int endColor;
	public int gradientType;
	public float gradientRadius;
	public float gradientCenterX;
	public float gradientCenterY;
	public int width;
	public int height;
	public int strokeWidth;
	public int strokeColor;
	public float dashWidth;
	public float dashGap;
	public float cornerRadius;
	public float topLeftRadius;
	public float topRightRadius;
	public float bottomRightRadius;
	public float bottomLeftRadius;
}
