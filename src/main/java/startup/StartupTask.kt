/*
 * Each run call reads InstallTracker.openCount at that moment and hands it to
 * UserAnalytics.setAppStartNum; @JvmStatic lets Java callers invoke StartupTask.run directly.
 */
package startup

import android.app.Application
import carry.UserAnalytics
import com.bribeza.base.install.InstallTracker

/**
 * The per-launch start work: the open count that the install chain keeps goes to analytics as the
 * start-count user property.
 */
object StartupTask {
    @JvmStatic
    fun run(app: Application) {
        UserAnalytics.setAppStartNum(InstallTracker.openCount)
    }
}
