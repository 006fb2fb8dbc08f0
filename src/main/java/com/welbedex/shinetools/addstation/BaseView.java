/*
 * Screen callbacks for toggling a loading state and reporting three kinds of error.
 */
package com.welbedex.shinetools.addstation;

public interface BaseView {

    void hideLoading();

    void showError(String error);

    void showLoading();

    void showResultError(String error);

    void showServerError(String error);

}
