/*
 * Two callbacks splitting a permission request's outcome into granted and denied lists.
 */
package com.cc.common.ui;

import java.util.List;

/**
 * Result of BaseActivity.checkPermissions.
 */
public interface CheckPermissionImp {

    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
