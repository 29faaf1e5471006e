// Stand-in for Fragmentation's SupportFragment: host activity field, lazy init, visibility callbacks, back handling.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment {
    protected SupportActivity _mActivity;
    private FragmentAnimator fragmentAnimator;
    private Bundle savedState;
    private boolean lazyInitDone;
    private boolean supportVisible;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) dispatchVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) dispatchVisible(!hidden);
    }

    private void dispatchVisible(boolean visible) {
        if (visible == supportVisible) return;
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
    }

    /** Called once, when the fragment is first visible to the user. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    /** Return true to consume the back press. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Opens {@code to} over this fragment, in its container; pop() comes back. */
    public void start(SupportFragment to) {
        getParentFragmentManager().beginTransaction().hide(this).add(getId(), to).addToBackStack(null).commit();
    }

    /** Pops the back stack of the manager holding this fragment. */
    public void pop() {
        getParentFragmentManager().popBackStack();
    }

    /** Defaults to the host activity's animator. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return _mActivity.getFragmentAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) fragmentAnimator = onCreateFragmentAnimator();
        return fragmentAnimator;
    }
}
