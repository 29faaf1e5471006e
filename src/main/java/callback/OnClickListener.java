package callback;

import android.view.View;

/**
 * Click listener of a binding's numbered callback: reports the click with its source id to the
 * binding.
 */
public final class OnClickListener implements View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg) {
        mListener.onCallbackClick(mSourceId, callbackArg);
    }

    public interface Listener {
        void onCallbackClick(int sourceId, View callbackArg);
    }
}
