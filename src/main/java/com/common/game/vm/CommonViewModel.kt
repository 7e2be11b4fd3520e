/*
 * Submits user feedback on an IO coroutine tied to the view model's lifetime. Each result the
 * repository flow emits is republished as LiveData for observers.
 */
package com.common.game.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.common.game.data.repository.AppRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 *公共VM
 */
class CommonViewModel : ViewModel() {

    private val gameRepository: AppRepository by lazy { AppRepository() }

    val _feekBackLiveData = MutableLiveData<Boolean>()

    //提交反馈
    fun postFeedback(content: String, contact: String) = viewModelScope.launch(Dispatchers.IO) {
        val feedbackFlow = gameRepository.submitFeedback(
            content,
            contact
        )
        // postValue is needed because collection runs off the main thread, and rapid emissions may
        // reach observers only as the latest one.
        feedbackFlow.collect { success ->
            _feekBackLiveData.postValue(success)
        }
    }
}
