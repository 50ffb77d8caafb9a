/*
 * Gives Robolectric tests the content providers that must exist before the SDK starts. Every test
 * that starts the SDK calls providers before TelsavioLibSdk.init.
 */
package testsupport

import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import org.robolectric.Robolectric

/** What Android does when it starts the app's process, and Robolectric leaves out. */
object AppStart {
    /** Creates the manifest's content providers in their order, as the system does before Application.onCreate. */
    @Suppress("UNCHECKED_CAST")
    fun providers(context: Context) {
        // GET_META_DATA fills in each ProviderInfo's meta-data, and create passes that
        // ProviderInfo on to the provider.
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
        // orEmpty handles a package whose providers array is null, where nothing is created.
        for (provider in info.providers.orEmpty()) {
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
        }
    }
}
