/*
 * Shows the user agreement or the privacy policy in a web view, choosing which from the integer
 * "type" extra of the starting intent. onCreate builds the custom action bar first, since the
 * title view it then fills only exists after initActionBar has run.
 */
package com.quamevio.smartcampus.activity.login

import android.os.Bundle
import android.support.v7.app.ActionBar
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.comment.ViewHolderBar
import com.quamevio.smartcampus.utils.html.HtmlStringUtil

import kotlinx.android.synthetic.main.activity_protocol.*

class ProtocolActivity : AppCompatActivity() {

    var viewHolderBar: ViewHolderBar? = null
    var actionBar: ActionBar? = null

    var inflater: LayoutInflater? = null
    var barView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_protocol)
        inflater = LayoutInflater.from(this)
        actionBar = supportActionBar

        // Must run before the title is set: viewHolderBar is created here, and until then the
        // null-safe title calls do nothing.
        initActionBar()
        var url = ""
        // A type of 1 selects the privacy policy; a missing extra (default 0) or any other value
        // falls through to the user agreement.
        if (intent.getIntExtra("type", 0) == 1) {
            url = "http://campus.example/quill-open?id=24"
            viewHolderBar?.txtTitle?.setText(R.string.privacy_policy)
        } else {
            url = "http://campus.example/quill-open?id=25"
            viewHolderBar?.txtTitle?.setText(R.string.user_agreement)
        }
        HtmlStringUtil(this, webView).loadNotClientUrl(url)

    }

    // Returns a constant 0, so initActionBar always takes the layout_bar branch.
    fun loadTopLayoutId(): Int {
        return 0
    }

    fun initActionBar() {
        val topLayoutId = loadTopLayoutId()
        if (topLayoutId != 0) {
            barView = inflater?.inflate(topLayoutId, null, false)
        } else {
            barView = inflater?.inflate(R.layout.layout_bar, null, false)
            viewHolderBar = ViewHolderBar(this, barView)
            // The left image in the bar closes this screen.
            viewHolderBar?.imgLeft?.setOnClickListener { finish() }
        }
        loadActionBarView(barView)

        // Removes the action bar shadow so it sits flat on the content.
        actionBar?.elevation = 0F
    }

    private fun loadActionBarView(view: View?) {
        // A null view, for example when inflation failed, leaves the default action bar as it is.
        if (view != null) {
            actionBar?.setDisplayShowCustomEnabled(true)
            actionBar?.setCustomView(view, ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT))
        }
    }
}
