/*
 * Supplies a new ServiceState each time it is invoked.
 */
package com.ralbenex.longpictures.fragment.album

import state.ServiceState

object StateFactory : Function0<ServiceState> {
    override fun invoke(): ServiceState = ServiceState()
}
