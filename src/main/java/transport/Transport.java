/*
 * Contract for a transport: feed it data with an encoder, make requests, read its Descriptor
 * config.
 */
package transport;

import app.codec.Encoder;
import app.kind.Descriptor;
import app.support.AppSupport;

public interface Transport {
    void accept(Encoder encoder, Object data);

    Object request(AppSupport context);

    Descriptor getConfig();
}
