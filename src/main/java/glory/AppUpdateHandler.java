/*
 * Implements AppUpdateManager entirely in memory, with the caller driving every step by hand. The
 * caller first sets availability through setUpdateAvailableFor*. The app's startUpdateFlow* calls
 * pass through acceptUpdate, which records the chosen type and a pending flag. The caller then
 * steps the status through requestInstall, markDownloaded, the byte setters, startInstall,
 * completeUpdate and completeInstall or resetInstall. Most steps act only from specific state
 * values, so calls made out of order are silently ignored. getAppUpdateInfo builds a snapshot from
 * the current fields, and each change is published to listeners through installManager, but only
 * while the type is 0.
 */
package glory;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Nullable;

import com.google.android.play.core.appupdate.everywhere_2;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallException;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallErrorCode;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Update manager whose update availability and install progress are kept in memory
 * and driven through its public methods.
 */
public class AppUpdateHandler implements AppUpdateManager {

    /**
     * Both listener registration and InstallState publishing go through this object, which is
     * built from the same context.
     */
    private final everywhere_2 installManager;

    /**
     * Raw list of update type ints (0 and/or 1), replaced as a whole by setUpdateAvailableFor*;
     * getAppUpdateInfo reads it only to decide which pending intents to build.
     */
    private final List updateTypes = new ArrayList<>();

    /**
     * Supplies the package name for snapshots and published states, and the context for pending
     * intents.
     */
    private final Context context;

    // install status code, 0 while no install is in progress
    @InstallStatus
    private int state = 0;

    /**
     * Besides failing completeUpdate and getAppUpdateInfo, this code is copied into every
     * published InstallState.
     */
    @InstallErrorCode
    private int installErrorCode = 0;

    /**
     * Gates setPriority and setStalenessDays and decides whether updateAvailabilityCode returns 1;
     * cleared by resetInstall and clearAvailability.
     */
    private boolean updateAvailable = false;

    /**
     * Stored as given and passed straight into the AppUpdateInfo snapshot; only resetInstall sets
     * it back to 0.
     */
    private int availability = 0;

    /**
     * Null means no staleness is reported.
     */
    @Nullable
    private Integer stalenessDays = null;

    private int priority = 0;

    /**
     * setBytesDownloaded rejects values above totalBytesToDownload, so the total must be set
     * first.
     */
    private long bytesDownloaded = 0;

    private long totalBytesToDownload = 0;

    /**
     * Set by acceptUpdate for any type other than 1; requestInstall and clearPending clear it.
     */
    private boolean flexiblePending = false;

    /**
     * Unlike the flexible flag, requestInstall leaves this set; it is cleared only by the failing,
     * cancelling, resetting and completing transitions or by clearPending.
     */
    private boolean immediatePending = false;

    /**
     * Set only when completeUpdate() succeeds, and cleared by reset or completion.
     */
    private boolean installRequested = false;

    /**
     * 0 for flexible, 1 for immediate, null when no flow has been accepted; only 0 causes state
     * changes to be published to listeners.
     */
    @Nullable
    @com.google.android.play.core.install.model.AppUpdateType
    private Integer updateType;

    public AppUpdateHandler(final Context context) {
        this.installManager = new everywhere_2(context);
        this.context = context;
    }

    @Nullable
    @com.google.android.play.core.install.model.AppUpdateType
    public Integer getUpdateType() {
        return updateType;
    }

    /**
     * Only acts from state 1 or 2. State 11 is published to flexible listeners, while the
     * immediate type goes straight into completeUpdate(), which moves 11 on to 3.
     */
    public void startInstall() {
        if (state == 2 || state == 1) {
            state = 11;
            // Download progress starts over at 0 of 0 for the install step.
            bytesDownloaded = 0;
            totalBytesToDownload = 0;
            // With a null type, state stays at 11 and nothing is published.
            if (Integer.valueOf(0).equals(this.updateType)) {
                updateInstallState();
            } else if (Integer.valueOf(1).equals(this.updateType)) {
                completeUpdate();
            }
        }
    }

    /**
     * Publishes 5 (flexible only), then drops the type and returns to 0, so getAppUpdateInfo again
     * reports code 2 when an update is still available.
     */
    public void failInstall() {
        if (state == 2 || state == 1) {
            state = 5;
            if (Integer.valueOf(0).equals(this.updateType)) {
                updateInstallState();
            }
            // The type is cleared before state goes back to 0, so the return to 0 is never
            // published.
            this.updateType = null;
            immediatePending = false;
            state = 0;
        }
    }

