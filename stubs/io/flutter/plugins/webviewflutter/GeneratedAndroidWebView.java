// Stand-in for the webview_flutter_android plugin's generated channel code: the permission
// request API that its host-side setup calls, and the error envelope of its replies.
package io.flutter.plugins.webviewflutter;

import java.util.ArrayList;
import java.util.List;

public class GeneratedAndroidWebView {
    public interface PermissionRequestHostApi {
        void grant(Long instanceId, List<String> resources);

        void deny(Long instanceId);
    }

    /** [text, class name, cause and stack trace] of an exception, as the reply of a failed call. */
    public static ArrayList<Object> wrapError(Throwable exception) {
        ArrayList<Object> errorList = new ArrayList<>(3);
        errorList.add(exception.toString());
        errorList.add(exception.getClass().getSimpleName());
        errorList.add("Cause: " + exception.getCause() + ", Stacktrace: " + android.util.Log.getStackTraceString(exception));
        return errorList;
    }
}
