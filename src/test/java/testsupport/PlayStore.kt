/*
 * serveInstallReferrer installs a Play Store package and declares its referrer service with an
 * intent filter for the bind action. It then makes Robolectric hand the given binder to any
 * bindService for that action and component, so the client connects in-process and reads the
 * referrer from the returned bundle.
 */
package testsupport

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Bundle
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import org.robolectric.Shadows.shadowOf

/** The Play Store app as the install-referrer client finds it on a device: it hands over the referrer. */
object PlayStore {
    private const val ACTION = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"

    fun serveInstallReferrer(context: Context, referrer: String) {
        val service = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val packages = shadowOf(context.packageManager)
        packages.installPackage(PackageInfo().apply { packageName = service.packageName; versionCode = 83_000_000 })
        packages.addServiceIfNotPresent(service)
        packages.addIntentFilterForService(service, IntentFilter(ACTION))
        val binder = object : IGetInstallReferrerService.Stub() {
            // The request bundle is ignored, and every call returns the same referrer with fixed
            // timestamps: the install begins 60 seconds after the click.
            override fun c(request: Bundle?): Bundle = Bundle().apply {
                putString("install_referrer", referrer)
                putLong("referrer_click_timestamp_seconds", 1_700_000_000L)
                putLong("install_begin_timestamp_seconds", 1_700_000_060L)
            }
        }
        // The cast throws ClassCastException unless context is the Application itself.
        shadowOf(context as android.app.Application).setComponentNameAndServiceForBindServiceForIntent(
            Intent(ACTION).setComponent(service), service, binder)
    }
}
