// Stand-in for Play Core 1.x's OnSuccessListener (com.google.android.play.core.tasks); see Task.
package com.google.android.play.core.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
