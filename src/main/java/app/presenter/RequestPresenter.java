/*
 * Drives the book-request screens. Two methods post a request that costs coins and react to the
 * server's reply with a toast or a purchase dialog. The other methods page through the request
 * lists, load a request's contributions and load the donor list. Every call subscribes on the io
 * scheduler, delivers on the main thread and is registered with addSubscription so the base
 * presenter holds it. The sends are never retried, while every load retries up to three times
 * before its onError shows the error text as a toast.
 */
package app.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import rx.Observer;
import rx.Observable;
import rx.schedulers.Schedulers;

import app.api.ApiService;
import app.util2.ApiHelper;
import app.coin.view.BookRequestView;
import app.util2.AppSession;
import scheduler.SchedulerProvider;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.bean.BookRequestContribute;
import evnotro.vip.android.bean.BookRequestLists;
import evnotro.vip.android.bean.ListUserDongGop;
import evnotro.vip.android.ui.activity.WebActivity;

public class RequestPresenter extends BasePresenter<BookRequestView> {
    private ApiService api;
    public RequestPresenter(ApiService api) {
        this.api = api;
    }
    /**
     * Asks the server to attach a coin reward to an existing book, identified by bookId, and
     * reports the outcome to the user. The activity has to stay usable until the reply arrives,
     * because the error toasts, the dialog and any follow-up screen are built on it.
     */
    public void sendBookRequest(final Activity activity, long bookId, long coins) {
        // There is no retry here, so a failed send is reported once through onError and is not
        // posted to the server again.
        Observable observable = this.api.rewardRequest("/novelbox/request/reward", ApiHelper.buildHeaders(), bookId, coins, "android").subscribeOn(Schedulers.io()).observeOn(SchedulerProvider.mainThread());
        Observer observer = new Observer<BookRequestLists>() {
            // Records whether the reply reported success so that onCompleted can pick the view
            // callback. It stays false when no reply arrives at all.
            boolean success = false;
            public void onNext(BookRequestLists lists) {
                this.success = lists.success;
                if (lists.success) {
                    Toast.makeText(ReaderApplication.getInstance(), "Gửi yêu cầu thành công", Toast.LENGTH_SHORT).show();
                } else if (lists.message.contains("xu của bạn không đủ")) {
                    // This branch runs only for a failed reply whose message contains the phrase
                    // tested above; any other failure message is simply shown as a toast. The
                    // session's version string then decides how the message is shown.
                    String version = AppSession.getAndroidVersion();
                    // When the version equals 4.12, ignoring case, the message is only toasted.
                    // Otherwise a non-cancelable dialog shows it, so back or an outside tap cannot
                    // close it. The user must choose either the purchase button or the dismiss
                    // button.
                    if (version.equalsIgnoreCase("4.12")) {
                        Toast.makeText(activity, lists.message, Toast.LENGTH_SHORT).show();
                    } else {
                        (new AlertDialog.Builder(activity)).setMessage(lists.message).setCancelable(false).setPositiveButton("Mua thêm xu", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The coin link is read when the button is pressed, not when the
                                // dialog is built, so it reflects the session's value at that
                                // moment.
                                String link = AppSession.getCoinLink();
                                Intent intent;
                                if (link.startsWith("https://www")) {
                                    intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
                                    activity.startActivity(intent);
                                } else if (link.startsWith("http")) {
                                    intent = new Intent(activity, WebActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setData(Uri.parse(link));
                                    activity.startActivity(intent);
                                }

                            }
                        }).setNegativeButton("Thôi", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                } else {
                    Toast.makeText(activity, lists.message, Toast.LENGTH_SHORT).show();
                }

            }

            public void onCompleted() {
                // A successful reply ends with complete() and a failed one with onBegin(). An
                // error skips both, because onCompleted is never called after onError.
                if (this.success) {
                    RequestPresenter.this.presenterView.complete();
                } else {
                    RequestPresenter.this.presenterView.onBegin();
                }

            }

            public void onError(Throwable e) {
                Toast.makeText(ReaderApplication.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
        this.addSubscription(observable.subscribe(observer));
    }

    /**
     * This handles the reply the same way as sendBookRequest. Only the request differs: it carries
     * name, note and source instead of a book id.
     */
    public void sendBookRequestWithNote(final Activity activity, String name, String note, String source, long coins) {
        // Creates a new request from a name, a note and a source, with a coin amount. As in
        // sendBookRequest, it is sent once, without retry.
        Observable observable = this.api.createBookRequest("/novelbox/request", ApiHelper.buildHeaders(), name, note, source, coins, "android").subscribeOn(Schedulers.io()).observeOn(SchedulerProvider.mainThread());
        Observer observer = new Observer<BookRequestLists>() {
            boolean success = false;

            public void onNext(BookRequestLists lists) {
                this.success = lists.success;
                if (lists.success) {
                    Toast.makeText(ReaderApplication.getInstance(), "Gửi yêu cầu thành công", Toast.LENGTH_SHORT).show();
                } else if (lists.message.contains("xu của bạn không đủ")) {
                    String version = AppSession.getAndroidVersion();
                    if (version.equalsIgnoreCase("4.12")) {
                        Toast.makeText(activity, lists.message, Toast.LENGTH_SHORT).show();
                    } else {
                        (new AlertDialog.Builder(activity)).setMessage(lists.message).setCancelable(false).setPositiveButton("Mua thêm xu", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                String link = AppSession.getCoinLink();
                                Intent intent;
                                if (link.startsWith("https://www")) {
                                    intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
                                    activity.startActivity(intent);
                                } else if (link.startsWith("http")) {
                                    intent = new Intent(activity, WebActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setData(Uri.parse(link));
                                    activity.startActivity(intent);
                                }

                            }
                        }).setNegativeButton("Thôi", (new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })).show();
                    }
                } else {
                    Toast.makeText(activity, lists.message, Toast.LENGTH_SHORT).show();
                }

            }

            public void onCompleted() {
                if (this.success) {
                    RequestPresenter.this.presenterView.complete();
                } else {
                    RequestPresenter.this.presenterView.onBegin();
                }

            }

            public void onError(Throwable e) {
                Toast.makeText(ReaderApplication.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
        this.addSubscription(observable.subscribe(observer));
    }

    /**
     * Loads the contributions for one request and forwards each reply to the view. Completion
     * needs no view callback, and errors only show a toast.
     */
    public void loadContribute(long requestId) {
        Observable observable = this.api.getRequestContribute("/novelbox/request/contribute", ApiHelper.buildHeaders(), requestId, "android").retry(3L).subscribeOn(Schedulers.io()).observeOn(SchedulerProvider.mainThread());
        Observer observer = new Observer<BookRequestContribute>() {
            public void onNext(BookRequestContribute contribute) {
                RequestPresenter.this.presenterView.onContributeResult(contribute);
            }

            public void onCompleted() {
            }

            public void onError(Throwable e) {
                Toast.makeText(ReaderApplication.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
        this.addSubscription(observable.subscribe(observer));
    }

    /**
     * Loads one page of all requests. A reply whose success is false is dropped without any notice
     * to the user, and page 1 is flagged as the first page.
     */
    public void loadRequestLists(String type, final int page) {
        Observable observable = this.api.getBookRequests("/novelbox/requests", ApiHelper.buildHeaders(), String.valueOf(page), "android").retry(3L).subscribeOn(Schedulers.io()).observeOn(SchedulerProvider.mainThread());
        Observer observer = new Observer<BookRequestLists>() {
            // page is final so the anonymous observer can read it when the reply arrives.
            public void onNext(BookRequestLists lists) {
                if (lists.success) {
                    RequestPresenter.this.presenterView.showBookRequests(lists, page == 1);
                }

            }

            public void onCompleted() {
            }

            public void onError(Throwable e) {
                Toast.makeText(ReaderApplication.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
        this.addSubscription(observable.subscribe(observer));
    }

    public void loadRequestListsByType(String type, final int page) {
        // Handles the reply the same way as loadRequestLists, except that the type is sent to the
        // sorted endpoint along with the page.
        Observable observable = this.api.getBookRequestsSorted("/novelbox/requests", ApiHelper.buildHeaders(), String.valueOf(page), type, "android").retry(3L).subscribeOn(Schedulers.io()).observeOn(SchedulerProvider.mainThread());
        Observer observer = new Observer<BookRequestLists>() {
            public void onNext(BookRequestLists lists) {
                if (lists.success) {
                    RequestPresenter.this.presenterView.showBookRequests(lists, page == 1);
                }

            }

            public void onCompleted() {
            }

            public void onError(Throwable e) {
                Toast.makeText(ReaderApplication.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
        this.addSubscription(observable.subscribe(observer));
    }

    public void loadRequestListsByStatus(String type, final int page) {
        // Lists, one page at a time, the requests of the user whose id AppSession currently holds.
        // It applies the same success filter and first-page flag as the other list loads.
        Observable observable = this.api.getUserBookRequests("/novelbox/requests/user", ApiHelper.buildHeaders(), AppSession.loadUserId(), String.valueOf(page), "android").retry(3L).subscribeOn(Schedulers.io()).observeOn(SchedulerProvider.mainThread());
        Observer observer = new Observer<BookRequestLists>() {
            public void onNext(BookRequestLists lists) {
                if (lists.success) {
                    RequestPresenter.this.presenterView.showBookRequests(lists, page == 1);
                }

            }

            public void onCompleted() {
            }

            public void onError(Throwable e) {
                Toast.makeText(ReaderApplication.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
        this.addSubscription(observable.subscribe(observer));
    }

    /**
     * Loads one page of donors. The view gets the list and then complete(), while an error only
     * shows a toast and leaves complete() uncalled.
     */
    public void loadUserDonations(int page) {
        Observable observable = this.api.getDonorList("/novelbox/donors", ApiHelper.buildHeaders(), String.valueOf(page), "android").retry(3L).subscribeOn(Schedulers.io()).observeOn(SchedulerProvider.mainThread());
        Observer observer = new Observer<ListUserDongGop>() {
            public void onNext(ListUserDongGop contributors) {
                RequestPresenter.this.presenterView.showContributors(contributors);
            }

            public void onCompleted() {
                RequestPresenter.this.presenterView.complete();
            }

            public void onError(Throwable e) {
                Toast.makeText(ReaderApplication.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
        this.addSubscription(observable.subscribe(observer));
    }
}
