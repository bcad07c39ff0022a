/*
 * Loads, marks read and deletes notifications over the network and pushes the results to the
 * NotificationView. Each request builds a JSON object with versionNum, versionGuid and any ids,
 * encrypts it with AesCipher, and signs it with RequestSigner using the current user's guid.
 * refresh feeds decrypted lists into showList, which in the fragment calls markAsRead. markAsRead
 * runs sendReadRequests on an io thread and records in foundUnread whether anything was unread,
 * which hasUnread exposes.
 */
package app.notification;

import app.model.util.ApiClient;
import app.model.util.JsonUtils;
import app.model.util.RequestSigner;
import app.model.util.UserHolder;
import app.util.AesCipher;
import app.util.AppResources;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.MessageCount;
import com.seltafen.xiaoyin.model.Notification;
import com.seltafen.xiaoyin.model.ResultBean;
import com.seltafen.xiaoyin.model.User;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class NotificationPresenterImpl implements NotificationPresenter {

    public final NotificationView view;

    /**
     * Read once from UserHolder at construction and used to sign every request.
     */
    public final User user;

    /**
     * Set true by sendReadRequests when any item has getIsReaded() equal to 0. It is never reset,
     * so it stays true for the presenter's life.
     */
    public boolean foundUnread;

    public NotificationPresenterImpl(NotificationView view) {
        this.view = view;
        this.user = UserHolder.getUser();
        // Registers this presenter with the view during construction, so creating the object is
        // enough to wire it.
        view.setPresenter(this);
    }

    @Override
    public void refresh() {
        JsonObject param = new JsonObject();
        param.addProperty("versionNum", ApiClient.VERSION_NAME);
        param.addProperty("versionGuid", "YOUR_VERSION_GUID");
        // The signature uses the user's guid for both arguments of signWithString.
        ApiClient.fetchNotificationsAsync(
                AesCipher.encryptString(param.toString()),
                RequestSigner.signWithString(user.getGuid(), user.getGuid()),
                new Callback<ResultBean<String>>() {
                    @Override
                    public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                        view.showError();
                        view.onComplete();
                    }

                    @Override
                    public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                        ResultBean<String> resultBean = response.body();
                        if(resultBean != null && resultBean.isSuccess()){
                            // The result field is encrypted, so it is decrypted before being
                            // parsed into a list of Notification.
                            String json = AesCipher.decryptString(resultBean.getResult());
                            List<Notification> result = JsonUtils.fromJsonType(json,new TypeToken<List<Notification>>(){}.getType());
                            // A null or empty list still goes to showList but also triggers
                            // onRefresh before onComplete. A non-empty list only gets showList and
                            // onComplete.
                            if(result == null || result.size() == 0){
                                view.showList(result);
                                view.onRefresh();
                                view.onComplete();
                            }else{
                                view.showList(result);
                                view.onComplete();
                            }
                        }else{
                            // A missing body or a non-success result is handled the same as a
                            // network failure.
                            view.showError();
                            view.onComplete();
                        }
                    }
                });
    }

    @Override
    public void markAsRead(List<Notification> items) {
        // The Observable body runs on an io thread because of subscribeOn. onNext is delivered on
        // the main thread, where it posts a MessageCount event; errors and completion are ignored.
        Observable.<String>create(emitter -> {
            sendReadRequests(items,emitter);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String >() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                EventBus.getDefault().post(new MessageCount());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void deleteNotification(Notification notification, int position) {
        JsonObject param = new JsonObject();
        param.addProperty("versionNum", ApiClient.VERSION_NAME);
        param.addProperty("versionGuid", "YOUR_VERSION_GUID");
        param.addProperty("notificationId",notification.getId());
        ApiClient.deleteNotificationAsync(
                AesCipher.encryptString(param.toString()),
                RequestSigner.signWithString(user.getGuid(),user.getGuid()),
                new Callback<ResultBean<String>>() {
                    @Override
                    public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                        ResultBean<String> resultBean = response.body();
                        // Success removes the item at the position captured when the delete began.
                        // A server refusal shows the server's message, while a missing body or a
                        // network failure shows the delete_failure string.
                        if(resultBean != null){
                            if(resultBean.isSuccess()){
                                view.removeNotification(notification,position);
                            }else{
                                view.showErrorToast(resultBean.getMessage());
                            }
                        }else{
                            view.showErrorToast(AppResources.getStringById(R.string.delete_failure));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                        view.showErrorToast(AppResources.getStringById(R.string.delete_failure));
                    }
                });
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    /**
     * Sends one read request per item whose getIsReaded() is 0, with readedId set to its id and
     * type 1, signed with signWithInt on the guid and id.
     */
    private void sendReadRequests(List<Notification> items, ObservableEmitter<String> emitter) {
        try{
            for(Notification notification : items){
                if(notification.getIsReaded() == 0){
                    foundUnread = true;
                    JsonObject param = new JsonObject();
                    param.addProperty("versionNum", ApiClient.VERSION_NAME);
                    param.addProperty("versionGuid", "YOUR_VERSION_GUID");
                    param.addProperty("readedId",notification.getId());
                    param.addProperty("type",1);
                    ApiClient.setReadingAsync(
                            AesCipher.encryptString(param.toString()),
                            RequestSigner.signWithInt(user.getGuid(), notification.getId()),
                            new Callback<ResultBean<String>>() {
                                @Override
                                public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                                    // Each callback reports per item: success goes to showStatus,
                                    // while a non-success result or a network failure goes to
                                    // showToast.
                                    ResultBean<String> resultBean = response.body();
                                    if(resultBean != null && resultBean.isSuccess()){
                                        view.showStatus(0, AppResources.getStringById(R.string.succeeded_marked_as_read));
                                    }else{
                                        view.showToast(AppResources.getStringById(R.string.failed_to_save_data));
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                                    view.showToast(AppResources.getStringById(R.string.failed_to_save_data));
                                }
                            });
                }
            }
            // Emitted once after the loop has issued all requests, without waiting for their
            // callbacks, so the MessageCount event does not reflect their outcomes.
            emitter.onNext("");
        }catch (Exception ex){
            ex.printStackTrace();
            emitter.onComplete();
        }
    }

    @Override
    public boolean hasUnread() {
        return foundUnread;
    }
}
