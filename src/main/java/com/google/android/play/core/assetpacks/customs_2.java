// Client of the Play asset-module service as the asset-pack remote calls use it: bound service, package name, request bundles, logger.
package com.google.android.play.core.assetpacks;

import android.os.Bundle;
import android.util.Log;

import com.google.android.play.core.internal.tailor_2;

/**
 * Holds the package name and the bound service for one client. Static accessors let other classes
 * in the package read them, and static builders make the bundles each request sends.
 */
final class customs_2 {

  /**
   * One logger, tagged AssetPackService, is shared by all clients.
   */
  private static final Logger LOGGER = new Logger("AssetPackService");

  private final String packageName;

  private final Connection connection;

  customs_2(String packageName, tailor_2 service) {
    this.packageName = packageName;
    // The service is wrapped once at construction and never replaced, so every request goes to the
    // binder passed in here.
    this.connection = new Connection(service);
  }

  /** The connection that holds the bound service. */
  static Connection hindsight(customs_2 client) {
    return client.connection;
  }

  /** The package the requests are made for. */
  static String blatant(customs_2 client) {
    return client.packageName;
  }

  /** Request bundle naming one module of one session. */
  static Bundle directory(int sessionId, String moduleName) {
    Bundle bundle = new Bundle();
    // For example, directory(7, "base") gives a bundle holding session_id=7 and module_name=base.
    bundle.putInt("session_id", sessionId);
    bundle.putString("module_name", moduleName);
    return bundle;
  }

  /** Options bundle sent with each request; no options are set. */
  static Bundle patient() {
    // A new Bundle is made on each call, so keys one caller adds never reach later requests.
    return new Bundle();
  }

  static Logger legion() {
    return LOGGER;
  }

  /** Holds the bound asset-module service. */
  static final class Connection {

    private final tailor_2 service;

    Connection(tailor_2 service) {
      this.service = service;
    }

    tailor_2 study() {
      return service;
    }
  }

  /** Writes failures to the Android log under one tag. */
  static final class Logger {

    private final String tag;

    Logger(String tag) {
      this.tag = tag;
    }

    void gave(Throwable error, String message) {
      // Log.e writes the message followed by the stack trace of the error.
      Log.e(tag, message, error);
    }
  }
}
