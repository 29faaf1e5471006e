/*
 * Returns a new, empty mutable list each time it is invoked.
 */
package com.ralbenex.longpictures.fragment.album

object VideoFolderListFactory : Function0<MutableList<Any>> {
    override fun invoke(): MutableList<Any> = mutableListOf()
}
