/*
 * Base for repositories that turn Retrofit responses into ResultVo, map ResultVo or PageResultVo
 * to ResultState success or error, and run blocks on the IO dispatcher. Jobs from launchJob are
 * kept in one list, so that cancelAll can stop all of them together.
 */
package com.base.other

import com.base.ext.launchInGlobalScopeOnDispatcherB
import com.base.other.ResultState.ResultError
import com.base.other.ResultState.ResultSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import retrofit2.Response

abstract class BaseRepository()
{
  private val jobs = ArrayList<Job>()
  
  //解析返回数据
  protected fun <T> parseResponse(response: Response<ResultVo<T>>): ResultVo<T>
  {
    val res = response.body()
    // A successful HTTP status with a null body still takes the error branch.
    return if (response.isSuccessful && res != null)
    {
      res
    }
      else
    {
      // The HTTP code and message take the place of the body, and data stays null.
      ResultVo(response.code(), response.message())
    }
  }
  
  protected suspend fun <T> withIoContext(block: suspend () -> T): T = withContext(Dispatchers.IO) {
    block()
  }
  
  
  //异步返回数据的异步操作函数
  protected fun launchJob(block: suspend CoroutineScope.() -> Unit): Job
  {
    val job = launchInGlobalScopeOnDispatcherB(block)
    jobs.add(job)
    return job
  }
  
  //普通数据类型转成请求状态
  protected fun <T : Any> coverResultVo2RequestState(
    resultVo: ResultVo<out T>,
    map: HashMap<String, Any>? = null
  ): ResultState<T>
  {
    // Only code 0 is a success, and the map is passed on as extra data in both branches.
    return if (resultVo.isSuccess)
    {
      ResultSuccess(resultVo.data, map)
    }
      else
    {
      ResultError(resultVo.code, resultVo.message, ext = map)
    }
  }
  
  //分页数据类型转成请求状态
  protected fun <T : Any> coverPageResultVo2RequestState(
    resultVo: PageResultVo<T>,
    map: HashMap<String, Any>? = null
  ): ResultState<PageResponseVo<T>>
  {
    return if (resultVo.isSuccess())
    {
      ResultSuccess(resultVo.data, map)
    }
      else
    {
      ResultError(resultVo.code, resultVo.message, ext = map)
    }
  }
  
  /**
   * key_page must be present and hold an Int, or the cast throws.
   */
  protected fun getKeyPage(paramsExt: HashMap<String, Any>): Int = paramsExt["key_page"] as Int
  
  
  open fun cancelAll()
  {
    jobs.forEach {
      it.cancel()
    }
    // Emptying the list means a later call reaches only jobs launched after this one.
    jobs.clear()
  }
  
  
}
