/*
 * Callbacks a screen implements to show start, loading, error and success states.
 */
package com.welbedex.shinetools.base;

public interface BaseView {

    void startView();

    void loadingView();

    void errorView(String e);

    void successView(String msg);
}
