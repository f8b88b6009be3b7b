// Stand-in for the CSJ download library's AdModel: the app a download ad points to.
package com.adsdk.model;

import android.content.Context;

public class AdModel {
    public final Context context;
    public final String packageName;

    public AdModel(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }
}
