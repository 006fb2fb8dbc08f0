/*
 * Declares a Realm library module whose only model class is DeviceInfoBean.
 */
package com.welbedex.preview;

import com.welbedex.preview.data.DeviceInfoBean;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {DeviceInfoBean.class}, library = true)
public class PreviewModule {
}