    /**
     * Only acts from state 3; it wipes all availability data, so a later getAppUpdateInfo reports
     * code 1 until availability is set again.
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

            // The fields are cleared before publishing, so listeners receive state 4 with 0 bytes
            // downloaded and 0 total.
            if (Integer.valueOf(0).equals(this.updateType)) {
                updateInstallState();
            }
            updateType = null;

            state = 0;
        }
    }

    /**
     * Same shape as failInstall, except that listeners see 6 instead of 5.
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
     * Replaces any earlier types with just this one; state and the pending flags are untouched.
     */
    public void setUpdateAvailableForType(final int availability, @com.google.android.play.core.install.model.AppUpdateType final int updateType) {
        updateAvailable = true;
        this.updateTypes.clear();
        this.updateTypes.add(updateType);

        this.availability = availability;
    }

    /**
     * Allows both type 0 and type 1, so getAppUpdateInfo builds all four pending intents.
     */
    public void setUpdateAvailableForAnyType(final int availability) {
        updateAvailable = true;
        this.updateTypes.clear();
        this.updateTypes.add(0);
        this.updateTypes.add(1);

        this.availability = availability;
    }

    /**
     * Ignored unless an update is available, so call this after setUpdateAvailableFor*; the same
     * holds for setStalenessDays.
     */
    public void setPriority(final int priority) {
        if (updateAvailable) {
            this.priority = priority;
        }
    }

    public void setStalenessDays(@Nullable final Integer stalenessDays) {
        if (updateAvailable) {
            this.stalenessDays = stalenessDays;
        }
    }

    /**
     * Works from any state as long as a flow was accepted, forcing state to 1; only the flexible
     * flag is consumed here.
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
     * Only accepted while state is 2, that is, after markDownloaded.
     */
    public void setTotalBytesToDownload(final long totalBytesToDownload) {
        if (state == 2) {
            this.totalBytesToDownload = totalBytesToDownload;
            if (Integer.valueOf(0).equals(this.updateType)) {
                updateInstallState();
            }
        }
    }

    /**
     * For example, with a total of 100, 60 is stored and published, while 150 is dropped.
     */
    public void setBytesDownloaded(final long bytesDownloaded) {
        if (state == 2 && bytesDownloaded <= totalBytesToDownload) {
            this.bytesDownloaded = bytesDownloaded;
            if (Integer.valueOf(0).equals(this.updateType)) {
                updateInstallState();
            }
        }
    }

    /**
     * Only from state 3, reached through completeUpdate; it publishes 5 and then returns
     * everything to state 0.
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
     * Moves state from 1 to 2, the only state in which the byte setters take effect.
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
     * The activity and request code are ignored; the result depends only on acceptUpdate.
     */
    @Override
    public final boolean startUpdateFlowForResult(com.google.android.play.core.appupdate.AppUpdateInfo density, Activity activity,
            com.google.android.play.core.appupdate.AppUpdateOptions younger, int i) {
        return acceptUpdate(density, younger);
    }

    @Override
    public final boolean startUpdateFlowForResult(com.google.android.play.core.appupdate.AppUpdateInfo appUpdateInfo,
            com.google.android.play.core.common.IntentSenderForResultStarter installState,
            com.google.android.play.core.appupdate.AppUpdateOptions appUpdateOptions, int i) {
        return acceptUpdate(appUpdateInfo, appUpdateOptions);
    }

    @Override
    public boolean startUpdateFlowForResult(com.google.android.play.core.appupdate.AppUpdateInfo appUpdateInfo,
            @com.google.android.play.core.install.model.AppUpdateType int appUpdateType, Activity activity, int i) {
        // The bare type int is wrapped into default options, so acceptUpdate's second accept path
        // applies.
        return acceptUpdate(appUpdateInfo,
                com.google.android.play.core.appupdate.AppUpdateOptions.newBuilder(appUpdateType).build());
    }

    @Override
    public boolean startUpdateFlowForResult(com.google.android.play.core.appupdate.AppUpdateInfo appUpdateInfo,
            @com.google.android.play.core.install.model.AppUpdateType int appUpdateType,
            com.google.android.play.core.common.IntentSenderForResultStarter installState, int i) {
        return acceptUpdate(appUpdateInfo,
                com.google.android.play.core.appupdate.AppUpdateOptions.newBuilder(appUpdateType).build());
    }

    // The served AppUpdateManager also has a launcher overload; like the four above it defers to
    // acceptUpdate() and does not use the launcher.
    @Override
    public final boolean startUpdateFlowForResult(com.google.android.play.core.appupdate.AppUpdateInfo appUpdateInfo,
            androidx.activity.result.ActivityResultLauncher<androidx.activity.result.IntentSenderRequest> launcher,
            com.google.android.play.core.appupdate.AppUpdateOptions appUpdateOptions) {
        return acceptUpdate(appUpdateInfo, appUpdateOptions);
    }

