/*
 * Builds task log text: fixed-width durations, and FINE lines tagged with the queue's identity
 * hash in eight hex digits.
 */
package app.util

import app.task.Task
import app.task.TaskInfo
import java.util.logging.Logger
import kotlin.math.abs
import kotlin.math.roundToLong

/** Nanoseconds as a right-aligned "µs", "ms" or "s" figure, e.g. 1_500_000 gives "  2 ms". */
fun formatDuration(ns: Long): String = when {
  // Units switch at 999_500 so rounding never shows 1000: 999_500 ns gives "  1 ms", not "1000
  // µs".
  abs(ns) < 999_500 -> "${(ns / 1_000.0).roundToLong()} µs"
  abs(ns) < 999_500_000 -> "${(ns / 1_000_000.0).roundToLong()} ms"
  else -> "${(ns / 1_000_000_000.0).roundToLong()} s "
}.padStart(6)

fun logMessage(logger: Logger, task: Task, info: TaskInfo, message: String) {
  logger.fine("Q%08x %-22s: %s".format(System.identityHashCode(info.queue), message, task.name))
}
