/*
 * Sends user, purchase and config requests to ApiService on behalf of a UserView and routes each
 * result to the inherited presenterView. Each method builds one request, resubscribes up to three
 * times on error, runs on the io scheduler, observes on the main thread and registers the
 * subscription with addSubscription. Some observers keep the last onNext value in a field and hand
 * it to the view only in onCompleted, so nothing is shown until the stream ends. Failures appear
 * as toasts on the application context or as AlertDialogs built on the activity field, which
 * setActivity must fill before a dialog can open. saveNickname chains a second request through
 * loadUserSession.
 */
package app.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observer;
import rx.schedulers.Schedulers;

import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.bean.Config;
import evnotro.vip.android.bean.User;

import app.api.ApiService;
import app.coin.view.UserView;
import app.util2.ApiHelper;
import scheduler.SchedulerProvider;

public class UserPresenter extends BasePresenter<UserView> {

    final String tag = "UserPresenter";
    /**
     * Request client, assigned only in the constructor.
     */
    private ApiService api;
    /**
     * Context for every AlertDialog built here. It is package-private and stays null until
     * setActivity is called, so methods that report through dialogs need it set before their
     * callbacks run.
     */
    Activity activity;

    public UserPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * Fetches the current profile and passes each result to showUserUpdate. On failure it toasts
     * the exception message and then calls onBegin.
     */
    public void loadUser() {
        addSubscription(api.getUserProfile("/novelbox/user", ApiHelper.buildHeaders(), "android").retry(3L).subscribeOn(Schedulers.io()).observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onCompleted() {
                        presenterView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ReaderApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        presenterView.onBegin();
                    }

                    @Override
                    public void onNext(User user) {
                        presenterView.showUserUpdate(user);
                    }
                })
        );
    }

    /**
     * Sends purchaseJson unchanged as an application/json request body to the purchase path.
     * silent is final so the anonymous observer can read it.
     */
    public void submitPurchase(String purchaseJson, final boolean silent) {
        addSubscription(api.updateUserBody("/novelbox/purchase", ApiHelper.buildHeaders(), RequestBody.create(MediaType.parse("application/json"), purchaseJson), "android")
                .retry(3L).subscribeOn(Schedulers.io()).observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onCompleted() {
                        presenterView.complete();
                    }

                    // Failures are dropped here whether or not the submit is silent.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(User user) {
                        // A silent submit ignores failed results
                        if (!user.success && silent){
                            return;
                        }
                        // Reached by every successful result and, when silent is false, by failed
                        // ones as well. For example, success false with silent false still calls
                        // showUserUpdate, so the view must check the flag itself.
                        presenterView.showUserUpdate(user);
                    }
                })
        );
    }

    /**
     * Builds its headers with ApiHelper.buildSignedParams from uid as text and the task name,
     * instead of buildHeaders. It also sends uid and task as request arguments.
     */
    public void loadTaskUser(int uid, final String task) {
        addSubscription(api.completeTask("/novelbox/user/task", ApiHelper.buildSignedParams(String.valueOf(uid), task), uid, task, "android").retry(3L).subscribeOn(Schedulers.io()).observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onCompleted() {
                        presenterView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ReaderApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        presenterView.onBegin();
                    }

                    @Override
                    public void onNext(User user) {
                        // Stamps the requested task name onto the returned user, so the update
                        // that reaches the view carries the task it answers.
                        user.task = task;
                        presenterView.showUserUpdate(user);
                    }
                })
        );
    }

    /**
     * Sends the userid string as the entire request body, labelled application/json, to the
     * purchase-check path.
     */
    public void loadUserInfo(String userid) {
        addSubscription(api.updateUserBody("/novelbox/purchase/check", ApiHelper.buildHeaders(), RequestBody.create(MediaType.parse("application/json"), userid), "android").retry(3L).subscribeOn(Schedulers.io()).observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<User>() {
                    // Holds the last non-null user from onNext. It is shown only on completion, so
                    // after an error the view gets the toast and nothing else.
                    User newUser;
                    @Override
                    public void onCompleted() {
                        // These null checks let a detached view or a stream with no usable item
                        // end without any view call.
                        if (presenterView != null && newUser != null) {
                            presenterView.showUserUpdate(newUser);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (presenterView != null) {
                            Toast.makeText(ReaderApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(User user) {
                        // A null item is skipped, so an earlier user in the same stream survives
                        // it.
                        if (user != null) newUser = user;
                    }
                })
        );
    }

    /**
     * Keeps the last Config from onNext and hands it to showConfig on completion. Errors are
     * ignored, so after a failure the view receives nothing, and a stream that completes with no
     * item passes null to showConfig.
     */
    public void loadConfig() {
        addSubscription(api.getConfig("/novelbox/config", ApiHelper.buildHeaders(), "android")
                .retry(3L).subscribeOn(Schedulers.io()).observeOn(SchedulerProvider.mainThread())
            .subscribe(new Observer<Config>() {
                Config newconfig;
                @Override
                public void onCompleted() {
                    presenterView.showConfig(newconfig);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Config config) {
                    newconfig = config;
                }
            })
        );
    }

    /**
     * Sends userid as the last profile argument, with the three fields before it null. The
     * buffered user goes to showUserUpdate on completion, and an error opens a dialog on activity
     * before calling onBegin.
     */
    public void loadUserProfile(String userid) {
        addSubscription(api.updateProfile("/novelbox/user/update", ApiHelper.buildHeaders(), null, null, null, userid, "android")
                .subscribeOn(Schedulers.io())
                .retry(3L)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<User>() {
                    User newUser;

                    @Override
                    public void onCompleted() {
                        presenterView.showUserUpdate(newUser);
                    }

                    @Override
                    public void onError(Throwable e) {
                        new AlertDialog.Builder(activity).setMessage(e.getMessage())
                                .setCancelable(false)
                                .setPositiveButton("Đóng", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                        presenterView.onBegin();
                    }

                    @Override
                    public void onNext(User user) {
                        newUser = user;
                    }
                })
        );
    }

    /**
     * Requests /novelbox/user/ followed by userid, so "7" gives "/novelbox/user/7". Results go to
     * showUserProfile, not showUserUpdate as in loadUser.
     */
    public void loadUserDetail(String userid) {
        addSubscription(api.getUserProfile("/novelbox/user/" + userid, ApiHelper.buildHeaders(), "android")
                .retry(3L).subscribeOn(Schedulers.io()).observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onCompleted() {
                        presenterView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ReaderApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        presenterView.onBegin();
                    }

                    @Override
                    public void onNext(User user) {
                        presenterView.showUserProfile(user);
                    }
                })
        );
    }

    /**
     * Sends the given string as a JSON body to the user data path and shows the last user on
     * completion. saveNickname calls it with a serialized nickname and time object.
     */
    public void loadUserSession(String userid) {
        addSubscription(api.updateUserData("/novelbox/user/data", ApiHelper.buildHeaders(), RequestBody.create(MediaType.parse("application/json"), userid), "android")
                .subscribeOn(Schedulers.io())
                .retry(3L)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<User>() {
                    User newUser;

                    @Override
                    public void onCompleted() {
                        presenterView.showUserUpdate(newUser);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ReaderApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        presenterView.onBegin();
                    }

                    @Override
                    public void onNext(User user) {
                        newUser = user;
                    }
                })
        );
    }

    /**
     * Calls api.dailyCheckIn at the level-up path, with headers from buildSignedParams built from
     * an empty first argument and "level-up". Each result goes to showUser, and errors use the
     * network check to choose between the offline message and the exception text.
     */
    public void loadAccount() {
        addSubscription(api.dailyCheckIn("/novelbox/user/level-up", ApiHelper.buildSignedParams("", "level-up"), "android")
                        .subscribeOn(Schedulers.io())
                        .retry(3L)
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe(new Observer<User>() {
                            @Override
                            public void onCompleted() {
                                presenterView.complete();
                            }

                            @Override
                            public void onError(Throwable e) {
                                if(!ApiHelper.isNetworkAvailable(ReaderApplication.getContext())){
                                    Toast.makeText(ReaderApplication.getContext(), "Không có kết nối mạng.", Toast.LENGTH_SHORT).show();
                                }else {
                                    Toast.makeText(ReaderApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onNext(User user) {
                                presenterView.showUser(user);
                            }
                        })
        );
    }

    public void register(String email, String password, String phone, String nickname, String realname, int requestCode) {
        // The ApiService argument order (password, phone, realname, nickname, email) differs from
        // this method's parameter order, so a change to either side must keep the pairing intact.
        addSubscription(api.bindAccount("/novelbox/user/google", ApiHelper.buildHeaders(), password, phone, realname, nickname, email, "android")
                        .retry(3L)
                        .subscribeOn(Schedulers.io())
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe(new Observer<User>() {

                            @Override
                            public void onCompleted() {
                                presenterView.complete();
                            }

                            @Override
                            public void onError(Throwable e) {
                                new AlertDialog.Builder(activity).setMessage(e.getMessage())
                                        .setCancelable(false)
                                        .setPositiveButton("Đóng", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                                presenterView.onBegin();
                            }

                            @Override
                            public void onNext(User user) {
                                // Copies requestCode onto the result before any check, so it
                                // travels with the user into the view callbacks.
                                user.requestCode = requestCode;
                                // Success needs both the flag and code 200, so success true with
                                // code 401 still opens the error dialog. An empty server message
                                // is replaced by a generic retry message.
                                if(!user.success || user.code != 200) {
                                    String msg = (user.message.isEmpty())?"Có lỗi xảy ra, vui lòng thử lại":user.message;
                                    new AlertDialog.Builder(activity).setMessage(msg)
                                            .setCancelable(false)
                                            .setPositiveButton("Đóng", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .show();
                                }else{
                                    // On success the same user goes to showUserUpdate and then to
                                    // showUserProfile.
                                    presenterView.showUserUpdate(user);
                                    presenterView.showUserProfile(user);
                                }
                            }
                        })
        );
    }

    /**
     * Logs out. A response with success false toasts the server message, and only a successful one
     * calls showSignedOut.
     */
    public void requestLogout() {
        addSubscription(api.logout("/novelbox/user/logout", ApiHelper.buildHeaders(), "android")
                        .retry(3L)
                        .subscribeOn(Schedulers.io())
                        .observeOn(SchedulerProvider.mainThread())
                        .subscribe(new Observer<User>() {
                            @Override
                            public void onCompleted() {
                                presenterView.complete();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(ReaderApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                presenterView.onBegin();
                            }

                            @Override
                            public void onNext(User LoginResult) {
                                if(!LoginResult.success){
                                    Toast.makeText(ReaderApplication.getContext(), LoginResult.message, Toast.LENGTH_SHORT).show();
                                }else{
                                    presenterView.showSignedOut();
                                }
                            }
                        })
        );
    }

    /**
     * Sends the same request as loadUser, but an error only calls onBegin and shows no toast.
     */
    public void refreshUser() {
        addSubscription(api.getUserProfile("/novelbox/user", ApiHelper.buildHeaders(), "android")
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onCompleted() {
                        presenterView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        presenterView.onBegin();
                    }

                    @Override
                    public void onNext(User user) {
                        presenterView.showUserUpdate(user);
                    }
                })
        );
    }

    /**
     * Stores the activity used as the context for this class's dialogs. Call it before any request
     * whose callbacks may open one.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sends userid as the only argument. The result is judged only in onCompleted, which shows a
     * success dialog, the server message in a dialog, or a failure toast when that message is
     * empty.
     */
    public void changePassword(String userid) {
        addSubscription(api.changePassword("/novelbox/user/password", ApiHelper.buildHeaders(), userid, "android")
                .subscribeOn(Schedulers.io())
                .retry(3L)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<User>() {
                    User newUser;

                    @Override
                    public void onCompleted() {
                        // complete runs first, before the outcome dialog or toast, whatever the
                        // result.
                        presenterView.complete();
                        User result = newUser;
                        if(result.success) {
                            new AlertDialog.Builder(activity).setMessage("Thay đổi mật khẩu thành công")
                                    .setCancelable(false)
                                    .setPositiveButton("Đóng", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        }else {
                            if (!result.message.isEmpty())
                                new AlertDialog.Builder(activity).setMessage(newUser.message)
                                        .setCancelable(false)
                                        .setPositiveButton("Đóng", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            else
                                Toast.makeText(ReaderApplication.getContext(), "Thay đổi mật khẩu thất bại", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        new AlertDialog.Builder(activity).setMessage(e.getMessage())
                                .setCancelable(false)
                                .setPositiveButton("Đóng", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                        presenterView.onBegin();
                    }

                    @Override
                    public void onNext(User user) {
                        newUser = user;
                    }
                })
        );
    }

    /**
     * Calls api.login with userid and otp and judges the result the same way register does:
     * success needs the flag and code 200. A good result goes to both showUserUpdate and
     * showUserProfile, with no requestCode attached.
     */
    public void signUp(String userid, String otp) {
        addSubscription(api.login("/novelbox/user/login", ApiHelper.buildHeaders(), userid, otp, "android")
                .subscribeOn(Schedulers.io())
                .retry(3L)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onCompleted() {
                        presenterView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        new AlertDialog.Builder(activity).setMessage(e.getMessage())
                                .setCancelable(false)
                                .setPositiveButton("Đóng", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                        presenterView.onBegin();
                    }

                    @Override
                    public void onNext(User user) {
                        if(!user.success || user.code != 200) {
                            String msg = (user.message.isEmpty())?"Có lỗi xảy ra, vui lòng thử lại":user.message;
                            new AlertDialog.Builder(activity).setMessage(msg)
                                    .setCancelable(false)
                                    .setPositiveButton("Đóng", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        }else{
                            presenterView.showUserUpdate(user);
                            presenterView.showUserProfile(user);
                        }
                    }
                })
        );
    }

    /**
     * First sends a request to the nickname path that does not contain the nickname. Only when
     * that response reports success is the nickname sent through loadUserSession. onCompleted is
     * empty, so this first request never calls complete, and the view hears back through
     * loadUserSession's callbacks.
     */
    public void saveNickname(final String nickname){
        addSubscription(api.dailyCheckIn("/novelbox/user/nickname", ApiHelper.buildHeaders(), "android")
                .retry(3L)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ReaderApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        presenterView.onBegin();
                    }

                    @Override
                    public void onNext(User profile) {
                        if(profile.success){
                            try {
                                // Send the nickname with a timestamp in seconds
                                JSONObject jo = new JSONObject();
                                jo.put("nickname", nickname);
                                // Long division drops the remainder, so 12345678 milliseconds
                                // becomes 12345.
                                jo.put("time", System.currentTimeMillis()/1000);
                                // Starts a second, separate subscription, so the nickname reaches
                                // the server only after the first request has succeeded.
                                UserPresenter.this.loadUserSession(jo.toString());
                            } catch (Exception e) {
                                // A JSON failure is only printed; no second request is sent and
                                // the view is not told.
                                e.printStackTrace();
                            }
                        }
                    }
                })
        );
    }

    /**
     * Sends userid through api.updateAvatar at the avatar path and passes each result to
     * showUserProfile. Errors toast the exception message and call onBegin.
     */
    public void loadUserHistory(String userid) {
        addSubscription(api.updateAvatar("/novelbox/user/avatar", ApiHelper.buildHeaders(), userid, "android")
                .subscribeOn(Schedulers.io())
                .retry(3L)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onCompleted() {
                        presenterView.complete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ReaderApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        presenterView.onBegin();
                    }

                    @Override
                    public void onNext(User user) {
                        presenterView.showUserProfile(user);
                    }
                })
        );
    }
}
