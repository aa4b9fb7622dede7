/*
 * Stateless helper that assigns a presenter straight into a BaseRVFragment's presenter field.
 */
package evnotro.vip.android.base;

public final class PresenterInjector<T1 extends Callback, T2>  {

  public static <T1 extends Callback, T2> void injectPresenter(BaseRVFragment<T1, T2> fragment, T1 presenter) {
    fragment.presenter = presenter;
  }
}
