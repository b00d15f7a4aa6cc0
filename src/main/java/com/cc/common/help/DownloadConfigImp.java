/*
 * Two callbacks telling the caller whether the config download succeeded.
 */
package com.cc.common.help;

/**
 * Result of BaseHelperManager.downloadConfig.
 */
public interface DownloadConfigImp {

    void downloadSucess();

    void downloadFaild();
}
