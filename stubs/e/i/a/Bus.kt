// Stand-in for the host's event bus: b(subscriber) registers, a(event) posts the event to each
// registered method marked @h_2 whose one parameter takes it. Plain, on the caller's thread.
package e.i.a

@Target(AnnotationTarget.FUNCTION)
annotation class h_2

class Bus {
    private val subscribers = mutableListOf<Any>()

    fun b(subscriber: Any) {
        subscribers.add(subscriber)
    }

    fun a(event: Any) {
        for (subscriber in subscribers.toList()) {
            for (method in subscriber.javaClass.methods) {
                if (method.isAnnotationPresent(h_2::class.java) && method.parameterTypes.singleOrNull()?.isInstance(event) == true) {
                    method.invoke(subscriber, event)
                }
            }
        }
    }
}
