/*
 * Listener with two methods: accept receives values and onDone signals the end.
 */
package evnotro.vip.android.base;

public interface Callback<T> {
    void accept(T t);
    void onDone();

}
