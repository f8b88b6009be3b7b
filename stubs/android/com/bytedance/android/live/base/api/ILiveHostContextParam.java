// Stand-in for the CSJ live plugin's ILiveHostContextParam and its Builder.
package com.bytedance.android.live.base.api;

import java.util.HashMap;
import java.util.Map;

public interface ILiveHostContextParam {
    class Builder {
        final Map<String, String> hostInitExtra = new HashMap<>();

        public Builder addHostInitExtra(Map<String, String> values) {
            if (values != null) hostInitExtra.putAll(values);
            return this;
        }
    }
}
