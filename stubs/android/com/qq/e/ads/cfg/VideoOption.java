// Stand-in for the GDT SDK's VideoOption.
package com.qq.e.ads.cfg;

public class VideoOption {
    public static final class Builder {
        public VideoOption build() { return new VideoOption(); }
    }
}
