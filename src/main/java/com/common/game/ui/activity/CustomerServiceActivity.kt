/*
 * Collects a feedback message and a contact string, checks that both are filled in, and posts them
 * in a coroutine through the activity-scoped CommonViewModel. The result comes back through the
 * view model's _feekBackLiveData, which initView observes. A false value shows a retry toast; any
 * other value thanks the user and closes the screen through onBackClick.
 */
package com.common.game.ui.activity

import android.os.Bundle
import android.text.TextUtils
import com.base.base.SimpleActivity
import com.blankj.utilcode.util.KeyboardUtils
import com.common.game.R
import com.common.game.databinding.ActivityCustomerServiceBinding
import com.base.widget.TitleBar
import com.common.game.vm.CommonViewModel
import kotlinx.coroutines.launch

/**
 * 在线客服
 */
class CustomerServiceActivity :
    SimpleActivity<ActivityCustomerServiceBinding>(R.layout.activity_customer_service),
    TitleBar.BackClickListener {

    private val commonViewModel by lazy { getActivityScopeViewModel(CommonViewModel::class.java) }

    override fun initView(savedInstanceState: Bundle?) {

        setStatusBarDarkFont(true)
        binding.tbTitle.setOnBackClickListener(this)

        binding.tvCommit.setOnClickListener {
            commitFeedback()
        }
        // Only a value equal to false counts as failure; every other value, including null if the
        // type allows it, takes the success branch.
        commonViewModel._feekBackLiveData.observe(this) { success ->
            if (success == false) {
                toast("提交失败，请重试")
            } else {
                toast("提交成功，谢谢您的反馈")
                onBackClick()
            }
        }
    }

    /**
     * 提交反馈
     */
    private fun commitFeedback() {
        val feedbackContent = binding.etContent.text.toString()
        // Content is checked before contact, so when both are empty only the content prompt
        // appears.
        if (TextUtils.isEmpty(feedbackContent)) {
            toast("请先填写您的问题")
            return
        }

        val contractStyle = binding.etContact.text.toString()
        if (TextUtils.isEmpty(contractStyle)) {
            toast("请填写您的联系方式")
            return
        }

        launch {
            commonViewModel.postFeedback(feedbackContent, contractStyle)
        }


    }

    override fun onBackClick() {
        // The keyboard is hidden before finish, both for the title-bar back button and after a
        // successful submit.
        KeyboardUtils.hideSoftInput(this)
        finish()
    }
}
