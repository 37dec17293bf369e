// Stand-in for the 3-D Secure SDK's message bus: post hands each event to every subscriber, in order.
package sdk.threeds.core.events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class MessageBus {
    private final List<Consumer<Object>> subscribers = new CopyOnWriteArrayList<>();

    public void subscribe(Consumer<Object> subscriber) {
        subscribers.add(subscriber);
    }

    public void post(Object event) {
        for (Consumer<Object> subscriber : subscribers) {
            subscriber.accept(event);
        }
    }
}
