package fragment

import androidx.fragment.app.Fragment
import app.save.SaveJob

object FragmentUtils {
    /**
     * The fragment the given one was started over: the last other fragment of its manager that
     * can save (the stitching editor), or null.
     */
    @JvmStatic
    fun getCurrentLazyFragment(fragment: Fragment): Any? =
        fragment.parentFragmentManager.fragments.lastOrNull { it !== fragment && it is SaveJob }
}
