/*
 * Tracks started activities to report whether the app is in the foreground and which activity is
 * on top. getInstance() creates the single instance on first use, and init() registers it for
 * activity lifecycle callbacks. Each start pushes the activity onto a stack and each stop removes
 * it. The first start while in the background notifies listeners of the move to the foreground,
 * and a stop that empties the stack notifies them of the move to the background.
 */
package com.welbedex.shinetools.socket2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public final class Foreground implements Application.ActivityLifecycleCallbacks{

    public static interface Listener {
        public void onBecameForeground();

        public void onBecameBackground();
    }

    private boolean mIsForeground;
    private List<Listener> mListenerList =new LinkedList<>();
    private static Foreground sInstance;
    /**
     * The top is the most recently started activity that has not yet stopped.
     */
    private Stack<Activity> mActivityStack=new Stack<>();

    private Foreground(){}

    public static Foreground getInstance() {
        if(sInstance == null) {
            sInstance = new Foreground();
        }
        return sInstance;
    }

    public void init(Application app) {
        // Registers sInstance, which is this object once getInstance() has created it.
        app.registerActivityLifecycleCallbacks(sInstance);
    }

    public boolean isForeground() {
        return mIsForeground;
    }

    private void notifyToForeground(){
        for (Listener listener:mListenerList){
            listener.onBecameForeground();
        }
    }

    private void notifyToBackground(){
        for (Listener listener:mListenerList){
            listener.onBecameBackground();
        }
    }

    public Activity getTopActivity(){
        try {
            // On an empty stack, peek() throws EmptyStackException, which is caught here, so
            // callers get null and must check for it.
            return mActivityStack.peek();
        } catch (Exception e) {
            return null;
        }
    }

    public void addListener(Listener listener) {
        if (listener != null)
            mListenerList.add(listener);
    }

    public void removeListener(Listener listener){
        if (listener != null)
            mListenerList.remove(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the change of state notifies; starting more activities while already in the
        // foreground sends nothing.
        if(!mIsForeground){
            mIsForeground = true;notifyToForeground();
        }
        mActivityStack.push(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // remove() takes the activity out wherever it sits, not only from the top.
        mActivityStack.remove(activity);
        // On a configuration change the stack can empty for a moment; this check keeps that from
        // being reported as going to the background.
        if(mActivityStack.isEmpty()&&!activity.isChangingConfigurations()){
            mIsForeground = false;notifyToBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
