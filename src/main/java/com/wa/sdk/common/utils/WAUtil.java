/*
 * Static Android SDK helpers that read manifest meta-data and package details, gather device,
 * locale, network and telephony facts, hash strings, files and signing certificates, convert
 * prices between units, and build or parse small JSON extras. The only field is the log tag, so
 * calls share no state. The device-identifier readers first consult boolean manifest flags through
 * getMataDatasFromManifest. The reflective paths (advertising ID, APK parsing, secure settings)
 * turn their checked reflection failures into log lines and an empty or null result instead of
 * throwing.
 */
package com.wa.sdk.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.wa.sdk.common.bean.WAApkInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class WAUtil {

  /**
   * Log tag used by every LogUtil call in this class.
   */
  private static final String TAG = "WA_INTERFACE_4.9.0";

  /**
   * Get the contents of an application meta-data entry
   *
   * @param context app application
   * @param key META key
   * @return meta value
   */
  public static String getMataDataFromManifest(Context context, String key) {
    // Returns "" in three cases: the package lookup fails, no meta-data bundle exists, or the key
    // is absent.
    try {
      String pkgName = context.getPackageName();
      PackageManager packageManager = context.getPackageManager();
      ApplicationInfo appInfo = packageManager
          .getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
      Bundle metaData = appInfo.metaData;
      if (metaData == null) {
        return "";
      }
      // A present key of any type becomes text through String.valueOf, so an integer 5 yields "5"
      // and a stored null yields "null".
      if (metaData.containsKey(key)) {
        return String.valueOf(metaData.get(key));
      }
    } catch (PackageManager.NameNotFoundException e) {
      LogUtil.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
    }
    return "";
  }

  /**
   * Returns the whole application meta-data bundle, or null when the package lookup fails; the
   * bundle itself is also null when the manifest declares no meta-data, so callers check for null
   * before reading it.
   */
  public static Bundle getMataDatasFromManifest(Context context) {
    try {
      String pkgName = context.getPackageName();
      PackageManager packageManager = context.getPackageManager();
      ApplicationInfo appInfo = packageManager
          .getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
      Bundle metaData = appInfo.metaData;
      return metaData;
    } catch (PackageManager.NameNotFoundException e) {
      LogUtil.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
    }

    return null;
  }

  /**
   * Get the meta-data value in the manifest file
   *
   * @param context The context
   * @param key The meta-data key to search in the manifest
   * @return The meta-data value
   */
  public static String getMetaDefined(Context context, String key) {
    return getMetaDefined(context, key, false);
  }

  /**
   * Unlike getMataDataFromManifest, this returns null rather than "" when the bundle or key is
   * missing. With valueIsInt the value is read with getInt, so an integer 42 gives "42" and a
   * non-int value gives "0"; read with getString, a non-string value gives null.
   */
  public static String getMetaDefined(Context context, String key, boolean valueIsInt) {
    String metaValue = null;
    Bundle metaDatasFromManifest = getMataDatasFromManifest(context);
    if (metaDatasFromManifest != null && !metaDatasFromManifest.isEmpty() &&
        metaDatasFromManifest.containsKey(key)) {
      if (!valueIsInt) {
        metaValue = metaDatasFromManifest.getString(key);
      } else {
        metaValue = "" + metaDatasFromManifest.getInt(key);
      }
    } else {
      LogUtil.e(TAG, "meta key:" + key + " not found.");
    }
    return metaValue;
  }

  /**
   * Get the gaid
   *
   * @param context The context
   * @return String
   */
  public static String getGoogleAdsId(Context context) {
    // The Play services advertising-ID client is resolved by reflection, so no compile-time
    // reference to that library is needed; when the class is absent the ClassNotFoundException
    // branch logs and "" is returned.
    String gaid = "";
    try {
      LogUtil.v(TAG, "start get GAID");
      Class advertisingIdClientClass = Class
          .forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");

      Method clientMethod = advertisingIdClientClass
          .getMethod("getAdvertisingIdInfo", new Class[]{Context.class});
      clientMethod.invoke(null, new Object[]{context});
      Object adInfo = clientMethod.invoke(null, new Object[]{context});

      // getId is looked up on the runtime class of the returned info object; a null id leaves the
      // result as "".
      Method getId = adInfo.getClass().getMethod("getId", new Class[0]);
      Object id = getId.invoke(adInfo, new Object[0]);
      if (id != null) {
        gaid = id.toString();
      }
    } catch (ClassNotFoundException e) {
      LogUtil.w(TAG,
          "------Could not invoke aID method, ClassNotFoundException------" + e.getMessage());
    } catch (NoSuchMethodException e) {
      LogUtil.w(TAG,
          "------Could not invoke aID method, NoSuchMethodException------" + e.getMessage());
    } catch (IllegalAccessException e) {
      LogUtil.w(TAG,
          "------Could not invoke aID method, IllegalAccessException------" + e.getMessage());
    } catch (InvocationTargetException e) {
      // Exceptions thrown inside the invoked methods arrive wrapped as InvocationTargetException
      // and are only logged, so the caller still gets "".
      LogUtil.w(TAG,
          "------Could not invoke aID method, InvocationTargetException------" + e.getMessage());
    }
    LogUtil.i(TAG, "GoogleAdsId: " + gaid);
    return gaid;
  }

  /**
   * Get the meid or imie
   *
   * @param context The context
   * @return String
   */
  public static String getDeviceId(Context context) {
    // Reading the hardware ID is opt-in: the ENABLE_IM meta-data flag must be boolean true, and a
    // missing bundle counts as disabled, so "" returns without touching the telephony service.
    Bundle metaDatas = WAUtil.getMataDatasFromManifest(context);
    boolean enableIm = metaDatas != null
        && metaDatas.getBoolean("com.wa.sdk.interface.ENABLE_IM", false);
    if (!enableIm) {
      return "";
    }
    String deviceId = null;
    try {
      TelephonyManager telephonyManager = (TelephonyManager) context
          .getSystemService(Context.TELEPHONY_SERVICE);
      // Below API 26 the legacy getDeviceId is used, from API 26 getImei; any exception, such as a
      // SecurityException for a missing permission, is logged and leaves the ID null, which
      // becomes "" below.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        deviceId = telephonyManager.getDeviceId();
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        deviceId = telephonyManager.getImei();
      }
    } catch (Exception e) {
      LogUtil.e(TAG, e.getMessage());
    }
    if (deviceId == null) {
      deviceId = "";
    }
    return deviceId;
  }

  /**
   * Get the device type
   *
   * @return String
   */
  public static String getDeviceType() {
    return Build.BRAND + " " + Build.MODEL;
  }

  /**
   * Get the SDK version
   *
   * @return int
   */
  public static int getClientOsVersion() {
    return Build.VERSION.SDK_INT;
  }


  /**
   * Get the SDK version name
   *
   * @return String
   */
  public static String getClientOsVersionName() {
    return Build.VERSION.RELEASE;
  }


  public static String getClientModel() {
    return Build.MODEL;
  }


  public static String getClientBoard() {
    return Build.BOARD;
  }


  public static String getClientDevice() {
    return Build.DEVICE;
  }


  public static String getClientBuildId() {
    return Build.ID;
  }


  public static String getClientBrand() {
    return Build.BRAND;
  }


  public static long getClientBuildTime() {
    return Build.TIME;
  }

  /**
   * getCurrentCountryCode
   */
  public static String getCurrentCountryCode() {
    // Country of the JVM default locale, not of the SIM or network; it is "" when the locale has
    // no region.
    return Locale.getDefault().getCountry();
  }

  /**
   * getSimOperator
   */
  public static String getSimOperator(Context context) {
    String simOperator = "";
    try {
      TelephonyManager manager = (TelephonyManager) context
          .getSystemService(Context.TELEPHONY_SERVICE);
      // The SIM operator is the MCC+MNC digit string reported by the telephony service; the result
      // stays "" if the lookup throws.
      simOperator = manager.getSimOperator();
    } catch (Exception e) {
      LogUtil.e(TAG, LogUtil.getStackTrace(e));
    }
    return simOperator;
  }

  /**
   * Get the total size of the data partition
   *
   * @param context context
   * @return readable storage size
   */
  public static String getStorageSize(Context context) {
    File path = Environment.getDataDirectory();
    long total;
    StatFs stat = new StatFs(path.getPath());
    try {
      // getTotalBytes exists only from API 18; on older platforms the call raises
      // NoSuchMethodError and the total falls back to block size times block count.
      total = stat.getTotalBytes();
    } catch (NoSuchMethodError e) {
      // Both factors are widened to long before multiplying, so large partitions cannot overflow
      // int arithmetic.
      total = ((long) stat.getBlockSize()) * ((long) stat.getBlockCount());
    }
    return getReadableFileSize(total);
  }

  /**
   * Zero or negative sizes return "0 B"; an unexpected exception during formatting returns "0"
   * without a unit.
   */
  private static String getReadableFileSize(long size) {
    try {
      if (size <= 0) {
        return "0 B";
      }
      final String[] units = new String[]{"B", "kB", "MB", "GB", "TB", "PB", "EB"};
      // digitGroups picks the largest 1024-based unit: 1536 bytes gives log10(1536)/log10(1024) ≈
      // 1.06, truncated to 1, so the unit is kB.
      int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
      // Multiplying by 100, rounding, then dividing by 100.0 keeps two decimals: 1536/1024 = 1.5,
      // ×100 = 150, /100.0 = 1.5, giving "1.5 kB".
      return Math.round((size / Math.pow(1024, digitGroups)) * 100) / 100.0 + " " + units[digitGroups];
    } catch (Exception e) {
      LogUtil.e(TAG, "getReadableFileSize format exception:" + LogUtil.getStackTrace(e));
    }
    return "0";
  }

  /**
   * get the current time
   *
   * @return current time in seconds
   */
  public static Long getCurrentTimestamp() {
    // Integer division truncates the milliseconds, e.g. 1234567 ms gives 1234 seconds.
    return (System.currentTimeMillis() / 1000);
  }

  /**
   * Get the MD5 value
   *
   * @param str plaintext
   * @return hex digest
   * @throws NoSuchAlgorithmException Exception
   */
  public static String getMD5Hex(String str) throws NoSuchAlgorithmException {
    // str.getBytes() encodes with the platform default charset; the digest becomes 32 lowercase
    // hex characters through convertByteToHex.
    MessageDigest messageDigest = MessageDigest.getInstance("MD5");
    messageDigest.update(str.getBytes());
    return convertByteToHex(messageDigest.digest());
  }

  /**
   * Returns null when the path does not exist; IOException from reading propagates to the caller
   * after the finally block has closed the stream.
   */
  public static String getFileMD5(String file) throws IOException, NoSuchAlgorithmException {
    String fileMD5;
    File f = new File(file);
    if (f.exists()) {
      FileInputStream in = null;
      try {
        in = new FileInputStream(f);
        // The file is streamed through the digest in 16 KB chunks, so it never has to fit in
        // memory at once.
        byte[] buffer = new byte[16384];
        int len;
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");

        // read returns -1 at end of stream; only the len bytes actually filled are fed to the
        // digest.
        while ((len = in.read(buffer)) != -1) {
          messageDigest.update(buffer, 0, len);
        }

        fileMD5 = convertByteToHex(messageDigest.digest());
      } finally {
        if (in != null) {
          in.close();
        }
      }

      return fileMD5;
    } else {
      return null;
    }
  }

  /**
   * getSHAWithBase64
   *
   * @param str input string
   * @return out base64 string
   */

  public static String getSHAWithBase64(String str) {
    // Null input gives ""; otherwise the "SHA" (SHA-1) digest is Base64 encoded with DEFAULT
    // flags, which ends the text with a line break.
    if (str == null) {
      return "";
    }
    try {
      //Specify the SHA algorithm
      MessageDigest messageDigest = MessageDigest.getInstance("SHA");
      //Input plaintext
      messageDigest.update(str.getBytes());
      //Calculate digest
      byte[] bytes = messageDigest.digest();
      //Convert binary to base64 character set
      String out = Base64.encodeToString(bytes, Base64.DEFAULT);
      return out;
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * getSignSHAWithMD5
   *
   * @param signature APP signature information
   */
  public static String getSignSHAWithMD5(Signature signature) {
    // Chains two digests: SHA over the certificate bytes, Base64 with NO_WRAP so no line break
    // enters the next step, then getMD5Hex over that text, giving 32 hex characters. A null
    // signature or unavailable algorithm yields "".
    if (signature != null) {
      try {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA");
        messageDigest.update(signature.toByteArray());
        String bs = Base64.encodeToString(messageDigest.digest(), Base64.NO_WRAP);
        bs = getMD5Hex(bs);
        return bs;

      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      }
    }
    return "";
  }

  /**
   * Convert micros to dollar
   *
   * @param micros the price (in micros) to be converted to dollar
   */
  public static float microsToDollar(long micros) {
    try {
      BigDecimal bigDeci = new BigDecimal(micros);
      // movePointLeft(6) divides exactly by one million before the float conversion, e.g. 1990000
      // micros becomes 1.99.
      float dollar = bigDeci.movePointLeft(6).floatValue();
      return dollar;
    } catch (NumberFormatException e) {
      e.printStackTrace();
      return micros / 1000000F;
    }
  }

  /**
   * Convert dollar to micros
   *
   * @param doller the price (in dollar) to be converted to micros
   */
  public static long dollerToMicros(float doller) {
    try {
      // Going through String.valueOf keeps the float's shortest decimal text, so 1.99f becomes
      // exactly 1.99 and then 1990000 micros; longValue truncates any digits beyond the sixth
      // decimal place. NaN or infinity make the constructor throw NumberFormatException and take
      // the catch branch.
      BigDecimal deci = new BigDecimal(String.valueOf(doller));
      long micros = deci.movePointRight(6).longValue();
      return micros;
    } catch (NumberFormatException e) {
      e.printStackTrace();
      return (long) doller * 1000000;
    }
  }

  /**
   * Get Time zone
   *
   * @return String ex:(+0800)
   */
  public static String getTimeZone() {

    // Pattern "Z" prints the default time zone's offset at the current instant, so daylight saving
    // is reflected, e.g. "+0800" or "-0500".
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("Z", Locale.getDefault());
    Date currentTime = new java.util.Date(System.currentTimeMillis());
    return simpleDateFormat.format(currentTime);
  }

  /**
   * Get site-local Ip address
   *
   * @param useIPv4 if true: return the first address found; false: return all addresses, one per line
   * @return String ex:(192.168.1.1)
   */
  public static String getIPAddress(boolean useIPv4) {
    // Only site-local (private range) addresses that are neither loopback nor link-local are kept.
    // Nothing found, or a SocketException during enumeration, gives "".
    StringBuilder sbAddress = new StringBuilder();
    try {
      for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
          en.hasMoreElements(); ) {
        NetworkInterface intf = en.nextElement();
        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
            enumIpAddr.hasMoreElements(); ) {
          InetAddress inetAddress = enumIpAddr.nextElement();
          if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()
              && inetAddress.isSiteLocalAddress()) {
            String hostAddress = inetAddress.getHostAddress();
            // With useIPv4 true the first matching address is returned at once; otherwise every
            // match is appended followed by "\n".
            if (hostAddress != null && useIPv4) {
              return hostAddress;
            }
            sbAddress.append(inetAddress.getHostAddress() + "\n");

          }
        }
      }
    } catch (SocketException ignore) {
    }
    return sbAddress.toString();
  }

  /**
   * Each byte becomes two lowercase hex digits, joined with no separator.
   */
  private static String convertByteToHex(byte[] byteArray) {
    StringBuilder md5StrBuff = new StringBuilder();
    for (int i = 0; i < byteArray.length; i++) {
      // Adding 256 forces three hex digits and substring(1) drops the leading 1, zero-padding the
      // result: byte 0x0A gives 10+256 = 266 = "10a", which becomes "0a".
      md5StrBuff.append(Integer.toString((byteArray[i] & 0xFF) + 256, 16).substring(1));
    }
    return md5StrBuff.toString();
  }

  /**
   * Does it have this permission
   */
  public static boolean checkPermissions(Context context, Collection<String> permissions) {
    // A null or empty request counts as satisfied.
    if (permissions == null || permissions.isEmpty()) {
      return true;
    }
    Context applicationContext = context.getApplicationContext();
    PackageManager pkgManager = applicationContext.getPackageManager();
    // The comparison uses the permissions declared in the manifest, not runtime grants; if the
    // package lookup fails the set stays empty and any non-empty request returns false.
    Set<String> requestedPermissions = new TreeSet<String>();
    try {
      PackageInfo packageInfo = pkgManager
          .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
      String[] permissions2 = packageInfo.requestedPermissions;
      if (permissions2 != null) {
        for (String permission : permissions2) {
          requestedPermissions.add(permission);
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    // Duplicates in the request do not matter, since containsAll only asks that every requested
    // name appears in the declared set.
    boolean result = requestedPermissions.containsAll(permissions);
    return result;
  }


  /**
   * Parses an APK file without installing it by driving the hidden PackageParser class through
   * reflection, then copies signatures, package name, version code and version name from the
   * parsed package's fields. Any exception, including a missing class, ends in null.
   */
  @SuppressWarnings({"rawtypes"})
  public static WAApkInfo getAPKInfo(String apkPath) {
    try {
      Class packageParserCls = Class.forName("android.content.pm.PackageParser");
      Constructor[] cs = packageParserCls.getDeclaredConstructors();

      Object packageParser = null;
      if (cs == null || cs.length < 1) {
        return null;
      }
      // Only the first declared constructor is tried: with no parameters, or with one parameter
      // given the APK path; constructors with more parameters end the attempt with null.
      Class[] types = cs[0].getParameterTypes();
      if (types == null || types.length < 1) {
        packageParser = cs[0].newInstance();
      } else if (types.length == 1) {
        packageParser = cs[0].newInstance(apkPath);
      } else {
        return null;
      }

      // GET_SIGNATURES asks the parser to gather certificate data; the default display metrics
      // serve the four-argument parse variant.
      int flags = PackageManager.GET_SIGNATURES;
      DisplayMetrics metrics = new DisplayMetrics();
      metrics.setToDefaults();

      Method[] ms = packageParserCls.getDeclaredMethods();
      Method parsePackageMethod = null;
      // The first public method named parsePackage is taken without telling overloads apart, so
      // its arity decides the argument layout below.
      for (Method method : ms) {
        int mod = method.getModifiers();
        if (Modifier.isPublic(mod) && "parsePackage".equals(method.getName())) {
          parsePackageMethod = method;
          LogUtil.e(TAG, "Find parsePackage method success");
          break;
        }
      }
      if (parsePackageMethod == null) {
        LogUtil.e(TAG, "Find parsePackage method failed");
        return null;
      }

      Class[] parsePackageMethodParamType = parsePackageMethod.getParameterTypes();
      int parsePackageMethodParamLength = parsePackageMethodParamType.length;
      Object[] parsePackageMethodParamValues = new Object[parsePackageMethodParamLength];

      // Arguments are placed by type into fixed slots: (File, int) for two parameters, (File,
      // String, DisplayMetrics, int) for four. Any other arity leaves the argument array full of
      // nulls.
      if (parsePackageMethodParamLength == 2) {
        for (Class cls : parsePackageMethodParamType) {
          if (File.class.getName().equals(cls.getName())) {
            parsePackageMethodParamValues[0] = new File(apkPath);
          } else if (int.class.getName().equals(cls.getName())) {
            parsePackageMethodParamValues[1] = flags;
          }
        }
      } else if (parsePackageMethodParamLength == 4) {
        for (Class p : parsePackageMethodParamType) {
          if (File.class.getName().equals(p.getName())) {
            parsePackageMethodParamValues[0] = new File(apkPath);
          } else if (String.class.getName().equals(p.getName())) {
            parsePackageMethodParamValues[1] = apkPath;
          } else if (DisplayMetrics.class.getName().equals(p.getName())) {
            parsePackageMethodParamValues[2] = metrics;
          } else if (int.class.getName().equals(p.getName())) {
            parsePackageMethodParamValues[3] = flags;
          }
        }
      }

      Object pkg = parsePackageMethod.invoke(packageParser, parsePackageMethodParamValues);
      if (pkg == null) {
        return null;
      }
      LogUtil.e(TAG, pkg.getClass().getName());

      Method collectCertificatesMethod = null;
      // collectCertificates is searched among the same declared methods and, when it takes two
      // parameters, receives the parsed package and the flags.
      for (Method method : ms) {
        int mod = method.getModifiers();
        if (Modifier.isPublic(mod) && "collectCertificates".equals(method.getName())) {
          collectCertificatesMethod = method;
          LogUtil.e(TAG, "Find collectCertificates method success");
          break;
        }
      }
      if (collectCertificatesMethod == null) {
        LogUtil.e(TAG, "Find collectCertificates method failed");
        return null;
      }

      Class[] collectCertificatesMethodParamType = collectCertificatesMethod.getParameterTypes();
      int collectCertificatesMethodParamLength = collectCertificatesMethodParamType.length;
      Object[] collectCertificatesMethodParamValues = new Object[collectCertificatesMethodParamLength];
      if (collectCertificatesMethodParamLength == 2) {
        collectCertificatesMethodParamValues[0] = pkg;
        collectCertificatesMethodParamValues[1] = flags;
      }

      Class returnType = collectCertificatesMethod.getReturnType();
      Object success = collectCertificatesMethod
          .invoke(packageParser, collectCertificatesMethodParamValues);
      // Variants returning boolean report failure with false, which ends in null; for a void
      // variant the result is null and is not checked.
      if (boolean.class.equals(returnType)) {
        boolean value = (boolean) success;
        if (!value) {
          return null;
        }
      }

      WAApkInfo apkInfo = new WAApkInfo();
      // Fields are matched by name on the parsed package's own class; a field that is absent
      // leaves that property of WAApkInfo unset.
      Field[] fs = pkg.getClass().getDeclaredFields();
      for (Field f : fs) {
        if ("mSignatures".equals(f.getName())) {
          apkInfo.setSignatures((Signature[]) f.get(pkg));
        } else if ("packageName".equals(f.getName())) {
          apkInfo.setPackageName((String) f.get(pkg));
        } else if ("mVersionCode".equals(f.getName())) {
          apkInfo.setVersionCode((int) f.get(pkg));
        } else if ("mVersionName".equals(f.getName())) {
          apkInfo.setVersionName((String) f.get(pkg));
        }
      }
      return apkInfo;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Scans every installed package for the name and returns the first signing certificate as hex
   * text via toCharsString. Returns null when the package is not installed or has no signatures; a
   * null packageName throws NullPointerException at equals.
   */
  public static String getInstalledAppSignatures(Context context, String packageName) {
    PackageManager packageManager = context.getPackageManager();
    List<PackageInfo> packageInfos = packageManager.getInstalledPackages(PackageManager.GET_SIGNATURES);

    for(PackageInfo packageInfo : packageInfos) {
      if (packageName.equals(packageInfo.packageName)) {
        if (packageInfo.signatures != null && packageInfo.signatures.length >= 1) {
          return packageInfo.signatures[0].toCharsString();
        } else {
          LogUtil.e(TAG,"No signature info");
          break;
        }
      }
    }
    return null;
  }

  /**
   * Reads the language from the current resources configuration rather than the JVM default
   * locale, e.g. "en"; "" when the configuration has no locale.
   */
  public static String getCurrentLanguage(Context context){
    Resources resources = context.getResources();
    Configuration configuration = resources.getConfiguration();
    Locale locale = configuration.locale;
    String language = "";
    if (locale != null) {
      language = locale.getLanguage();
    }
    return language;
  }

  /**
   * Get the andid
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static String getAndroidId(Context context) {
    String andId = "";

    Bundle metaDatas = WAUtil.getMataDatasFromManifest(context);
    // Unlike getDeviceId, this is opt-out: the ENABLE_AND flag defaults to true, and a missing
    // meta-data bundle also counts as enabled.
    boolean enableAnd = metaDatas == null
        || metaDatas.getBoolean("com.wa.sdk.interface.ENABLE_AND", true);
    if (!enableAnd) {
      return "";
    }

    Class Secure = null;
    try {
      // The nested class android.provider.Settings$Secure is found by scanning the declared
      // classes of Settings and comparing binary names assembled from pieces; each candidate name
      // is also printed to standard output.
      Class<?> sysClass = Class.forName("android.provider.Settings");
      Class[] declaredClasses = sysClass.getDeclaredClasses();
      for (int i = 0; i < declaredClasses.length; i++) {
        System.out.println("Class = " + declaredClasses[i].getName());
        if (declaredClasses[i].getName()
            .equals(new StringBuffer("android.provider.Settings$").append("Sec").append("ure")
                .toString())) {
          Secure = declaredClasses[i];
          break;
        }
      }

      // When no matching class is found the result stays "".
      if (Secure != null) {
        // getString(ContentResolver, String) is static, so invoke receives a null target; its key
        // is the value of the public static ANDROID_ID field read with field.get.
        Method method = Secure
            .getMethod(new StringBuffer("get").append("String").toString(), ContentResolver.class,
                String.class);
        Field field = Secure.getField(
            new StringBuffer("AND").append("ROID").append("_ID").toString());
        String id = field.get(Secure).toString();

        Object invoke = method.invoke(null, context.getContentResolver(), id);

        if (invoke != null) {
          andId = invoke.toString();
        }

      }
    } catch (ClassNotFoundException e) {
      LogUtil.w(TAG, "------Could not invoke andId method, ClassNotFoundException------");
    } catch (NoSuchMethodException e) {
      LogUtil.w(TAG, "------Could not invoke andId method, NoSuchMethodException------");
    } catch (IllegalAccessException e) {
      LogUtil.w(TAG, "------Could not invoke andId method, IllegalAccessException------");
    } catch (InvocationTargetException e) {
      LogUtil.w(TAG, "------Could not invoke andId method, InvocationTargetException------");
    } catch (NoSuchFieldException e) {
      LogUtil.w(TAG, "------Could not invoke andId method, NoSuchFieldException------");
    }

    return andId;
  }

  /**
   * get the width and height of view
   */
  public static void measureView(View view) {
    // Measures a view before layout so its measured width and height can be read. A view without
    // layout params is treated as MATCH_PARENT wide and WRAP_CONTENT high.
    ViewGroup.LayoutParams p = view.getLayoutParams();
    if (p == null) {
      p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    // With a parent spec of 0 (UNSPECIFIED, size 0) and no padding, a fixed width becomes EXACTLY
    // that width, while MATCH_PARENT or WRAP_CONTENT become UNSPECIFIED.
    int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
    int lpHeight = p.height;
    int childHeightSpec;
    // Only a positive height is measured exactly; WRAP_CONTENT (-2), MATCH_PARENT (-1) and 0 fall
    // to UNSPECIFIED, so the view reports its natural height.
    if (lpHeight > 0) {
      childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
    } else {
      childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }
    view.measure(childWidthSpec, childHeightSpec);
  }

  /**
   * Get channel from META-INF
   *
   * @return channel
   */
  public static String getChannelFromMetaInf(Context context, String channelKey) {
    String apkName = "";
    ZipFile zipfile = null;
    ZipEntry entry = null;
    // The installed APK itself, at sourceDir, is opened as a zip archive.
    String apkPath = context.getApplicationInfo().sourceDir;
    String magic = "META-INF/" + channelKey;
    try {
      zipfile = new ZipFile(apkPath);
      Enumeration<?> entries = zipfile.entries();

      while (entries.hasMoreElements()) {
        entry = ((ZipEntry) entries.nextElement());
        String name = entry.getName();

        // The first entry whose name starts with META-INF/ plus the key, ignoring case, wins.
        if (name.toUpperCase().startsWith(magic.toUpperCase())) {
          apkName = name;
          break;
        }
      }
      if (!StringUtil.isEmpty(apkName)) {
        // The channel is the text between the first and second underscores:
        // META-INF/channel_store_x splits into ["META-INF/channel", "store", "x"] and yields
        // "store". No match or no underscore gives "".
        String[] strArray = apkName.split("_");
        if (strArray.length > 1) {
          return strArray[1];
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // The zip is closed in finally on every path, including the early return of the channel.
      if (zipfile != null) {
        try {
          zipfile.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return "";
  }

  /**
   * Detect if an application is installed
   *
   * @param packagename package name
   */
  public static boolean isAppInstalled(Context context, String packagename) {
    // Empty names return false before any lookup; NameNotFoundException from getPackageInfo means
    // the package is not installed.
    if (StringUtil.isEmpty(packagename)) {
      return false;
    }
    PackageInfo packageInfo;
    PackageManager packageManager = context.getPackageManager();
    try {
      packageInfo = packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
    } catch (PackageManager.NameNotFoundException e) {
      packageInfo = null;
    }

    return packageInfo != null;
  }

  public static boolean isTablet(Context context) {
    // The masked size values are ordered, so LARGE and XLARGE both count as tablet while SMALL and
    // NORMAL do not.
    return (context.getResources().getConfiguration().screenLayout
        & Configuration.SCREENLAYOUT_SIZE_MASK)
        >= Configuration.SCREENLAYOUT_SIZE_LARGE;
  }

  public static String getAppName(Context context) {
    try {
      PackageManager packageManager = context.getPackageManager();
      PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      // The label is resolved through its resource id; when getString throws, for example for an
      // id of 0, "" is returned.
      int labelRes = packageInfo.applicationInfo.labelRes;
      return context.getResources().getString(labelRes);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }


  /**
   * Only exactly 11 digits beginning with 1 pass, since matches requires the whole string to
   * match: "12345678901" passes, a 12-digit string fails. The length check just short-cuts strings
   * under 11 characters.
   */
  public static boolean verifyMobile(String mobile) {
    if (StringUtil.isEmpty(mobile)) {
      return false;
    }
    if (mobile.length() < 11) {
      return false;
    }
    return mobile.matches("1\\d{10}");
  }

  public static String encryptMobile(String mobile) {
    if (StringUtil.isEmpty(mobile)) {
      return "";
    }
    if (mobile.length() < 11) {
      return "";
    }

    // Keeps the first three characters and everything from index 7, replacing indices 3 to 6 with
    // four asterisks: "13812345678" becomes "138****5678". Longer inputs keep their full tail.
    return mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
  }

  public static int getIdentifier(Context context, String name, String defType) {
    Resources resources = context.getResources();
    // Looks the name up only in this app's own package; Resources returns 0 when no such resource
    // exists.
    int id = resources.getIdentifier(name, defType, context.getPackageName());
    return id;
  }

  /**
   * Get user countryCode
   */
  public static String getUserCountry(Context context) {
    String countryCode = "";
    try {
      final TelephonyManager tm = (TelephonyManager) context
          .getSystemService(Context.TELEPHONY_SERVICE);
      final String simCountry = tm.getSimCountryIso();

      // The SIM country is preferred, then the network country; each must be exactly two
      // characters and is lowercased, e.g. "US" becomes "us".
      if (simCountry != null && simCountry.length() == 2) {
        countryCode = simCountry.toLowerCase();
        LogUtil.v(TAG, "使用SIM卡获取用户国家简码：" + countryCode);
        return countryCode;
      } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
        final String networkCountry = tm.getNetworkCountryIso();
        if (networkCountry != null && networkCountry.length() == 2) {
          countryCode = networkCountry.toLowerCase();
          LogUtil.v(TAG, "使用网络获取用户国家简码：" + countryCode);
          return countryCode;
        }
      }
    } catch (Exception e) {
    }
    LogUtil.v(TAG, "无法获取用户国家简码");
    return countryCode;
  }

  /**
   * Load data from assets, only for small files
   *
   * @param context Context
   * @param fileName file name
   */
  public static String loadDataFromAsset(Context context, String fileName) {
    InputStream is;
    String content = null;
    try {
      is = context.getAssets().open(fileName);
      // The buffer is sized from available() and filled with a single read; the bytes are decoded
      // as UTF-8, and null is returned if opening or reading throws.
      int length = is.available();
      byte[] b = new byte[length];
      is.read(b);
      is.close();
      content = new String(b, StandardCharsets.UTF_8);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return content;
  }

  /**
   * Builds the JSON text by concatenation: only double quotes in extra are backslash-escaped, so
   * extra a"b becomes "realExtInfo":"a\"b". platform is inserted as given, and an empty extra
   * gives an empty realExtInfo string.
   */
  public static String extraWrapper(String platform, String extra) {
    String realExtInfo = "";

    if (StringUtil.isEmpty(extra) == false) {
      LogUtil.v(TAG, "extra原：" + extra);
      realExtInfo = extra.replace("\"", "\\\"");
      LogUtil.v(TAG, "extra转:" + realExtInfo);
    }

    String s = "{\"platform\":\"" + platform + "\",\"realExtInfo\":\"" + realExtInfo + "\"" +
        "}";
    return s;
  }

  public static String extraWrapper(String platform) {
    // Single-field variant holding only the platform value.
    String s = "{\"platform\":\"" + platform + "\"}";
    return s;
  }

  /**
   * 将给定参数 封装成 json 字符串
   * 参数 extra 支持 json 字符串，封装后 json 字段 {"realExtInfo": extra}
   * 参数 extra 非 json 字符串或者不封含 realExtInfo 元素，封装后 json 字段 {"realExtInfo": \"extra\"}
   */
  public static String getJsonWrapExtra (String key, Object value, String extra) {
    try {
      // When extra already parses as a JSON object with realExtInfo, key is put into that object,
      // replacing any earlier value, and the reserialized text is returned. Null or non-JSON extra
      // throws here and falls through to the string build.
      JSONObject json = new JSONObject(extra);
      if (json.has("realExtInfo")) {
        json.put(key, value);
        String objectString = json.toString();
        LogUtil.v(TAG, "getJsonWrapExtra："+"objectString：" + objectString);
        return objectString;
      }
    } catch (Exception e) {
      LogUtil.v(TAG, "getJsonWrapExtra：extra 字符串不是 json 格式："+e);
    }

    String realExtInfo = "";
    if (TextUtils.isEmpty(extra) == false) {
      LogUtil.v(TAG, "getJsonWrapExtra 原：" + extra);
      realExtInfo = extra.replace("\"", "\\\"");
      LogUtil.v(TAG, "getJsonWrapExtra 转:" + realExtInfo);
    }
    // value is inserted through string conversion, so 5 becomes "5" and null becomes "null",
    // always as a quoted string.
    String s = "{"
        + "\"" + key + "\":\"" + value + "\","
        + "\"realExtInfo\":" + "\"" + realExtInfo + "\""
        + "}";
    LogUtil.v(TAG, "getJsonWrapExtra 返回 json:" + s);
    return s;
  }

  /**
   * Mirrors getJsonWrapExtra but returns a JSONObject: an already wrapped extra is returned as
   * parsed, anything else, including null, is stored as the string value of realExtInfo.
   */
  public static JSONObject getExtraInJsonObject(String extra) {
    // 1. 解析 extra ，如果是 json 格式，且含有 realExtInfo 元素，直接返回转 json 对象
    try {
      JSONObject json = new JSONObject(extra);
      if (json.has("realExtInfo")) {
        LogUtil.v(TAG, "getExtraInJsonObject：直接返回已包裹的 JSON："+json);
        return json;
      }
    } catch (Exception e) {
      LogUtil.v(TAG, "getExtraInJsonObject：extra 字符串不是 json 格式："+e);
    }
    LogUtil.v(TAG, "getExtraInJsonObject：未经处理的 extra："+extra);

    // 2. json 转 json 字符串：
    String realExtInfo = "";
    if (TextUtils.isEmpty(extra) == false) {
      LogUtil.v(TAG, "getExtraInJsonObject 原：" + extra);
      realExtInfo = extra.replace("\"", "\\\"");
      LogUtil.v(TAG, "getExtraInJsonObject 转:" + realExtInfo);
    }

    // 3. 返回转后的 json 对象
    try {
      // Example: extra abc gives {"realExtInfo":"abc"}; a JSON extra without realExtInfo such as
      // {"a":1} has its quotes escaped and is kept as the string {"a":1}. If this text fails to
      // parse, the empty JSONObject at the end is returned.
      String extInfo =  "{"
          + "\"realExtInfo\":" + "\"" + realExtInfo + "\""
          + "}";
      LogUtil.v(TAG, "getExtraInJsonObject：返回已处理的包裹 JSON："+extInfo);
      return new JSONObject(extInfo);
    } catch (JSONException e) {
      LogUtil.e(TAG, "getExtraInJsonObject：处理包括JSON异常:"+e);
    }

    return new JSONObject();
  }

  public static JSONObject decodedJwtBody(String jwt) {
    JSONObject body = null;
    try {
      // The header and payload segments are decoded with URL-safe Base64; the header is only
      // logged and the payload is parsed as JSON.
      String[] split = jwt.split("\\.");
      String jwtHeader = new String(Base64.decode(split[0], Base64.URL_SAFE), StandardCharsets.UTF_8);
      String jwtBody = new String(Base64.decode(split[1], Base64.URL_SAFE), StandardCharsets.UTF_8);
      LogUtil.d(TAG, "Jwt Header: "+ jwtHeader +"\nBody: " + jwtBody);
      body = new JSONObject(jwtBody);
    } catch (Exception e) {
      LogUtil.e(TAG, "decodedJwt error:" + e);
    }
    // Null input, fewer than two segments, bad Base64 or a non-JSON payload all end in an empty
    // JSONObject, so callers never receive null.
    if (body == null) {
      body = new JSONObject();
    }
    return body;
  }

  public static long string2AmountMicros(String price) {
    long amount_micros = 0L;
    try {
      // Rounds the decimal text half up to a whole number without rescaling, e.g. "1990000.5"
      // gives 1990001 and "2.4" gives 2. Null, unparsable text or values beyond the long range
      // throw and leave 0.
      amount_micros = new BigDecimal(price).setScale(0, RoundingMode.HALF_UP).longValueExact();
    } catch (Exception e) {
      LogUtil.e(TAG, " price convert to AmountMicros exception: "+e);
    }
    return amount_micros;
  }

  public static String getApkVersionName(Context context) {
    if (context != null) {
      PackageManager pm = context.getPackageManager();
      try {
        PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
        // versionName is null when the manifest sets none, so callers can receive null as well as
        // "".
        return info.versionName;
      } catch (Exception e) {
        LogUtil.w(TAG, "getApkVersionName error:" + e);
      }
    }
    return "";
  }

  public static String getApkVersionCode(Context context) {
    if (context != null) {
      PackageManager pm = context.getPackageManager();
      try {
        PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
        // The integer code becomes text, e.g. 12 gives "12"; a null context or failed lookup gives
        // "".
        return info.versionCode + "";
      } catch (Exception e) {
        LogUtil.w(TAG, "getApkVersionCode error:" + e);
      }
    }
    return "";
  }

  public static String getApkSha1(Context context) {
    if (context != null) {
      PackageManager pm = context.getPackageManager();
      try {
        PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        // Only the first signing certificate is hashed; no context, no signatures or any exception
        // gives "".
        if (packageInfo != null && packageInfo.signatures != null && packageInfo.signatures.length != 0) {
          // 获取 APK 的签名 Signature 对象：
          Signature signature = packageInfo.signatures[0];
          // 获取 Signature 对象的 byte[] 数组：
          byte[] signatureBytes = signature.toByteArray();

          // 计算 SHA-1：
          MessageDigest md = MessageDigest.getInstance("SHA-1");
          byte[] digest = md.digest(signatureBytes);

          // 把 byte[] 数组转十六进制字符串：
          StringBuilder builder = new StringBuilder();
          for (byte b : digest) {
            String hexString = Integer.toHexString(b & 0xff);
            // toHexString drops leading zeros, so a single-digit value gets a 0 prefix: bytes 0x0A
            // and 0xFF end up as "0A:FF" after the colon trimming and uppercasing.
            if (hexString.length() == 1) {
              builder.append('0');
            }
            builder.append(hexString);
            builder.append(":");
          }
          // 删除最后一个冒号：
          builder.deleteCharAt(builder.length() - 1);
          return builder.toString().toUpperCase();
        }
      } catch (Exception e) {
        LogUtil.w(TAG, "getApkSha1 error:" + e);
      }
    }
    return "";
  }

  public static String getApkKeyHash(Context context) {
    if (context != null) {
      PackageManager pm = context.getPackageManager();
      try {
        PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        // Same SHA-1 of the first certificate as getApkSha1, but Base64 encoded with NO_WRAP, so
        // the 20-byte digest becomes a 28-character string with no line break.
        if (packageInfo != null && packageInfo.signatures != null && packageInfo.signatures.length != 0) {
          // 获取 APK 的签名 Signature 对象：
          Signature signature = packageInfo.signatures[0];
          // 获取 Signature 对象的 byte[] 数组：
          byte[] signatureBytes = signature.toByteArray();

          // 计算 SHA-1：
          MessageDigest md = MessageDigest.getInstance("SHA-1");
          byte[] digest = md.digest(signatureBytes);

          // 把 byte[] 的 SHA-1 进行 Base64 ：
          return Base64.encodeToString(digest, Base64.NO_WRAP);
        }
      } catch (Exception e) {
        LogUtil.w(TAG, "getApkKeyHash error:" + e);
      }
    }
    return "";
  }

  public static String encodeBase64(String text) {
    // UTF-8 bytes are encoded without line wrapping; a null text throws NullPointerException.
    return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
  }

  public static String decodeBase64(String text) {
    // DEFAULT decoding accepts wrapped and unwrapped input, so it reads the output of both
    // encodeBase64 and getSHAWithBase64; malformed input throws IllegalArgumentException.
    byte[] bytes = Base64.decode(text, Base64.DEFAULT);
    return new String(bytes, StandardCharsets.UTF_8);
  }

  public static String getDeviceName() {
    // Returns "" on every call.
    return "";
  }

  public static String getMac(Context context) {
    return "";
  }

  /**
   * 下次上报间隔时长计算逻辑,ms级
   * duration < 60000 durationV = 60000
   * 60000 <= duration < 300000 durationV = 300000
   * 300000 <= duration < 1800000 durationV = duration+300000
   * duration >= 1800000 durationV = 1800000
   */
  public static long getNextReportPaymentDuration(long duration) {
    // Worked values: 45000 gives 60000, 120000 gives 300000, 600000 gives 900000 and 2000000 gives
    // 1800000; negative durations also give 60000.
    long durationV = 60000L;
    if (duration < durationV) {
      durationV = 60000L;
    } else if (duration < 300000L) {
      durationV = 300000L;
    } else if (duration < 1800000L) {
      durationV = duration + 300000L;
    } else {
      durationV = 1800000L;
    }
    return durationV;
  }
}
