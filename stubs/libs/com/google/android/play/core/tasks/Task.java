// Stand-in for Play Core 1.x's Task (com.google.android.play.core.tasks): the Play Store is not on
// these machines, so a task is already complete when made and calls a listener as it is added.
package com.google.android.play.core.tasks;

public class Task<T> {

    private final T mResult;
    private final Exception mException;

    public Task(T result, Exception exception) {
        mResult = result;
        mException = exception;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (mException == null) listener.onSuccess(mResult);
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (mException != null) listener.onFailure(mException);
        return this;
    }
}
