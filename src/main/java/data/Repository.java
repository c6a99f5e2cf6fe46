package data;

import com.elreno.cloud.model.FileInfo;
import com.elreno.cloud.model.UploadFileModel;
import com.elreno.cloud.model.UploadFileTask;
import com.elreno.cloud.net.ProgressFileRequestBody;

import api.ApiService;
import app.util2.RxSchedulers;
import di.ApiClient;
import di.EventBus;
import net.sydalor.ProgressObserver;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import upload.UploadTaskManager;

/**
 * The app's data operations that outlive a screen.
 */
public class Repository {

    private static final MediaType TEXT = MediaType.get("text/plain");

    public static Repository create() {
        return new Repository();
    }

    /**
     * Queues the task and uploads its file's bytes for the task's device ("-1" = the file library
     * only). Each progress step, the success and the failure update the task and post the same
     * task instance on the event bus, so a list can find its row by the instance.
     */
    public void addTask(UploadFileTask task) {
        // 0 shows an empty progress bar; a negative progress would read as failed.
        task.setProgress(0);
        UploadTaskManager.getInstance().addTask(task);
        // Posted once when queued, so the row shows before any progress arrives.
        EventBus.Companion.getInstance().post(task);

        FileInfo fileInfo = task.getFileInfo();
        ProgressObserver<UploadFileModel> observer = new ProgressObserver<UploadFileModel>() {
            @Override
            public void showData(UploadFileModel data) {
                // Success sets 100 whatever the last progress step reported.
                task.setProgress(100);
                task.setSuccess(true);
                EventBus.Companion.getInstance().post(task);
            }

            @Override
            public void showError(Throwable throwable) {
                // -1 marks the failure; success stays false.
                task.setProgress(-1);
                EventBus.Companion.getInstance().post(task);
            }

            @Override
            public void onProgress(int progress) {
                task.setProgress(progress);
                EventBus.Companion.getInstance().post(task);
            }
        };
        // An installed app (not a file) is uploaded as its package file, named after its label.
        String fileName = fileInfo.isFile() ? fileInfo.getName() : fileInfo.getName() + ".apk";
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", fileName,
                new ProgressFileRequestBody(fileInfo.getPath(), observer));
        // The device id goes as a plain-text form part next to the file.
        RequestBody deviceId = RequestBody.create(String.valueOf(task.getDeviceId()), TEXT);
        // Subscribing starts the upload. The same observer is the request body's progress sink, so
        // progress, success and failure all report through it.
        ApiClient.instance.create(ApiService.class)
                .uploadFile(file, deviceId)
                .compose(RxSchedulers.ioToMain())
                .subscribe(observer);
    }
}
