package upload;

import com.elreno.cloud.model.UploadFileTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The upload queue of this run: tasks are added by the repository when an upload starts and stay
 * until cleared. The list is one shared instance, so a screen may hold it by reference.
 */
public class UploadTaskManager {
    private static final UploadTaskManager instance = new UploadTaskManager();

    /**
     * synchronizedList guards single calls. A loop over it from several threads needs synchronized
     * (list) around it.
     */
    private final List<UploadFileTask> tasks = Collections.synchronizedList(new ArrayList<>());

    public static UploadTaskManager getInstance() {
        return instance;
    }

    /**
     * The live list, not a copy. Changes show to every holder.
     */
    public List<UploadFileTask> getTasks() {
        return tasks;
    }

    public void addTask(UploadFileTask task) {
        tasks.add(task);
    }

    /**
     * Empties the list in place, so references to it stay valid.
     */
    public void clearTasks() {
        tasks.clear();
    }
}
