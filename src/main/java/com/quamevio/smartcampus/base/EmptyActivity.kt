/*
 * Shows the empty layout under the base title bar, using the optional "titleBar" intent extra as
 * the title.
 */
package com.quamevio.smartcampus.base

import android.os.Bundle

import com.quamevio.smartcampus.R

class EmptyActivity : BaseBarActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empty)
        intent.getStringExtra("titleBar")?.let {
            viewHolderBar.txtTitle.text = it
        }
    }

}