    @Override
    public void registerListener(com.google.android.play.core.install.InstallStateUpdatedListener listener) {
        installManager.younger(listener);
    }

    @Override
    public void unregisterListener(com.google.android.play.core.install.InstallStateUpdatedListener listener) {
        installManager.reasonably(listener);
    }

    /**
     * Returns RESULT_OK when the flow is accepted, otherwise fails with InstallException(-6);
     * nothing is launched.
     */
    @Override
    public final com.google.android.gms.tasks.Task<Integer> startUpdateFlow(
            com.google.android.play.core.appupdate.AppUpdateInfo appUpdateInfo, Activity activity,
            com.google.android.play.core.appupdate.AppUpdateOptions updateType) {
        return acceptUpdate(appUpdateInfo, updateType)
                ? Tasks.forResult(android.app.Activity.RESULT_OK)
                : Tasks.forException(new InstallException(-6));
    }

    @Override
    public com.google.android.gms.tasks.Task<Void> completeUpdate() {
        // A set error code takes precedence over any state check.
        if (this.installErrorCode != 0) {
            return Tasks.forException(new InstallException(this.installErrorCode));
        }
        // Success only from 11, which startInstall produces; this also marks installRequested
        // until completeInstall or resetInstall.
        if (state == 11) {
            state = 3;
            installRequested = true;
            if (Integer.valueOf(0).equals(this.updateType)) {
                updateInstallState();
            }
            return Tasks.forResult(null);
        }
        // Calling again while in 3 fails with -8; any other state fails with -7.
        if (state == 3) {
            return Tasks.forException(new InstallException(-8));
        }
        return Tasks.forException(new InstallException(-7));
    }

    /**
     * Accepts when the options themselves are allowed, or when they equal the defaults for their
     * type and that type int is allowed. State is not checked, and a later call overwrites
     * updateType without clearing the other type's pending flag.
     */
    private final boolean acceptUpdate(com.google.android.play.core.appupdate.AppUpdateInfo appUpdateInfo,
            com.google.android.play.core.appupdate.AppUpdateOptions updateType) {
        if (appUpdateInfo.isUpdateTypeAllowed(updateType) ||
                com.google.android.play.core.appupdate.AppUpdateOptions.defaultOptions(updateType.appUpdateType()).equals(updateType)
                        && appUpdateInfo.isUpdateTypeAllowed(updateType.appUpdateType())) {
            // update type 1 is the immediate flow, any other the flexible one
            if (updateType.appUpdateType() == 1) {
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
     * Any nonzero code makes completeUpdate() and getAppUpdateInfo() fail with it, and 0 removes the failure.
     */
    public void setInstallErrorCode(@InstallErrorCode final int errorCode) {
        this.installErrorCode = errorCode;
    }

    /**
     * Fails with the stored error code if one is set; otherwise snapshots the current fields,
     * passes 0 for two values and an empty map.
     */
    @Override
    public com.google.android.gms.tasks.Task<com.google.android.play.core.appupdate.AppUpdateInfo> getAppUpdateInfo() {
        if (this.installErrorCode != 0) {
            return Tasks.forException(new InstallException(this.installErrorCode));
        }

        PendingIntent immediatePendingIntent = null;
        PendingIntent flexiblePendingIntent = null;
        PendingIntent immediateSecondaryIntent = null;
        PendingIntent updateIntent = null;
        // Pending intents are built only while the availability code is 2, and only for the types
        // listed in updateTypes.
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

        return Tasks.forResult(com.google.android.play.core.appupdate.AppUpdateInfo.zzb(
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
                updateIntent,
                new java.util.HashMap<>()));
    }

    /**
     * Example: with an update available and state 2, this returns 3; with state 5 it returns 2;
     * with no update it returns 1 whatever the state.
     */
    @UpdateAvailability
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

    private static int pendingIntentFlags() {
        // Immutable pending intents are requested from API 23 onward; older releases get no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PendingIntent.FLAG_IMMUTABLE;
        } else {
            return 0;
        }
    }

    /**
     * True only between a successful completeUpdate and the following completeInstall or
     * resetInstall.
     */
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
     * Abandons an accepted flow from any state, forcing state to 0 without publishing anything.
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
     * Leaves availability, priority and updateTypes untouched; only the available flag and
     * staleness are cleared.
     */
    public void clearAvailability() {
        updateAvailable = false;
        stalenessDays = null;
    }

    /**
     * Publishes the current state, bytes, error code and package name as one InstallState to the
     * listeners registered through installManager.
     */
    private void updateInstallState() {
        installManager.everywhere(InstallState.zza(
                state,
                bytesDownloaded,
                totalBytesToDownload,
                installErrorCode,
                context.getPackageName()));
    }
}
