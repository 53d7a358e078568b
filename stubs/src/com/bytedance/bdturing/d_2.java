// Stand-in for the captcha service: its settings and their builder.
package com.bytedance.bdturing;

import android.content.Context;

public class d_2 {
    public enum c_2 { REGION_CHINA }

    String appId, appName, sdkVersion, language, channel, did, iid;
    c_2 region;
    Context context;
    int scene;

    public static class b_2 {
        private final d_2 config = new d_2();

        public b_2 b(String appId) { config.appId = appId; return this; }
        public b_2 f(String appName) { config.appName = appName; return this; }
        public b_2 i(String sdkVersion) { config.sdkVersion = sdkVersion; return this; }
        public b_2 k(String language) { config.language = language; return this; }
        public b_2 m(String channel) { config.channel = channel; return this; }
        public b_2 a(c_2 region) { config.region = region; return this; }
        public b_2 u(String did) { config.did = did; return this; }
        public b_2 s(String iid) { config.iid = iid; return this; }
        public b_2 e(Context context) { config.context = context; return this; }
        public d_2 b(int scene) { config.scene = scene; return config; }
    }
}
