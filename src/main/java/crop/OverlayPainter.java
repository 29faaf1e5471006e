package crop;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * 오버레이 화면을 관장하는 Class
 * <p>
 * 기능 1) 이미지 삽입
 * 기능 2) 그리드 테마 삽입
 * 기능 3) 그라데이션 삽입
 * 기능 4) 알파값 조정
 */
public class OverlayPainter {

    //오버레이 필터(OverlayFilter) Id ( 1003 : Color Filter, 그 외 : Gradient )
    public int fillMode = 1003;
    //투명도
    public int alpha = 0x99; // 60%
    //Overlay 이미지 사용시
    public Bitmap bitmap;
    //Color Filter
    public int tintColor = 0;
    //Gradient 시작 색
    public int startColor = 0;
    //Gradient 완성 색
    public int endColor = 0;
    //Gradient Style Type ( -1 : None , 0 ~ 15 : createShader type )
    public int gradientMode = -1;
    //Grid Pattern ( ex) 1,0,1,1,1,0 )
    public Integer[] gridPattern = new Integer[]{0, 0, 0};
    //Draw Pattern ( default : 0 )
    public int patternIndex = 0;

    /**
     * Types 0 to 15 build a gradient over the given bounds; any other type, including the -1
     * default of gradientMode, returns null.
     */
    public Shader createShader(int left, int top, int right, int bottom, int type) {
        switch (type) {
            case 0: //down
                return new LinearGradient(left, top, left, bottom,//top → bottom
                        new int[]{startColor, endColor},
                        null, Shader.TileMode.CLAMP);
            case 1: //up
                return new LinearGradient(left, top, left, bottom,//bottom → top
                        new int[]{endColor, startColor},
                        null, Shader.TileMode.CLAMP);
            case 2: //right
                return new LinearGradient(left, top, right, top,//left → right
                        new int[]{startColor, endColor},
                        null, Shader.TileMode.CLAMP);
            case 3: //left
                return new LinearGradient(left, top, right, top,//right → left
                        new int[]{endColor, startColor},
                        null, Shader.TileMode.CLAMP);
            case 4: //down repeat
                // The gradient covers only the first third and MIRROR reflects it; e.g. height 300
                // gives three 100-pixel bands alternating direction.
                return new LinearGradient(left, top, left, top + ((bottom - top) / 3),//top → bottom
                        new int[]{startColor, endColor},
                        null, Shader.TileMode.MIRROR);
            case 5: //up repeat
                return new LinearGradient(left, top, left, top + ((bottom - top) / 3),//bottom → top
                        new int[]{endColor, startColor},
                        null, Shader.TileMode.MIRROR);
            case 6: //right repeat
                // Width is divided by 9 here, not 3; e.g. width 900 gives 100-pixel bands, nine in
                // all. Each integer division truncates.
                return new LinearGradient(left, top, left + ((right - left) / 3 / 3), top,//Left → Right
                        new int[]{startColor, endColor},
                        null, Shader.TileMode.MIRROR);
            case 7: //left repeat
                return new LinearGradient(left, top, left + ((right - left) / 3 / 3), top,//Right → Left
                        new int[]{endColor, startColor},
                        null, Shader.TileMode.MIRROR);
            case 8 /* radial gradient	        :: Start : Center → End : Outside */:
                // The radius equals the center x, which is half the width plus left; e.g. left
                // 100, right 300 gives center 200 and radius 200.
                return new RadialGradient(((right - left) / 2) + left, ((bottom - top) / 2) + top, ((right - left) / 2) + left,
                        new int[]{startColor, endColor},
                        null, Shader.TileMode.CLAMP);
            case 9 /* radial gradient	        :: End : Center → Start : Outside */:
                return new RadialGradient(((right - left) / 2) + left, ((bottom - top) / 2) + top, ((right - left) / 2) + left,
                        new int[]{endColor, startColor},
                        null, Shader.TileMode.CLAMP);
            case 10/* diagonal gradient	        :: Top-Left → Bottom-Right */:
                return new LinearGradient(left, top, right, bottom,//tl→br
                        new int[]{startColor, endColor},
                        null, Shader.TileMode.CLAMP);
            case 11/* diagonal gradient	        :: Bottom-Right → Top-Left */:
                // Swaps the endpoints instead of the colors, with the same visual effect as
                // reversing the colors.
                return new LinearGradient(right, bottom, left, top,//br→tl
                        new int[]{startColor, endColor},
                        null, Shader.TileMode.CLAMP);

            // With null positions the three stops are evenly spaced, so the middle color sits at
            // the center line.
            case 12/*  horizontal gradient	:: End → Start → End */:
                return new LinearGradient(left, top, right, top,//left → right
                        new int[]{endColor, startColor, endColor},
                        null, Shader.TileMode.CLAMP);
            case 13/*  horizontal gradient	:: Start → End → Start */:
                return new LinearGradient(left, top, right, top,//left → right
                        new int[]{startColor, endColor, startColor},
                        null, Shader.TileMode.CLAMP);
            case 14/*  vertical gradient	    :: End → Start → End */:
                return new LinearGradient(left, top, left, bottom,//top → bottom
                        new int[]{endColor, startColor, endColor},
                        null, Shader.TileMode.CLAMP);
            case 15/*  vertical gradient	    :: Start → End → Start */:
                return new LinearGradient(left, top, left, bottom,//top → bottom
                        new int[]{startColor, endColor, startColor},
                        null, Shader.TileMode.CLAMP);
            default:
                break;
        }
        return null;
    }

