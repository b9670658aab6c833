package app.reflect

import java.lang.reflect.Method

/** Reflection collection of Throwable methods. */
object ThrowableReflection {
  /**
   * Null when Throwable has no public addSuppressed(Throwable), so callers must check before
   * invoking it.
   */
  @JvmField
  val addSuppressedMethod: Method? = Throwable::class.java.methods
      .mapNotNull {
        if (it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java) {
          it
        } else {
          null
        }
      }.firstOrNull()

  init {
    // The getSuppressed lookup result is not kept
    Throwable::class.java.methods.firstOrNull { it.name == "getSuppressed" }
  }
}
