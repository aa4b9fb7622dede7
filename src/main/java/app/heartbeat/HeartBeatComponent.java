/*
 * Builds a Firebase component that provides an empty anonymous HeartBeatType instance for that
 * type.
 */
package app.heartbeat;

import com.google.firebase.components.Component;

public class HeartBeatComponent {
    public static Component<?> getComponent() {
        return Component.of(new HeartBeatType() {
        }, HeartBeatType.class);
    }
}