    /**
     * height is the row count; there are always 3 columns. gridPattern is read row by row and
     * wraps, and patternIndex restarts each call. E.g. {1,0} over 2 rows gives 1,0,1 then 0,1,0, a
     * checkerboard.
     */
    public void drawGrid(Canvas canvas, int height, RectF rect) {
        //그리드 정보 확인
        if (gridPattern == null)
            return;
        //패턴 index 초기화
        patternIndex = 0;
        //그리기용 페인트 설정
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        // SRC_IN with the tint yields the tint scaled by this alpha, so the default tint 0 draws
        // invisible cells.
        paint.setAlpha(alpha);
        //Color Filter 사용시
        if (fillMode == 1003) paint.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
        //Gradient 사용시 ( Re-Paint )
        else {
            // Any fillMode other than 1003 takes this path; for gradientMode -1 no shader results
            // and cells use the paint's default black at this alpha.
            paint.setColorFilter(null);
            // The shader spans the whole rect rather than each cell, so the gradient runs
            // continuously across the grid.
            paint.setShader(createShader((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom, gradientMode));
        }
        //높이별 그리드 그리기
        for (int i = 0; i < height; i++) {
            // E.g. 4 rows in a 200-pixel rect gives 50-pixel cells; when height is 0 or less the
            // loop never runs.
            float dstHeight = 1f / height * rect.height();
            float dstWidth = 0.33333333f * rect.width();
            //넓이별 그리드 그리기
            for (int j = 0; j < 3; j++) {
                float l = j * dstWidth + rect.left;
                float t = i * dstHeight + rect.top;
                float r = l + dstWidth;
                float b = t + dstHeight;
                //그리기
                int flag = gridPattern[patternIndex % gridPattern.length];
                // Zero leaves a cell empty; any other value fills it. gridPattern must be
                // non-empty with no null elements, since % 0 throws and a null cannot unbox.
                if (flag != 0) canvas.drawRect(new RectF(l, t, r, b), paint);
                patternIndex++;
            }
        }
    }

    /**
     * The whole bitmap is scaled into rect. Unlike drawGrid, a tint of 0 here skips the filter and
     * draws the bitmap's own colors.
     */
    public void drawBitmap(Canvas canvas, RectF rect) {
        //비트맵 정보 확인
        if (bitmap == null)
            return;
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(alpha);
        //Color Filter 사용시
        if (fillMode == 1003) {
            if (tintColor != 0)
                paint.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, paint);
        }
        //Gradient 사용시 ( Re-Paint )
        else {
            paint.setColorFilter(null);
            // Built in bitmap coordinates because the mask is painted at bitmap size and scaled
            // into rect only afterward.
            Shader shader = createShader(0, 0, bitmap.getWidth(), bitmap.getHeight(), gradientMode);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Paint maskPaint = new Paint();
            Bitmap maskBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas maskCanvas = new Canvas(maskBitmap);
            Shader bgShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The bitmap is the destination and the gradient the source, so SRC_IN keeps gradient
            // colors only where the bitmap is opaque. With no gradient the bitmap keeps its own.
            Shader maskShader = shader == null ? bgShader : new ComposeShader(bgShader, shader, PorterDuff.Mode.SRC_IN);
            maskPaint.setShader(maskShader);
            maskCanvas.drawRect(0, 0, width, height, maskPaint);
            maskCanvas.save();
            // A new bitmap-sized mask is allocated on every call; the paint alpha is applied only
            // in this final scaled draw.
            canvas.drawBitmap(maskBitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, paint);
        }
    }
}
