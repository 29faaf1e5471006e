package observer

import java.util.Observable

/**
 * The stitching activity's hub between the album, add and editor fragments.
 */
class Switcher : Observable() {
    // Observable delivers nothing unless it is marked changed first.
    override fun notifyObservers(arg: Any?) {
        setChanged()
        super.notifyObservers(arg)
    }
}
