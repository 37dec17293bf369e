// Stand-in for the 3-D Secure SDK's request tracker (also app.net.request.RequestTracker): the message bus and the request in flight.
package sdk.threeds.core.base.session;

import sdk.threeds.core.events.MessageBus;

public class RequestTracker {

    public interface Call {
        void cancel();
    }

    public static final MessageBus messageBus = new MessageBus();
    private static final RequestTracker INSTANCE = new RequestTracker();
    public volatile Call call;

    public static RequestTracker getInstance() {
        return INSTANCE;
    }

    public Call getCall() {
        return call;
    }
}
