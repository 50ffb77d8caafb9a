/*
 * Makes sure a named activity, service or provider is enabled through PackageManager. density does
 * nothing when the current enabled setting is 1 (enabled) or 2 (disabled). For any other setting
 * it looks the component up in the package's info, and it returns early only when it finds an
 * entry that reports itself enabled. Otherwise it sets state 1 with flag 1.
 */
package com.google.android.play.core.internal;

import android.content.ComponentName;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class Libyan_2 {

    /** Enables the component unless it is already enabled, explicitly or by its manifest default. */
    public static void density(PackageManager packageManager, ComponentName componentName, int i) {
        int componentEnabledSetting = packageManager.getComponentEnabledSetting(componentName);
        if (componentEnabledSetting != 1) {
            if (componentEnabledSetting != 2) {
                String packageName = componentName.getPackageName();
                String className = componentName.getClassName();
                try {
                    // If the package is not found, the catch below skips the lookup and control
                    // reaches the enable call.
                    PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 516);
                    ComponentInfo[][] componentArrays = {packageInfo.activities, packageInfo.services, packageInfo.providers};
                    ComponentInfo match = null;
                    // Searches activities, then services, then providers, skipping null arrays and
                    // stopping at the first entry whose name equals the class name.
                    for (int index = 0; index < 3 && match == null; index++) {
                        ComponentInfo[] components = componentArrays[index];
                        if (components != null) {
                            int length = components.length;
                            int j = 0;
                            while (true) {
                                if (j >= length) {
                                    break;
                                }
                                ComponentInfo candidate = components[j];
                                if (candidate.name.equals(className)) {
                                    match = candidate;
                                    break;
                                }
                                j++;
                            }
                        }
                    }
                    // A missing entry or a disabled one falls through to enabling. For example,
                    // setting 0 with a matching entry whose isEnabled is false leads to
                    // setComponentEnabledSetting.
                    if (match != null && match.isEnabled()) {
                        return;
                    }
                } catch (PackageManager.NameNotFoundException unused) {
                }
            }
            packageManager.setComponentEnabledSetting(componentName, 1, 1);
        }
    }
}
