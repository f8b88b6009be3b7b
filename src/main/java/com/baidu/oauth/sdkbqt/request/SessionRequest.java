/*
 * Parameter object that passes h.a() to a(...) when built; setBaseUrl does nothing.
 */
package com.baidu.oauth.sdkbqt.request;

import com.baidu.oauth.sdkbqt.request.h;
import com.baidu.passbqt.http.do_;

public class SessionRequest extends do_ {
  public SessionRequest() {
    super();
    a(h.a());
  }

  public void setBaseUrl(String url) {}
}
