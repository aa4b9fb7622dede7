/*
 * Presenter base that keeps the view handed to accept and gathers RxJava subscriptions so they can
 * all be cancelled together. onDone drops the view and unsubscribes everything.
 */
package evnotro.vip.android.base;

public class BasePresenter<T extends Completion> implements Callback<T> {

    protected T presenterView;
    protected rx.subscriptions.CompositeSubscription subscriptions;

    @Override
    public void accept(T t) {
        presenterView = t;
    }

    protected void addSubscription(rx.Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new rx.subscriptions.CompositeSubscription();
        }
        subscriptions.add(subscription);
    }
    protected void unsubscribe() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            // Nulled so that a later addSubscription creates a fresh composite; an unsubscribed
            // CompositeSubscription would immediately unsubscribe anything added to it.
            subscriptions = null;
        }
    }
    @Override
    public void onDone() {
        this.presenterView = null;
        unsubscribe();
    }
}
