/*
 * Decides where analytics shared preferences and databases live on a file-based-encryption device,
 * and moves them there before they are opened. getSharedPreferences, prepareDatabase and
 * prepareDatabaseContext first run a move step for the name, then ask getStorageContext for the
 * context to open with. That context is device-protected only while the user is locked. A move
 * into device-protected storage leaves an empty flag file; a later unlocked call that finds the
 * flag moves the data back and deletes the flag. Static maps remember handled names, so each name
 * migrates at most once per process.
 */
package com.vivo.analytics.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.UserManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.vivo.analytics.config2.ManifestParser;
import com.vivo.analytics.internal.log.Logger;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class FbeStorageUtil {
    /**
     * Separate prefixes keep a preference file's flag apart from a same-named database's flag. For
     * example, name "x" gives flags vivo_analytics_fbe_sp_x and vivo_analytics_fbe_sqlite_x.
     */
    private static final String SP_FLAG_PREFIX = "vivo_analytics_fbe_sp_";
    private static final String SQLITE_FLAG_PREFIX = "vivo_analytics_fbe_sqlite_";

    public static final String FBE_DIR_NAME = "vivo_data_fbe_dir";
    private static final String TAG = "FBEUtil";

    /**
     * Maps a name to true once that store was migrated in this process, and entries are never
     * removed. Each map is also the monitor its move step locks on, so preference and database
     * moves don't block each other.
     */
    private static ConcurrentHashMap<String,Boolean> movedSpFlags=new ConcurrentHashMap<>(12);
    private static ConcurrentHashMap<String,Boolean> movedDbFlags=new ConcurrentHashMap<>(12);

    /**
     * Returns true, so the migration branch in getSharedPreferences and prepareDatabase runs on
     * every call.
     */
    private static boolean isFbeSupported() {
        return true;
    }

    /**
     * Resolves oldPath through this context's getDatabasePath and renames the file inside the same
     * directory, so it acts in whichever storage area the context points at. Returns false when
     * the file is absent or renameTo fails.
     */
    private static boolean renameDatabase(Context context,String oldPath,String newPath){


        File db= context.getDatabasePath(oldPath);

        boolean result=false;
        if(db!=null && db.exists()){
            result=db.renameTo(new File(db.getParentFile(),newPath));


            if (Logger.DEBUG) {
                Logger.debug(TAG, "rename database file from " + oldPath + " to " + newPath+", result: "+result);
            }
        }

        return result;

    }


    /**
     * The move runs before the context is chosen, so the returned context's storage already holds
     * the database named key.
     */
    public static Context prepareDatabaseContext(Context context,String key){
        moveDatabaseIfNeeded(context, key);
        return getStorageContext(context);
    }


    /**
     * Same order as prepareDatabaseContext: migrate first, then open through the context that
     * matches the current lock state.
     */
    public static SharedPreferences getSharedPreferences(@NonNull final Context context,
                                                         String name, int mode) {
        Context fixedContext = context;
        if (isFbeSupported()) {

            moveSharedPrefsIfNeeded(context, name);
            fixedContext = getStorageContext(context);

        }

        SharedPreferences prefs = fixedContext.getSharedPreferences(name, mode);

        return prefs;
    }

    /**
     * A device-protected context never counts as locked. Otherwise the user counts as locked when
     * UserManager is unavailable or reports the user not unlocked. An exception is logged and
     * treated as unlocked.
     */
    private static boolean isUserLocked(Context context) {
        if (context.isDeviceProtectedStorage()) {
            //inside of a device encrypted storage area
            return false;
        } else {
            try {
                final UserManager um = context.getSystemService(UserManager.class);
                return um == null || !um.isUserUnlocked();
            } catch (Throwable e) {
                if (Logger.DEBUG) {
                    Logger.error(TAG, "isUnlock()", e);
                }
            }
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private static Context getDeviceProtectedContext(Context context) {
        if (!context.isDeviceProtectedStorage()) {
            return context.createDeviceProtectedStorageContext();
        } else {
            return context;
        }
    }


    /**
     * When fromDbName is set, the database migrates under that old name and is then renamed to
     * key. Example: fromDbName "old.db", key "new.db", user locked, no flag. old.db moves to
     * device-protected storage, flag vivo_analytics_fbe_sqlite_old.db is created, and the file
     * there is renamed to new.db.
     */
    public static Context prepareDatabase(Context context,String fromDbName,String key){

        Context fixedContext=context;
        String name = key;
        if(!TextUtils.isEmpty(fromDbName)){
            //the database still has its old name, move it under that name
            name = fromDbName;

        }


        if (isFbeSupported()) {

            moveDatabaseIfNeeded(context, name);
            fixedContext = getStorageContext(context);

        }


        if(!TextUtils.isEmpty(fromDbName)){
            // The rename goes through fixedContext, so it acts on the copy in the area just
            // chosen. A missing file is skipped and the result is ignored.
            renameDatabase(fixedContext, fromDbName, key);
        }

        return fixedContext;

    }

    /**
     * Flags sit under vivo_data_fbe_dir in the device-protected files directory, which is readable
     * before unlock, so the locked branch can test them. mkdir's result is ignored; if the
     * directory is missing, createNewFile fails and createFbeFlag logs it.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private static File getFbeFlagFile(Context context, String name) {

        final Context deContext = getDeviceProtectedContext(context);
        File filesDir = deContext.getFilesDir();
        File fbeDir = new File(filesDir, FBE_DIR_NAME);

        if(!fbeDir.exists()){
            fbeDir.mkdir();
        }
        return new File(fbeDir,name);
    }

    private static Context getStorageContext(@NonNull Context context) {
        if (isUserLocked(context)) {
            // User is in FBE locked mode, use device protected area for any pref storage
            return context.createDeviceProtectedStorageContext();

        } else {
            return context;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private static void createFbeFlag(Context context,String fbeFlagPath) {
        final File flag = getFbeFlagFile(context, fbeFlagPath);
        try {
            flag.createNewFile();
        } catch (Exception e) {
            Logger.error(TAG, "createFbeFlagFile", e);
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.N)
    private static boolean hasFbeFlag(Context context,String fbeFlagPath) {

        final File flag = getFbeFlagFile(context, fbeFlagPath);

        return flag.exists();
    }

    /**
     * Returns moveDatabaseFrom's result after a move into device-protected storage and true after
     * a move back. Returns false when the manifest parser reports persistent, when the name was
     * already handled, or when no move is needed.
     */
    private static boolean moveDatabaseIfNeeded(@NonNull final Context context, String dbName) {

        ManifestParser manifestParser = ManifestParser.getInstance(context);
        if (manifestParser.isPersistent()) {
            return false;
        }
        // Unsynchronized fast path. The same test is repeated inside the lock because another
        // thread may have finished the move in between.
        if(movedDbFlags.get(dbName)!=null){
            return false;
        }
        String flagPath=SQLITE_FLAG_PREFIX+dbName;

        if (isUserLocked(context)) {
            // User is in FBE locked mode
            if (!hasFbeFlag(context, flagPath)) {
                // Lock to avoid having many threads
                // trying to migrate the database
                synchronized (movedDbFlags){
                    if(movedDbFlags.get(dbName)!=null){
                        return false;
                    }


                    boolean moved = true;
                    // When the caller already holds a device-protected context, the application
                    // context is the source. Otherwise a new device-protected context pulls the
                    // file out of the caller's context.
                    if (context.isDeviceProtectedStorage()) {
                        moved = context.moveDatabaseFrom(context.getApplicationContext(), dbName);
                    } else {
                        moved = context.createDeviceProtectedStorageContext()
                                .moveDatabaseFrom(context, dbName);
                    }

                    if (Logger.DEBUG) {
                        Logger.debug(TAG, "moveDatabaseFrom ce to de");
                    }

                    // Move took place or the database does not exist, set a flag and carry on
                    createFbeFlag(context, flagPath);
                    // The flag is written even when moved is false, so this name is not moved
                    // again; the map entry then stops all further checks in this process.
                    movedDbFlags.put(dbName, Boolean.valueOf(true));
                    return moved;
                }



            } else {
                if (Logger.DEBUG) {
                    Logger.debug(TAG,
                            "moveDatabaseFrom current mode is fbe and last mode is fbe, no need move");
                }
            }
        } else {
            // A flag seen while unlocked means an earlier locked session pushed the database into
            // device-protected storage, so it must come back.
            if (hasFbeFlag(context, flagPath)) {
                synchronized (movedDbFlags){

                    if(movedDbFlags.get(dbName)!=null){
                        return false;
                    }

                    // this is a migration from FBE locked mode to the normal mode!
                    if (!context.isDeviceProtectedStorage()) {
                        // A device-protected caller skips this move, but the flag is still deleted
                        // and true returned.
                        context.moveDatabaseFrom(context.createDeviceProtectedStorageContext(), dbName);
                    }
                    deleteFbeFlag(context, flagPath);
                    // The database is moved back from device-protected storage before the flag
                    // is removed.
                    movedDbFlags.put(dbName, Boolean.valueOf(true));
                    return true;
                }
            } else {
                if (Logger.DEBUG) {
                    Logger.debug(TAG,
                            "moveDatabaseFrom current mode is normal and last mode is normal, no need move");
                }
            }
        }

        return false;
    }

    /**
     * Same flow and return rules as moveDatabaseIfNeeded, using moveSharedPreferencesFrom, the sp
     * flag prefix and movedSpFlags.
     */
    private static boolean moveSharedPrefsIfNeeded(@NonNull final Context context, String name) {

        ManifestParser manifestParser = ManifestParser.getInstance(context);
        if (manifestParser.isPersistent()) {
            return false;
        }
        if(movedSpFlags.get(name)!=null){
            return false;
        }

        String flagPath=SP_FLAG_PREFIX+name;

        if (isUserLocked(context)) {
            // User is in FBE locked mode
            if (!hasFbeFlag(context, flagPath)) {
                // Lock to avoid having many threads
                // trying to migrate shared prefs
                synchronized (movedSpFlags){
                    if(movedSpFlags.get(name)!=null){
                        return false;
                    }


                    boolean moved = true;
                    if (context.isDeviceProtectedStorage()) {
                        moved = context.moveSharedPreferencesFrom(context.getApplicationContext(), name);
                    } else {
                        moved = context.createDeviceProtectedStorageContext()
                                .moveSharedPreferencesFrom(context, name);
                    }

                    if (Logger.DEBUG) {
                        Logger.debug(TAG, "moveSharedPreferencesFrom ce to de "
                                + (moved ? "ok" : "failed"));
                    }

                    // Move took place or shared prefs do not exist, set a flag and carry on
                    createFbeFlag(context, flagPath);
                    movedSpFlags.put(name, Boolean.valueOf(true));
                    return moved;
                }



            } else {
                if (Logger.DEBUG) {
                    Logger.debug(TAG,
                            "moveSharedPreferencesFrom current mode is fbe and last mode is fbe, no need move");
                }
            }
        } else {
            if (hasFbeFlag(context, flagPath)) {
                synchronized (movedSpFlags){

                    if(movedSpFlags.get(name)!=null){
                        return false;
                    }

                    // this is a migration from FBE locked mode to the normal mode!
                    if (!context.isDeviceProtectedStorage()) {
                        // The copy back is attempted before the flag is deleted, so the flag only
                        // disappears after that step.
                        context.moveSharedPreferencesFrom(context.createDeviceProtectedStorageContext(), name);
                    }
                    deleteFbeFlag(context, flagPath);
                    movedSpFlags.put(name, Boolean.valueOf(true));
                    return true;
                }
            } else {
                if (Logger.DEBUG) {
                    Logger.debug(TAG,
                            "moveSharedPreferencesFrom current mode is normal and last mode is normal, no need move");
                }
            }
        }

        return false;
    }





    @RequiresApi(api = Build.VERSION_CODES.N)
    private static void deleteFbeFlag(Context context,String name) {

        final File flag = getFbeFlagFile(context, name);
        try {
            // File.delete signals failure by returning false, which is ignored. A flag that
            // survives makes a later process try the move back again.
            flag.delete();
        } catch (Exception e) {
            Logger.error(TAG, "rmFbeFlagFile", e);
        }
    }
}
