/*
 * Saves and reads DeviceInfoBean records in the default Realm. Each call opens its own instance
 * and closes it in finally. Writes use insertOrUpdate inside a transaction, so existing objects
 * are updated rather than duplicated. Reads copy the results out of Realm before returning them.
 * Any exception is printed and swallowed, so a failed write changes nothing and a failed read
 * returns null.
 */
package com.welbedex.preview.db

import com.welbedex.preview.data.DeviceInfoBean
import io.realm.Realm
import io.realm.Sort

/**
 * 本地数据库访问管理
 */
object PreviewDB {

    /**
     * 保存/更新设备信息
     */
    fun addDeviceInfoBean(deviceInfoBean: DeviceInfoBean) {
        var realm: Realm? = null
        try {
            realm = Realm.getDefaultInstance()
            realm?.executeTransaction {
                it.insertOrUpdate(deviceInfoBean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            realm?.close()
        }
    }

    /**
     * 保存/更新设备信息
     */
    fun addDeviceInfoBeans(deviceInfoBeans: List<DeviceInfoBean>) {
        var realm: Realm? = null
        try {
            realm = Realm.getDefaultInstance()
            realm?.executeTransaction {
                it.insertOrUpdate(deviceInfoBeans)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            realm?.close()
        }
    }


    /**
     * 查询设备信息列表
     */
    fun queryDeviceInfoBeans(): List<DeviceInfoBean>? {
        var list: List<DeviceInfoBean>? = null
        var realm: Realm? = null
        try {
            realm = Realm.getDefaultInstance()
            val results = realm?.where(DeviceInfoBean::class.java)
                ?.sort("lastUpdateTime", Sort.ASCENDING)
                ?.findAll()
            list = if (results != null) {
                // copyFromRealm detaches the objects, so they stay readable after the finally
                // block closes the Realm that produced them.
                realm?.copyFromRealm(results)
            } else null
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            realm?.close()
        }
        return list
    }

    /**
     * 获取最新的一条设备信息实体
     */
    fun queryLastDeviceInfoBean(): DeviceInfoBean? {
        var bean: DeviceInfoBean? = null
        var realm: Realm? = null
        try {
            realm = Realm.getDefaultInstance()
            // Sorting newest first makes first() the latest record; on an empty table first()
            // throws, and the catch turns that into a null return.
            val result = realm?.where(DeviceInfoBean::class.java)
                ?.sort("lastUpdateTime", Sort.DESCENDING)
                ?.findAll()
                ?.first()
            bean = if (result != null) realm?.copyFromRealm(result) else null
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            realm?.close()
        }
        return bean
    }

}
