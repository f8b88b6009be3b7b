package com.lorradex.kj;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Build metadata of an SDK class (kind, version, id). */
@Retention(RetentionPolicy.CLASS)
public @interface Metadata {
    int[] data();
}
