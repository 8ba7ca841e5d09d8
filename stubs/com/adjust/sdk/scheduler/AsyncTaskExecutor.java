// Stand-in for the Adjust SDK's AsyncTaskExecutor (vendor SDK, not served): work in the background, result on the handler's thread.
package com.adjust.sdk.scheduler;

public abstract class AsyncTaskExecutor {
    public abstract Object doInBackground(Object[] params);

    public void onPostExecute(Object result) {
    }
}
