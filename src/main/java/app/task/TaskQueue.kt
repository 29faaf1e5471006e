package app.task

import java.util.logging.Logger

/**
 * Tasks in order, drained by [TaskRunner]s that [backend] runs; callers hold the
 * queue's lock.
 */
class TaskQueue(val backend: Backend, val logger: Logger = Logger.getLogger(TaskRunner::class.java.name)) {
  interface Backend {
    fun nanoTime(): Long
    fun execute(runnable: Runnable)
  }

  private val tasks = ArrayDeque<Task>()

  fun nextTask(): Task? = tasks.removeFirstOrNull()

  fun runTask(task: Task) = task.run()
}

/** A named unit of work; [info] names the queue it belongs to. */
abstract class Task(val name: String) : Runnable {
  var info: TaskInfo? = null
}

class TaskInfo(val queue: TaskQueue)
