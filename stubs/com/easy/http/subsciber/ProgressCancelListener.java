// Stands in for EasyHttp's ProgressCancelListener (not served): told when the user cancels a
// request's progress dialog.
package com.easy.http.subsciber;

public interface ProgressCancelListener {
    void onCancelProgress();
}
