/*
 * Queues adapter events that arrive through the java.util.Observer callback, and applies them to
 * the local items list only when flushOperates runs while isReady is set. flushOperates either
 * passes the whole queue to handleBatch or walks it with one shared iterator, and runs of chained
 * moves collapse into a single move. It clears dirty first, and the apply methods set it again, so
 * onOperatesFlushed learns whether items changed.
 */
package com.ralbenex.longpictures.fragment.observer

import androidx.databinding.ViewDataBinding
import com.ralbenex.longpictures.base.BaseFragment
import logging.DebugLog
import java.util.Observable
import java.util.Observer
import info.ImageInfo
import event.AdapterEvent as Operate
import event.AdapterEvent.ImagesAdded as AddOperate
import event.AdapterEvent.Cleared as ClearOperate
import event.AdapterEvent.ItemMoved as MoveOperate
import event.AdapterEvent.ItemRemoved as RemoveOperate

abstract class ObserverFragment<DB: ViewDataBinding> : BaseFragment<DB>(), Observer {
    val items by lazy { ArrayList<ImageInfo?>() }
    var dirty = false
    val operates by lazy { ArrayList<Operate>() }
    var isReady = false

    /**
     * Does nothing while the queue is empty or isReady is false, so queued events wait for a later
     * call.
     */
    fun flushOperates() {
        if (operates.isNotEmpty() && isReady) {
            dirty = false
            // The dispatch below empties operates, so the flushed callback gets this copy.
            val flushed = ArrayList(operates)
            // A true result skips per-event dispatch, and the queue is cleared afterwards in both
            // cases.
            if (!handleBatch(operates)) {
                val iterator = operates.iterator()
                while (iterator.hasNext()) {
                    dispatchOperate(iterator.next(), iterator)
                    // dispatchOperate may advance this same iterator to consume following moves,
                    // so removing the last returned event here keeps each event from being
                    // dispatched twice.
                    iterator.remove()
                }
            }
            onOperatesFlushed(flushed, dirty)
            operates.clear()
        }
    }

    open fun handleBatch(operates: List<Operate>): Boolean {
        return false
    }

    open fun onOperatesFlushed(operates: List<Operate>, changed: Boolean) {

    }

    fun dispatchOperate(operate: Operate, iterator: MutableIterator<out Operate>) {
        if (operate is AddOperate) {
            applyAdd(operate, iterator)
        } else if (operate is ClearOperate) {
            dirty = true
            items.clear()
        } else if (operate is RemoveOperate) {
            applyRemove(operate, iterator)
        } else if (operate is MoveOperate) {
            var move: MoveOperate = operate
            // Chained moves that follow each other are merged into one move
            while (iterator.hasNext()) {
                // Removes the event last returned by next, so each consumed move leaves the queue,
                // starting with the one flushOperates just returned.
                iterator.remove()
                val next = iterator.next()
                // Moves 2→5 then 5→7 become 2→7, while 3→4 then 4→3 become 3→3, which the from !=
                // to check drops.
                if (next is MoveOperate && move.to == next.from) {
                    move = MoveOperate(move.from, next.to)
                } else {
                    DebugLog.log("test_", move)
                    if (move.from != move.to) {
                        applyChanges(move, iterator)
                    }
                    // The first event that does not continue the chain is dispatched after the
                    // pending move is applied, which keeps the order.
                    dispatchOperate(next, iterator)
                    return
                }
            }
            DebugLog.log("test_", move)
            if (move.from != move.to) {
                applyChanges(move, iterator)
            }
        }
    }

    open fun applyRemove(operate: RemoveOperate, iterator: MutableIterator<out Operate>) {
        dirty = true
        // Removes only the first element equal to the event's item.
        items.remove(operate.item)
    }

    open fun applyAdd(operate: AddOperate, iterator: MutableIterator<out Operate>) {
        dirty = true
        items.addAll(operate.items)
    }

    open fun applyChanges(
        operate: MoveOperate,
        iterator: MutableIterator<out Operate>
    ) {
        dirty = true
        operate.applyTo(items)
    }

    override fun useDataBinding(): Boolean  = true

    override fun update(observable: Observable?, arg: Any?) {
        if (arg is Operate) {
            operates.add(arg)
        }
    }
}
