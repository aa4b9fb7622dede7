package app.heartbeat;

import n6.c_2;

/**
 * Each call builds a new component around a fresh anonymous HeartBeatType.
 */
public class HeartBeatComponent {
    public static c_2<?> getComponent() {
        return c_2.l(new HeartBeatType() {
        }, HeartBeatType.class);
    }
}
