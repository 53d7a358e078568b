// Stand-in for the captcha service: hears whether the user passed.
package com.bytedance.bdturing;

public interface c_2 {
    void a(int code);

    void a(int code, String data, String msg);
}
