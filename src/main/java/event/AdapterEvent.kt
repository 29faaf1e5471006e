package event

import info.ImageInfo

/**
 * Changes of the add-images list, posted to the activity's observers. ObserverFragment queues
 * them as its operates.
 */
sealed class AdapterEvent {

    class ImagesAdded(val items: Collection<ImageInfo>) : AdapterEvent()

    class ItemRemoved(val item: ImageInfo) : AdapterEvent()

    class ItemMoved(val from: Int, val to: Int) : AdapterEvent() {
        fun applyTo(list: MutableList<*>) {
            @Suppress("UNCHECKED_CAST")
            (list as MutableList<Any?>).add(to, list.removeAt(from))
        }

        override fun toString() = "ItemMoved($from, $to)"
    }

    object Cleared : AdapterEvent()

    class SelectedCountChanged(val count: Int) : AdapterEvent()
}
