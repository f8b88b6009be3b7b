/*
 * Shows the drama detail screen edge-to-edge, passing DramaDetailContentLambda the drama_id extra,
 * which is 0 when the extra is absent.
 */
package com.elrovan.ui.screens.detail

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.elrovan.detail.DramaDetailContentLambda
import dagger.hilt.android.AndroidEntryPoint

/** 短剧详情页 Activity：extra drama_id 指定剧目。 */
@AndroidEntryPoint
class DramaDetailActivity : Hilt_DramaDetailActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val dramaId = intent.getLongExtra("drama_id", 0L)
        setContent { DramaDetailContentLambda(dramaId, this, 1)() }
    }
}
