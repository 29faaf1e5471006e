/*
 * Drains a TaskQueue on the current thread, taking tasks one by one and exiting when nextTask
 * returns null. When FINE logging is on, it logs each start and the elapsed time measured with the
 * backend clock. If a task throws, the runner resubmits itself to the backend so the queue keeps
 * draining on another thread, then rethrows, which ends this run.
 */
package app.task

import app.util.formatDuration
import app.util.logMessage
import java.util.logging.Level
import java.util.logging.Logger

class TaskRunner(val queue: TaskQueue) : Runnable {
  override fun run() {
    while (true) {
      // Only the lookup holds the queue's lock; runTask runs after the lock is released.
      val task: Task = synchronized(queue) {
        queue.nextTask()
      } ?: return
      val logger: Logger = queue.logger
      // A task without info throws here.
      val info = task.info!!
      // Stays -1 only when logging is off, and then no elapsed time is computed.
      var startTime: Long = -1L
      val loggable = logger.isLoggable(Level.FINE)

      if (loggable) {
        startTime = info.queue.backend.nanoTime()
        logMessage(logger, task, info, "starting")
      }
      try {
        queue.runTask(task)
      } catch (e: Throwable) {
        // 任务异常时再起一个线程继续处理队列，然后抛出异常
        try {
          // If execute itself throws, its exception propagates instead of e, and the finally block
          // still logs the failure.
          queue.backend.execute(this)
          throw e
        } finally {
          if (loggable) {
            logMessage(logger, task, info, "failed a run in ${formatDuration(info.queue.backend.nanoTime() - startTime)}")
          }
        }
      }

      if (loggable) {
        logMessage(logger, task, info, "finished run in ${formatDuration(info.queue.backend.nanoTime() - startTime)}")
      }
    }
  }
}
