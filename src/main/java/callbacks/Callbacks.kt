package callbacks

/** Callbacks of one and two arguments, as the esports game page's adapter names them. */
typealias Callback1<T> = (T) -> Unit
typealias Callback2<A, B> = (A, B) -> Unit
