/*
 * Builds a GradientDrawable from the fields of params, and combines three results into a
 * StateListDrawable for the pressed, disabled and default states. createDrawable configures and
 * returns one cached shape, so repeated calls, including the three made by createStateDrawable,
 * return the same object.
 */
package drawable;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import style.DrawableParams;

public class ShapeDrawableFactory {

	public DrawableParams params;
	public GradientDrawable shape;

	/*
	 * GradientDrawable
	 *  => Corners value
	 *  : <setCornerRadii>
	 *  : float[8]('top-left', 'top-right', 'bottom-right', 'bottom-left')
	 *
	 * */
	public GradientDrawable createDrawable(int state) {
		//Shape 생성
		if (shape == null) {
			// Created only on the first call; params must already be set, since it is read without
			// a null check.
			shape = new GradientDrawable();
		}
		//Shape // rectangle,oval,line,ring
		switch (params.shapeType) {
			// A shapeType outside 0 to 3 leaves the shape type as it already was.
			case 0:
				shape.setShape(GradientDrawable.RECTANGLE);
				break;
			case 1:
				shape.setShape(GradientDrawable.OVAL);
				break;
			case 2:
				shape.setShape(GradientDrawable.LINE);
				break;
			case 3:
				shape.setShape(GradientDrawable.RING);
				break;
		}

		//Color / Gradient
		if(params.useGradient){
			//Gradient Color
			shape.setColor(params.color);
			//Orientation
			GradientDrawable.Orientation orientation = null;
			// Codes 0 to 7 move the gradient's start point clockwise by 45 degrees each: 0 top, 1
			// top-right, 2 right, and so on up to 7 top-left.
			switch (params.orientation) {
				case 6:
					orientation = GradientDrawable.Orientation.LEFT_RIGHT;
					break;
				case 2:
					orientation = GradientDrawable.Orientation.RIGHT_LEFT;
					break;
				case 0:
					orientation = GradientDrawable.Orientation.TOP_BOTTOM;
					break;
				case 4:
					orientation = GradientDrawable.Orientation.BOTTOM_TOP;
					break;
				case 7:
					orientation = GradientDrawable.Orientation.TL_BR;
					break;
				case 1:
					orientation = GradientDrawable.Orientation.TR_BL;
					break;
				case 3:
					orientation = GradientDrawable.Orientation.BR_TL;
					break;
				case 5:
					orientation = GradientDrawable.Orientation.BL_TR;
					break;
			}
			//Orientation Color
			shape.setOrientation(orientation);
			//Colors
			if(params.centerColor == -1){
				// A centerColor of -1 means no middle stop, which gives a two-color gradient; any
				// other value becomes the middle of three stops.
				shape.setColors(new int[]{params.startColor,params.endColor});
			}else{
				shape.setColors(new int[]{params.startColor,params.centerColor,params.endColor});
			}
			// Gradient ( linear,radial,sweep)
			switch (params.gradientType){
				case 0:
					shape.setGradientType(GradientDrawable.LINEAR_GRADIENT);
					break;
				case 1:
					shape.setGradientType(GradientDrawable.RADIAL_GRADIENT);
					// The radius is applied only for radial gradients; the other types ignore
					// gradientRadius.
					shape.setGradientRadius(params.gradientRadius);
					break;
				case 2:
					shape.setGradientType(GradientDrawable.SWEEP_GRADIENT);
					break;
			}
			if(params.gradientCenterX != 0 && params.gradientCenterY != 0){
				// Set only when both coordinates are nonzero; a zero on either axis keeps the
				// drawable's existing center.
				shape.setGradientCenter(params.gradientCenterX,params.gradientCenterY);
			}
		}else{
			//Normal Color
			shape.setColor(params.color);
		}
		//Size
		if (params.shapeType == 0) shape.setSize(params.width, params.height);
		//Border
		shape.setStroke(params.strokeWidth, params.strokeColor, params.dashWidth, params.dashGap);
		//Radius Option ( set Radius / set CORNER )
		if (params.shapeType == 0) {
			// A nonzero cornerRadius overrides the per-corner values. setCornerRadii takes x,y
			// pairs, so each corner value is repeated to give circular corners.
			if (params.cornerRadius != 0) {
				shape.setCornerRadius(params.cornerRadius);
			} else {
				shape.setCornerRadii(new float[]{
						params.topLeftRadius,params.topLeftRadius,   // top-left
						params.topRightRadius,params.topRightRadius,   // top-right
						params.bottomRightRadius,params.bottomRightRadius,   // bottom-right
						params.bottomLeftRadius,params.bottomLeftRadius    // bottom-left
				});
			}
		}
		return shape;
	}

	public StateListDrawable createStateDrawable() {
		StateListDrawable drawable = new StateListDrawable();
		//OnState
		GradientDrawable onShape = createDrawable(android.R.attr.state_pressed);
		int[] onStates = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
		// StateListDrawable uses the first entry whose states match, so this order matters:
		// pressed and enabled first, then disabled, then the catch-all.
		drawable.addState(onStates, onShape);
		//DisabledState
		GradientDrawable disabledShape = createDrawable(-android.R.attr.state_enabled);
		int[] disabledStates = new int[]{-android.R.attr.state_enabled};
		drawable.addState(disabledStates, disabledShape);
		//Default
		GradientDrawable defaultShape = createDrawable(android.R.attr.state_enabled);
		// An empty state set matches every state, so it must be added last or it would hide the
		// entries above.
		int[] defaultStates = new int[]{};
		drawable.addState(defaultStates, defaultShape);
		return drawable;
	}

}
