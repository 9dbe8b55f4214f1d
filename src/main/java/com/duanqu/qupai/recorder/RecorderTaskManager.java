/*
 * Keeps the native recorder tasks still in flight and reports to one listener as each finishes and
 * when none remain. addRecorderTask creates a task, wires its feedback to drop it from the list
 * and forward the completion or error, then appends it. join waits on every pending task and
 * release disposes them. The remove methods dispose and drop a single task without telling the
 * listener.
 */
package com.duanqu.qupai.recorder;

import java.util.ArrayList;

public class RecorderTaskManager {
    public static final String TAG = "RecorderTaskManager";
    private ArrayList<RecorderTask> _RecorderTaskList;
    private OnCompletionListener _OnCompletionListener;

    public RecorderTaskManager() {
        _RecorderTaskList = new ArrayList<RecorderTask>();
    }

    public interface OnCompletionListener {
        static public final int ERROR_NOMEM = 1;

        void onCompletion(RecorderTaskManager source);
        void onRecorderTaskCompletion(RecorderTask recorderTask);
        void onRecorderTaskError(RecorderTask recorderTask, int error);
    }

    public RecorderTask addRecorderTask() {
        RecorderTask recorderTask = new RecorderTask();
        recorderTask.setFeedbackListener(new RecorderTask.OnFeedbackListener() {
            @Override
            public void OnCompletion(RecorderTask source) {
                _RecorderTaskList.remove(source);
                // The listener is called with no null check, so setOnCompletionListener must run
                // before any task finishes.
                _OnCompletionListener.onRecorderTaskCompletion(source);
                // Fires each time the list empties, so tasks added afterwards can trigger it
                // again.
                if (_RecorderTaskList.size() == 0) {
                    _OnCompletionListener.onCompletion(RecorderTaskManager.this);
                }
            }

            @Override
            public void OnError(RecorderTask source) {
                _RecorderTaskList.remove(source);
                // Every task error is reported with ERROR_NOMEM.
                _OnCompletionListener.onRecorderTaskError(source, OnCompletionListener.ERROR_NOMEM);
                if (_RecorderTaskList.size() == 0) {
                    _OnCompletionListener.onCompletion(RecorderTaskManager.this);
                }
            }
        });
        _RecorderTaskList.add(recorderTask);
        return recorderTask;
    }

    public RecorderTask getLastRecorderTask() {
        if (_RecorderTaskList.isEmpty()) {
            return null;
        }
        return _RecorderTaskList.get(_RecorderTaskList.size() - 1);
    }

    public boolean isCompleted() {
        if (_RecorderTaskList.size() == 0)
            return true;
        return false;
    }

    /**
     * Blocks on each task's native join in turn; tasks stay listed until their completion message
     * is handled.
     */
    public void join() {
        if (_RecorderTaskList.isEmpty())
            return;
        for (RecorderTask recorderTask : _RecorderTaskList) {
            recorderTask.stop();
        }
    }

    public void release() {
        if (_RecorderTaskList.isEmpty())
            return;
        for (RecorderTask recorderTask : _RecorderTaskList) {
            recorderTask.dispose();
        }
    }

    public void removeLastRecorderTask() {
        int size = _RecorderTaskList.size();
        if (size == 0) return;
        RecorderTask task = _RecorderTaskList.get(size - 1);
        task.dispose();
        _RecorderTaskList.remove(task);
    }

    /**
     * On an empty list it returns without disposing the given task.
     */
    public void removeRecorderTask(RecorderTask task) {
        if (_RecorderTaskList.size() == 0)
            return;
        task.dispose();
        _RecorderTaskList.remove(task);
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        _OnCompletionListener = listener;
    }
}
