/*
 * Base listener whose hooks do nothing by default; subclasses override what they need, and the
 * three-argument onSuccess forwards to the two-argument one. Only the boolean constructor sets
 * sync: the Looper and String constructors ignore their argument and give sync false.
 */
package com.baidu.oauth.sdkbqt.request;

import android.os.Looper;

import java.util.HashMap;

public class ResponseCallback {
  protected boolean sync;

  public ResponseCallback() {
    this(false);
  }

  public ResponseCallback(Looper looper) {
    this(false);
  }

  public ResponseCallback(String threadId) {
    this(false);
  }

  public ResponseCallback(boolean sync) {
    this.sync = sync;
  }

  public void onStart() {}

  public void onSuccess(int statusCode, String response) {}

  public void onSuccess(int statusCode, String response, HashMap<String, String> headers) {
    onSuccess(statusCode, response);
  }

  public void onFailure(Throwable throwable, int errorCode, String msg) {}

  public void onFinish() {}

  public boolean isSync() {
    return sync;
  }
}
