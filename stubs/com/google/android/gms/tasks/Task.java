package com.google.android.gms.tasks;

/** Stand-in for Google Play services' Task: one that has already completed, with a result or unsuccessfully. */
public class Task<TResult> {
    final boolean successful;
    final TResult result;

    public Task(boolean successful, TResult result) {
        this.successful = successful;
        this.result = result;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /**
     * Calls the listener at once, unlike Play services, which posts it to the main thread.
     */
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        if (successful) {
            listener.onSuccess(result);
        }
        return this;
    }
}
