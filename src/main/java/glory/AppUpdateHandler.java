package glory;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.bunny_2;

import com.google.android.play.core.appupdate.everywhere_2;
import com.google.android.play.core.appupdate.mink_2;
import com.google.android.play.core.install.InstallException;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.gave_2;
import com.google.android.play.core.install.model.study_2;
import com.google.android.play.core.install.model.younger_2;
import com.google.android.play.core.tasks.reasonably_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Update manager whose update availability and install progress are kept in memory
 * and driven through its public methods.
 */
public class AppUpdateHandler implements mink_2 {

    private final everywhere_2 installManager;

    /**
     * Holds update type codes, 0 and 1 in practice, replaced on each availability call.
     */
    private final List updateTypes = new ArrayList<>();

    private final Context context;

    // install status code, 0 while no install is in progress
    @younger_2
    private int state = 0;

    @gave_2
    private int installErrorCode = 0;

    private boolean updateAvailable = false;

    private int availability = 0;

    @bunny_2
    private Integer stalenessDays = null;

    private int priority = 0;

    private long bytesDownloaded = 0;

    private long totalBytesToDownload = 0;

    private boolean flexiblePending = false;

    private boolean immediatePending = false;

    /**
     * Set only when gave() succeeds, and cleared by reset or completion.
     */
    private boolean installRequested = false;

    @bunny_2
    @com.google.android.play.core.install.model.mink_2
    private Integer updateType;

    public AppUpdateHandler(final Context context) {
        this.installManager = new everywhere_2(context);
        this.context = context;
    }

    @bunny_2
    @com.google.android.play.core.install.model.mink_2
    public Integer getUpdateType() {
        return updateType;
    }

    /**
     * Only acts from state 1 or 2. State 11 is published to flexible listeners, while the
     * immediate type goes straight into gave(), which moves 11 on to 3.
     */
    public void startInstall() {
        if (state == 2 || state == 1) {
            state = 11;
            bytesDownloaded = 0;
            totalBytesToDownload = 0;
            if (Integer.valueOf(0).equals(this.updateType)) {
                updateInstallState();
            } else if (Integer.valueOf(1).equals(this.updateType)) {
                gave();
            }
        }
    }

    /**
     * State 5 is held only long enough to notify flexible listeners, and then drops back to 0.
     * updateType must still be set when the check runs, so it is cleared afterwards.
     */
    public void failInstall() {
        if (state == 2 || state == 1) {
            state = 5;
            if (Integer.valueOf(0).equals(this.updateType)) {
                updateInstallState();
            }
            this.updateType = null;
            immediatePending = false;
            state = 0;
        }
    }

    /**
     * Runs only from state 3. It also clears availability, so updateAvailabilityCode() returns 1
     * until an update is set again.
     */
    public void resetInstall() {
        if (state == 3) {
            state = 4;

            updateAvailable = false;
            availability = 0;
            stalenessDays = null;
            priority = 0;
            bytesDownloaded = 0;
            totalBytesToDownload = 0;
            immediatePending = false;
            installRequested = false;

            if (Integer.valueOf(0).equals(this.updateType)) {
                updateInstallState();
            }
            updateType = null;

            state = 0;
        }
    }

    /**
     * Same order as failInstall(), but with state 6 published before the reset to 0.
     */
    public void cancelInstall() {
        if (state == 2 || state == 1) {
            state = 6;
            if (Integer.valueOf(0).equals(this.updateType)) {
                updateInstallState();
            }
            this.updateType = null;
            immediatePending = false;
            state = 0;
        }
    }

    /**
     * Replaces any earlier type list, so only this one type is offered afterwards.
     */
    public void setUpdateAvailableForType(final int availability, @com.google.android.play.core.install.model.mink_2 final int updateType) {
        updateAvailable = true;
        this.updateTypes.clear();
        this.updateTypes.add(updateType);

        this.availability = availability;
    }

    public void setUpdateAvailableForAnyType(final int availability) {
        updateAvailable = true;
        this.updateTypes.clear();
        this.updateTypes.add(0);
        this.updateTypes.add(1);

        this.availability = availability;
    }

    /**
     * Ignored unless an update has been marked available.
     */
    public void setPriority(final int priority) {
        if (updateAvailable) {
            this.priority = priority;
        }
    }

    /**
     * Ignored unless an update is available, and null is kept as given.
     */
    public void setStalenessDays(@bunny_2 final Integer stalenessDays) {
        if (updateAvailable) {
            this.stalenessDays = stalenessDays;
        }
    }

