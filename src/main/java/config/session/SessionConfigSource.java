/*
 * Supplies session settings: a session Duration, a suspending remote-config fetch and boxed double
 * and boolean readings.
 */
package config.session;

import kotlin.coroutines.Continuation;

import util.time.Duration;

public interface SessionConfigSource {
    Duration observeSession();

    Object fetchRemoteConfigs(Continuation continuation);

    Double readDouble();

    Boolean readBoolean();
}
