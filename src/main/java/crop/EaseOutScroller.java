/*
 * Runnable that scrolls a crop view toward a target offset along a cubic ease-out curve, one step
 * per run. Each run works out the eased total offset for the time since startTime, passes on only
 * the change since the last run, and posts itself again until durationMillis has passed.
 */
package crop;

/**
 * 스크롤
 */
public class EaseOutScroller implements Runnable {

    public final com.naver.android.helloyako.imagecrop.view.ImageCropViewBase cropView;
    public final double durationMillis;
    public final long startTime;
    public final double targetX;
    public final double targetY;

    public double currentX;
    public double currentY;

    public EaseOutScroller(final com.naver.android.helloyako.imagecrop.view.ImageCropViewBase view, final double durationMills, final long timeInMillis,
                           final double goalX, final double goalY) {
        cropView = view;
        durationMillis = durationMills;
        startTime = timeInMillis;
        targetX = goalX;
        targetY = goalY;
        currentX = 0;
        currentY = 0;
    }

    @Override
    public void run() {
        final long now = System.currentTimeMillis();
        // Clamping the elapsed time to the duration keeps progress at or below zero, so the last
        // step lands exactly on the target; e.g. duration 300 and 150 ms elapsed gives progress
        // -0.5 and factor 0.875.
        final double currentMs = Math.min(durationMillis, now - startTime);

        // cubic ease-out from 0 towards the target
        final double progress = currentMs / durationMillis - 1.0;
        final double x = (progress * progress * progress + 1.0) * targetX + 0.0;
        final double y = (progress * progress * progress + 1.0) * targetY + 0.0;

        // Only the delta is passed, so all the deltas together add up to the target.
        cropView.h(x - currentX, y - currentY);
        currentX = x;
        currentY = y;

        // Once the clamped time reaches the duration, the runnable is not posted again and the
        // scroll ends.
        if (currentMs < durationMillis) {
            cropView.h.post(this);
        }
    }
}