    /**
     * Either pending flag allows this, but only flexiblePending is cleared. immediatePending stays
     * set until a fail, cancel, completion or clearPending().
     */
    public void requestInstall() {
        if (flexiblePending || immediatePending) {
            flexiblePending = false;
            state = 1;
            if (Integer.valueOf(0).equals(this.updateType)) {
                updateInstallState();
            }
        }
    }

    /**
     * Ignored outside state 2, so call markDownloaded() first.
     */
    public void setTotalBytesToDownload(final long totalBytesToDownload) {
        if (state == 2) {
            this.totalBytesToDownload = totalBytesToDownload;
            if (Integer.valueOf(0).equals(this.updateType)) {
                updateInstallState();
            }
        }
    }

    public void setBytesDownloaded(final long bytesDownloaded) {
        // A value above the current total is dropped. With a total of 100, 150 is ignored and 100
        // is kept, so set the total first.
        if (state == 2 && bytesDownloaded <= totalBytesToDownload) {
            this.bytesDownloaded = bytesDownloaded;
            if (Integer.valueOf(0).equals(this.updateType)) {
                updateInstallState();
            }
        }
    }

    /**
     * Publishes 5 and then returns to 0. updateAvailable stays true, so the update is reported as
     * available again.
     */
    public void completeInstall() {
        if (state == 3) {
            state = 5;

            if (Integer.valueOf(0).equals(this.updateType)) {
                updateInstallState();
            }
            this.updateType = null;
            installRequested = false;
            immediatePending = false;
            state = 0;
        }
    }

    /**
     * Moves state 1 to 2, the only state in which byte counts are accepted.
     */
    public void markDownloaded() {
        if (state == 1) {
            state = 2;
            if (Integer.valueOf(0).equals(this.updateType)) {
                updateInstallState();
            }
        }
    }

    /**
     * The four overloads all defer to acceptUpdate(). Activity, request code and install state are
     * not used.
     */
    @Override
    public final boolean density(com.google.android.play.core.appupdate.density_2 density, Activity activity,
            com.google.android.play.core.appupdate.younger_2 younger, int i) {
        return acceptUpdate(density, younger);
    }

    @Override
    public final boolean reasonably(com.google.android.play.core.appupdate.density_2 appUpdateInfo,
            com.google.android.play.core.common.density_2 installState,
            com.google.android.play.core.appupdate.younger_2 appUpdateOptions, int i) {
        return acceptUpdate(appUpdateInfo, appUpdateOptions);
    }

    @Override
    public boolean residential(com.google.android.play.core.appupdate.density_2 appUpdateInfo,
            @com.google.android.play.core.install.model.mink_2 int appUpdateType, Activity activity, int i) {
        // Options are rebuilt from the bare type, so they match the default built for that type.
        return acceptUpdate(appUpdateInfo,
                com.google.android.play.core.appupdate.younger_2.younger(appUpdateType).density());
    }

    @Override
    public boolean mink(com.google.android.play.core.appupdate.density_2 appUpdateInfo,
            @com.google.android.play.core.install.model.mink_2 int appUpdateType,
            com.google.android.play.core.common.density_2 installState, int i) {
        return acceptUpdate(appUpdateInfo,
                com.google.android.play.core.appupdate.younger_2.younger(appUpdateType).density());
    }

    @Override
    public void study(com.google.android.play.core.install.density_2 listener) {
        installManager.younger(listener);
    }

    @Override
    public void puzzle(com.google.android.play.core.install.density_2 listener) {
        installManager.reasonably(listener);
    }

    @Override
    public final com.google.android.play.core.tasks.younger_2<Integer> everywhere(
            com.google.android.play.core.appupdate.density_2 appUpdateInfo, Activity activity,
            com.google.android.play.core.appupdate.younger_2 updateType) {
        // A rejected update fails with code -6 instead of returning a result.
        return acceptUpdate(appUpdateInfo, updateType)
                ? reasonably_2.study(android.app.Activity.RESULT_OK)
                : reasonably_2.younger(new InstallException(-6));
    }

