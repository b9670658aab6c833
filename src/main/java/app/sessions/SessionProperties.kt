package app.sessions

import kotlin.jvm.internal.PropertyReference2Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty

/** Property references handed to the property delegates of this holder. */
object SessionProperties  {
  @JvmField
  val properties = arrayOf<KProperty<*>>(
      Reflection.property2(PropertyReference2Impl(SessionProperties::class.java, "sessionDataStore", "getSessionDataStore(Landroid/content/Context;)Ljava/lang/Object;", 0))
  )
}
