/*
 * A list entry that carries the Throwable of a failed load.
 */
package app.encyclopedia

class LoadErrorResult(val error: Throwable) : ListItem()
