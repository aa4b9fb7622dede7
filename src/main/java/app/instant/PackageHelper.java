/*
 * Wraps a Context to answer package and permission questions through the PackageManager. It also
 * offers two identity checks: whether the current binder caller is an instant app, and whether a
 * uid owns a given package name. The NameNotFoundException thrown by the lookup methods passes
 * straight to their callers, unchanged.
 */
package app.instant;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import app.platform.SdkVersion;

public class PackageHelper {
   protected final Context context;

   public int checkSelfPermission(String permission) {
      return this.context.checkCallingOrSelfPermission(permission);
   }

   public int checkPackagePermission(String permission, String packageName) {
      return this.context.getPackageManager().checkPermission(permission, packageName);
   }

   public ApplicationInfo getAppInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
      return this.context.getPackageManager().getApplicationInfo(packageName, flags);
   }

   public CharSequence getAppLabel(String packageName) throws PackageManager.NameNotFoundException {
      // Looks the package up with flags 0 first, so an unknown name throws NameNotFoundException
      // before any label is read.
      return this.context.getPackageManager().getApplicationLabel(this.context.getPackageManager().getApplicationInfo(packageName, 0));
   }

   public PackageInfo getPackageInfo2(String packageName, int flags) throws PackageManager.NameNotFoundException {
      return this.context.getPackageManager().getPackageInfo(packageName, flags);
   }

   public boolean isCallerInstantApp() {
      // A caller from this same process is answered by InstantAppChecker's cached result. Other
      // callers need the PackageManager query, which this code runs only from O on, so before O
      // they always count as not instant. A uid with no package name also yields false.
      if (Binder.getCallingUid() == android.os.Process.myUid()) {
         return InstantAppChecker.isInstantApp2(this.context);
      } else if (!SdkVersion.isAtLeastO()) {
         return false;
      } else {
         String nameForUid = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
         return nameForUid != null ? this.context.getPackageManager().isInstantApp(nameForUid) : false;
      }
   }

   @TargetApi(19)
   public final boolean isPackageOfUid(int uid, String packageName) {
      if (SdkVersion.isAtLeastKitKat()) {
         boolean result;
         check: {
            try {
               AppOpsManager appOps = (AppOpsManager)this.context.getSystemService("appops");
               if (appOps == null) {
                  throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
               }

               // checkPackage throws SecurityException when the uid does not own the package, and
               // the catch turns that into false. Falling out of the block normally sets the
               // result to true.
               appOps.checkPackage(uid, packageName);
            } catch (SecurityException e) {
               result = false;
               break check;
            }

            result = true;
         }

         return result;
      } else {
         String[] packages = this.context.getPackageManager().getPackagesForUid(uid);
         // Before KitKat, ownership means the name appears among the uid's packages. A null name,
         // or a uid with no packages, gives false.
         if (packageName != null && packages != null) {
            for(int i = 0; i < packages.length; ++i) {
               if (packageName.equals(packages[i])) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   public PackageHelper(Context context) {
      this.context = context;
   }
}
