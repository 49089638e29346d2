/*
 * Stores values in the private shared-preferences file openapi_file_pri under keys prefixed with
 * "openApi", encrypting each value with CryptoUtils on save and decrypting it on read. Every
 * method is static synchronized, so reads, saves and clears through this class serialize on one
 * class lock, and commit() writes synchronously. A missing entry or an empty decryption result
 * reads back as "".
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class OpenApiStorage {

    /**
     * This method has an empty body.
     */
    public static synchronized void reset() {}

    public static synchronized String readOpenApi(Context context, String key) {
        String stored = SharedStore.getString(context, "openapi_file_pri", "openApi" + key, "");
        if (StringUtils.isEmpty(stored)) {
            return "";
        }
        String decrypted = CryptoUtils.decrypt(CryptoUtils.getKey(), stored);
        return StringUtils.isEmpty(decrypted) ? "" : decrypted;
    }

    public static synchronized void clearAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences("openapi_file_pri", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        if (edit != null) {
            edit.clear();
            edit.commit();
        }
    }

    public synchronized static void saveOpenApi(Context context, String key, String value) {
        // Any failure, including one during encryption, is swallowed, so callers cannot tell that
        // a save did not happen.
        try {
            SharedPreferences sp = context.getSharedPreferences("openapi_file_pri", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            if (edit != null) {
                edit.putString("openApi" + key, CryptoUtils.encrypt(CryptoUtils.getKey(), value));
                edit.commit();
            }
        } catch (Throwable e) {
        }
    }
}
