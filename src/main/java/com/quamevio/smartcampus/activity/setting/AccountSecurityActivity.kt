/*
 * Shows the account security screen as a vertical, divider-separated list built by
 * AccountSafeAdapter, and redraws that list whenever an EventMyInfo event is posted on the default
 * EventBus. The activity subscribes in onCreate and unsubscribes in onDestroy, so the handler is
 * only reached while the screen exists.
 */
package com.quamevio.smartcampus.activity.setting

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.adapter.AccountSafeAdapter
import com.quamevio.smartcampus.base.BaseBarActivity
import com.quamevio.smartcampus.bean.event.EventMyInfo
import com.scwang.smartrefresh.base.SimpleDividerDecoration

import kotlinx.android.synthetic.main.item_recyclerview.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 账号安全
 */
class AccountSecurityActivity : BaseBarActivity() {


    /**
     * Nullable because it is only assigned in onCreate; the handler's safe call ignores an event
     * that arrives before then.
     */
    var accountSafeAdapter: AccountSafeAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.item_recyclerview)
        EventBus.getDefault().register(this)
        viewHolderBar.txtTitle.setText(R.string.account_security)
        recyclerview.setLayoutManager(LinearLayoutManager(this))
        recyclerview.addItemDecoration(SimpleDividerDecoration(this))
        accountSafeAdapter = AccountSafeAdapter(this)
        recyclerview.setAdapter(accountSafeAdapter)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * The event's contents are never read: any EventMyInfo just makes the adapter rebind every row
     * from the data it already holds.
     */
    @Subscribe
    fun updateInfo(update: EventMyInfo) {
        accountSafeAdapter?.notifyDataSetChanged()
    }
}