    /**
     * A preset error code takes precedence over any state. From 11 this succeeds and moves to 3, a
     * repeat in 3 fails with -8, and any other state fails with -7.
     */
    @Override
    public com.google.android.play.core.tasks.younger_2<Void> gave() {
        if (this.installErrorCode != 0) {
            return reasonably_2.younger(new InstallException(this.installErrorCode));
        }
        if (state == 11) {
            state = 3;
            installRequested = true;
            if (Integer.valueOf(0).equals(this.updateType)) {
                updateInstallState();
            }
            return reasonably_2.study(null);
        }
        if (state == 3) {
            return reasonably_2.younger(new InstallException(-8));
        }
        return reasonably_2.younger(new InstallException(-7));
    }

    /**
     * Accepted either when the info allows these options, or when the options equal the default
     * for their type and that type is allowed. The other pending flag is left untouched.
     */
    private final boolean acceptUpdate(com.google.android.play.core.appupdate.density_2 appUpdateInfo,
            com.google.android.play.core.appupdate.younger_2 updateType) {
        if (appUpdateInfo.reasonably(updateType) ||
                com.google.android.play.core.appupdate.younger_2.gave(updateType.mink()).equals(updateType)
                        && appUpdateInfo.study(updateType.mink())) {
            // update type 1 is the immediate flow, any other the flexible one
            if (updateType.mink() == 1) {
                immediatePending = true;
                this.updateType = 1;
            } else {
                flexiblePending = true;
                this.updateType = 0;
            }
            return true;
        }
        return false;
    }

    /**
     * Any nonzero code makes gave() and younger() fail with it, and 0 removes the failure.
     */
    public void setInstallErrorCode(@gave_2 final int errorCode) {
        this.installErrorCode = errorCode;
    }

    @Override
    public com.google.android.play.core.tasks.younger_2<com.google.android.play.core.appupdate.density_2> younger() {
        if (this.installErrorCode != 0) {
            return reasonably_2.younger(new InstallException(this.installErrorCode));
        }

        PendingIntent immediatePendingIntent = null;
        PendingIntent flexiblePendingIntent = null;
        PendingIntent immediateSecondaryIntent = null;
        PendingIntent updateIntent = null;
        if (updateAvailabilityCode() == 2) {
            if (updateTypes.contains(0)) {
                flexiblePendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(), pendingIntentFlags());
                updateIntent = PendingIntent.getBroadcast(context, 0, new Intent(), pendingIntentFlags());
            }
            if (updateTypes.contains(1)) {
                immediatePendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(), pendingIntentFlags());
                immediateSecondaryIntent = PendingIntent.getBroadcast(context, 0, new Intent(), pendingIntentFlags());
            }
        }

        return reasonably_2.study(com.google.android.play.core.appupdate.density_2.loyalty(
                context.getPackageName(),
                availability,
                updateAvailabilityCode(),
                state,
                stalenessDays,
                priority,
                bytesDownloaded,
                totalBytesToDownload,
                0,
                0,
                immediatePendingIntent,
                flexiblePendingIntent,
                immediateSecondaryIntent,
                updateIntent));
    }

    /**
     * 2 when available and state is 0, 4, 5 or 6, 3 when available during any other state, and 1
     * when not available.
     */
    @study_2
    private final int updateAvailabilityCode() {
        if (updateAvailable) {
            if (state == 0 ||
                    state == 4 ||
                    state == 5 ||
                    state == 6) {
                return 2;
            } else {
                return 3;
            }
        } else {
            return 1;
        }
    }

    /**
     * FLAG_IMMUTABLE exists only from API 23, so older releases get no flags.
     */
    private static int pendingIntentFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PendingIntent.FLAG_IMMUTABLE;
        } else {
            return 0;
        }
    }

    public boolean isInstallRequested() {
        return installRequested;
    }

    public boolean isFlexiblePending() {
        return flexiblePending;
    }

    public boolean isImmediatePending() {
        return immediatePending;
    }

    /**
     * Returns to state 0 without notifying listeners.
     */
    public void clearPending() {
        if (flexiblePending || immediatePending) {
            flexiblePending = false;
            immediatePending = false;
            this.updateType = null;
            state = 0;
        }
    }

    /**
     * Availability code, priority and the type list are kept.
     */
    public void clearAvailability() {
        updateAvailable = false;
        stalenessDays = null;
    }

    /**
     * Sends a snapshot of the current fields, so it must run after they change.
     */
    private void updateInstallState() {
        installManager.everywhere(InstallState.reasonably(
                state,
                bytesDownloaded,
                totalBytesToDownload,
                installErrorCode,
                context.getPackageName()));
    }
}
