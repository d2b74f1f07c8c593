// Stand-in for PermissionsDispatcher's PermissionUtils: the served permissionsdispatcher 4.8.0 needs
// AndroidX (androidx.collection, androidx.core), which this support-library app does not carry, so
// it cannot load here. Only the member this app calls.
package permissions.dispatcher;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionUtils {

    public static boolean hasSelfPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
