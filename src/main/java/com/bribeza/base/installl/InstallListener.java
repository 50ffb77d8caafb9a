/*
 * Callbacks through which InstallReferrerManager announces readiness, a Play source and the final
 * attribution result.
 */
package com.bribeza.base.installl;

import com.bribeza.base.installl.bean.InstallInfoBean;

public interface InstallListener {

  void onReady();

  void onGpSource();

  void onInstallResult(boolean isGpSource, InstallInfoBean bean);
}
