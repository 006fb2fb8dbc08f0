/*
 * Declares a Realm module naming the four bean classes OssUrlBean, UserBean, FilePathBean2 and
 * Fragment1ListBean, so a Realm configuration built from it holds only these types.
 */
package com.welbedex.shinetools.core.modules;

import com.welbedex.shinetools.addstation.bean.Fragment1ListBean;
import com.welbedex.shinetools.addstation.bean.UserBean;
import com.welbedex.shinetools.bean.OssUrlBean;
import com.welbedex.shinetools.utils.datalogupdata.FilePathBean2;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {
        OssUrlBean.class,
        UserBean.class,
        FilePathBean2.class,
        Fragment1ListBean.class,
        })
public class AppModule {

}
