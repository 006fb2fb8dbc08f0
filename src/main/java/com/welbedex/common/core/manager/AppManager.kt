/*
 * A process-wide holder for the cookie manager, the OSS host used by the Release base URL, a
 * collector type code, and a stack of open activities. Setting ossRealUrl at once pushes the
 * current environment's base URL into EasyHttp, and under Release that URL is read back from this
 * same property. Only addActivity creates the stack, so removeActivity, currentActivity and the
 * finishing methods throw NullPointerException if called before the first addActivity.
 */
package com.welbedex.common.core.manager

import android.app.Activity
import android.content.Context
import android.util.Log
import com.easy.http.EasyHttp
import com.easy.http.cookie.CookieManger
import com.welbedex.common.core.base.BaseApplication
import com.welbedex.common.core.environment.EnvironmentManager
import java.util.Stack

object AppManager {
    /**
     * Cookie
     */
    val cookieManger = CookieManger(BaseApplication.getInstance() as Context)

    /**
     * oss的实际地址
     */
    var ossRealUrl: String? = null
        set(value) {
            field = value

            // The URL goes through the environment rather than using the new value directly, so
            // under Test a new host leaves EasyHttp unchanged.
            EasyHttp.getInstance().setBaseUrl(EnvironmentManager.currentEnvironment().baseUrl())

            Log.e("AppManager",
                "ossRealUrl:set():BaseUrl=${EasyHttp.getBaseUrl()}")
        }
        get() {
            return if (field == null) System.getProperty("shinetools.oss", "https://oss.solar-vendor.example/") else "https://${field}/"
        }

    /**
     * 数采类型
     */
    var currentCollectorType = -1


    /**
     * 前进后退  的 Activity堆栈。用来管理Activity堆栈，便于彻底退出APP
     */
    private var activityStack: Stack<Activity>? = null

    /**
     * 添加Activity到堆栈
     * 参数：activity    要添加的Activity
     */
    fun addActivity(activity: Activity) {
        if (activityStack == null) {
            activityStack = Stack()
        }
        activityStack!!.add(activity)
    }

    /**
     * 从堆栈中移除指定的Activity
     * 参数：activity    要移除的Activity
     */
    fun removeActivity(activity: Activity?) {
        if (activity != null) {
            // This only drops the reference and does not finish the activity.
            activityStack!!.remove(activity)
        }
    }

    /**
     * 判断堆栈中是否存在Activity
     *
     * @return true, 存在; false, 不存在
     */
    val isActivity: Boolean
        get() {
            var isActivity = false
            if (activityStack != null) {
                isActivity =
                    if (activityStack!!.isEmpty()) {
                        false
                    } else {
                        true
                    }
            }
            return isActivity
        }

    /**
     * 获取堆栈顶部的Activity(获取最后一个压入的Activity)
     */
    fun currentActivity(): Activity {
        // Throws NoSuchElementException when the stack exists but is empty.
        return activityStack!!.lastElement()
    }

    /**
     * 结束堆栈顶部的Activity(最后一个压入的)
     */
    fun finishActivity() {
        val activity: Activity = activityStack!!.lastElement()
        finishActivity(activity)
    }

    /**
     * 结束指定的Activity
     */
    fun finishActivity(activity: Activity?) {
        if (activity != null) {
            // Activities that are already finishing are skipped, so finish is not requested twice.
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
    }

    /**
     * 结束指定类名的第一个Activity
     */
    fun finishActivity(cls: Class<*>) {
        for (activity in activityStack!!) {
            // The exact runtime class must match, so subclasses of cls are ignored. The loop stops
            // at the first match in push order, which is the oldest instance.
            if (activity.javaClass == cls) {
                finishActivity(activity)
                break
            }
        }
    }

    /**
     * 结束所有Activity
     */
    fun finishAllActivity() {
        val size = activityStack!!.size
        // This finishes the activities oldest first, and the stack is emptied only after the loop,
        // not inside it.
        for (i in 0 until size) {
            if (null != activityStack!![i]) {
                finishActivity(activityStack!![i])
            }
        }
        activityStack!!.clear()
    }

    /**
     * 获取指定类名的Activity
     */
    fun getActivity(cls: Class<*>): Activity? {
        if (activityStack != null) {
            for (activity in activityStack!!) {
                // This matches the exact runtime class and returns the oldest instance. It returns
                // null when there is no stack or no match.
                if (activity.javaClass == cls) {
                    return activity
                }
            }
        }
        return null
    }

    /**
     * 退出应用程序
     */
    fun appExit() {
        try {
            finishAllActivity()
        } catch (e: Exception) {
            // If finishing fails part way, the stack is still emptied so it holds no stale
            // entries.
            activityStack!!.clear()
            e.printStackTrace()
        }
    }
}
