// Stand-in for the CSJ download library's TTDelegateActivity (the host of its market dialog).
package com.ss.android.downloadlib.activity;

import android.app.Activity;

public class TTDelegateActivity extends Activity {
}
