/*
 * Keeps named values in one private SharedPreferences file named after the app package, through
 * typed get/set pairs: many strings, one long and one boolean. It also offers a call that empties
 * the whole file and an MD5 hex helper. Each String field holds a storage key. A getter reads its
 * key with a fixed default. A setter opens its own editor and commits at once. All instances open
 * the same file, so a value set through one instance is seen through any other. The only required
 * order is building the object with a Context first.
 */
package saxx.videocall.player.COmmon;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PreferenceUtility {
    String my = "";
    SharedPreferences sharedPreferences;
    public Context context;
    /**
     * Each String field from here on is the key that its getter and setter pass to
     * SharedPreferences. The stored key is the field's text, not its name, so changing that text
     * leaves earlier saved values unread.
     */
    String policylink = "privacy_policy_link";
    String Interstialads_id = "Interstialads_id";
    /**
     * The field name and the key text differ: values set through setBannerads_id are saved under
     * "Bannerads_code".
     */
    String Bannerads_id = "Bannerads_code";
    String decrypted = "decrypted";
    String nativead = "nativead";
    String video_code = "video_code";
    String is_visible = "is_visible";
    String ads_id = "ads_id";
    String display_ad_type = "display_ad_type";
    String fb_inr = "fb_inr";
    String fb_bnr = "fb_bnr";
    String fb_ntv = "fb_ntv";
    String fb_vdo = "fb_vdo";
    String fb_ntvbnr = "fb_ntvbnr";
    String isntvbanner = "isntvbanner";
    String isbanner = "isbanner";
    String q_link = "q_link";
    String z_link = "z_link";
    String q_small_img = "q_small_img";
    String q_large_img = "q_large_img";
    String myresult = "myresult";
    String entnum = "entnum";
    String is_full = "is_full";
    String is_native = "is_native";
    /**
     * These keys hold one long and one boolean besides strings. Reading a key with a getter of a
     * type other than the one it was written with throws ClassCastException.
     */
    String Token = "Token";
    String SkuPurchase = "SkuPurchase";
    String TimePurchase = "TimePurchase";
    String Acknowledge = "Acknowledge";
    String PlanStatus = "PlanStatus";
    String AutoReniew = "AutoReniew";

    String gfs_4 = "gfs_4";
    String afs2="afs2";
    String gfs_2 = "gfs_2";
    String gfs_3 = "gfs_3";
    String ad = "ad";
    String ad_fail = "ad_fail";
    String afs_3 = "afs_3";
    public String video_ad = "video_ad";
    String afs4="afs4";

    public PreferenceUtility(Context context) {
        this.context = context;
        // The file is named after the package and is private, so every instance of
        // this class shares one store.
        sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public String getAfs4() {
        // When the key was never set, or after clear(), this returns the default given here. That
        // result can't be told apart from a stored value equal to it.
        return sharedPreferences.getString(afs4, "");
    }

    public void setAfs4(String b) {
        // commit() writes to disk on the calling thread before it returns. Its boolean result is
        // dropped here, so a failed write goes unnoticed.
        sharedPreferences.edit().putString(afs4, b).commit();
    }
    public String getAfs_3() {
        return sharedPreferences.getString(afs_3, "");
    }

    public void setAfs_3(String b) {
        sharedPreferences.edit().putString(afs_3, b).commit();
    }

    public String getAd_fail() {
        return sharedPreferences.getString(ad_fail, "");
    }

    public void setAd_fail(String b) {
        sharedPreferences.edit().putString(ad_fail, b).commit();
    }

    public String getAd() {
        return sharedPreferences.getString(ad, "");
    }

    public void setAd(String b) {
        sharedPreferences.edit().putString(ad, b).commit();
    }

    public String getGfs_2() {
        return sharedPreferences.getString(gfs_2, "");
    }

    public void setGfs_2(String b) {
        sharedPreferences.edit().putString(gfs_2, b).commit();
    }
    public String getGfs_3() {
        return sharedPreferences.getString(gfs_3, "");
    }

    public void setGfs_3(String b) {
        sharedPreferences.edit().putString(gfs_3, b).commit();
    }

    public String getAfs2() {
        return sharedPreferences.getString(afs2, "");
    }

    public void setAfs2(String b) {
        sharedPreferences.edit().putString(afs2, b).commit();
    }



    public String getvideo_ad() {
        return sharedPreferences.getString(video_ad, "");
    }

    public void setvideo_ad(String b) {
        sharedPreferences.edit().putString(video_ad, b).commit();
    }



    public String getGfs_4() {
        return sharedPreferences.getString(gfs_4, "");
    }

    public void setGfs_4(String b) {
        sharedPreferences.edit().putString(gfs_4, b).commit();
    }





















    public String getZ_link() {
        return sharedPreferences.getString(z_link, "");
    }

    public void setZ_link(String b) {
        sharedPreferences.edit().putString(z_link, b).commit();
    }

    public String getQ_link() {
        return sharedPreferences.getString(q_link, "");
    }

    public void setQ_link(String b) {
        sharedPreferences.edit().putString(q_link, b).commit();
    }

    public String getQ_small_img() {
        return sharedPreferences.getString(q_small_img, "");
    }

    public void setQ_small_img(String b) {
        sharedPreferences.edit().putString(q_small_img, b).commit();
    }

    public String getQ_large_img() {
        return sharedPreferences.getString(q_large_img, "");
    }

    public void setQ_large_img(String b) {
        sharedPreferences.edit().putString(q_large_img, b).commit();
    }

    public String getIsntvbanner() {
        return sharedPreferences.getString(isntvbanner, "");
    }

    public void setIsntvbanner(String b) {
        sharedPreferences.edit().putString(isntvbanner, b).commit();
    }

    public String getIsbanner() {
        return sharedPreferences.getString(isbanner, "");
    }

    public void setIsbanner(String b) {
        sharedPreferences.edit().putString(isbanner, b).commit();
    }

    public String getToken() {
        return sharedPreferences.getString(Token, "");
    }

    public void setToken(String b) {
        sharedPreferences.edit().putString(Token, b).commit();
    }

    public String getSkuPurchase() {
        return sharedPreferences.getString(SkuPurchase, "");
    }

    public void setSkuPurchase(String b) {
        sharedPreferences.edit().putString(SkuPurchase, b).commit();
    }

    public long getTimePurchase() {
        // This returns 0 when no purchase time has been stored.
        return sharedPreferences.getLong(TimePurchase, 0);
    }

    public void setTimePurchase(long b) {
        // putLong stores the value as a long, so it must be read back with getTimePurchase and not
        // with a string getter.
        sharedPreferences.edit().putLong(TimePurchase, b).commit();
    }

    public String getAcknowledge() {
        return sharedPreferences.getString(Acknowledge, "");
    }

    public void setAcknowledge(String b) {
        sharedPreferences.edit().putString(Acknowledge, b).commit();
    }

    public String getPlanStatus() {
        return sharedPreferences.getString(PlanStatus, "");
    }

    public void setPlanStatus(String b) {
        sharedPreferences.edit().putString(PlanStatus, b).commit();
    }

    public boolean getAutoReniew() {
        // This returns false when the key is absent.
        return sharedPreferences.getBoolean(AutoReniew, false);
    }

    public void setAutoReniew(boolean b) {
        sharedPreferences.edit().putBoolean(AutoReniew, b).commit();
    }

    public void clear() {
        // This removes every key in the shared file, including the purchase values. The change
        // shows through all instances, because they share one store.
        sharedPreferences.edit().clear().commit();
    }

    public String getIs_native() {
        return sharedPreferences.getString(is_native, "");
    }

    public void setIs_native(String is_native1) {
        sharedPreferences.edit().putString(is_native, is_native1).commit();
    }

    public String getNativead() {
        return sharedPreferences.getString(nativead, "");
    }

    public void setNativead(String native_id) {
        sharedPreferences.edit().putString(nativead, native_id).commit();
    }

    public void setVideo_code(String video_code1) {
        sharedPreferences.edit().putString(video_code, video_code1).commit();
    }

    public String getVideo_code() {
        return sharedPreferences.getString(video_code, "");
    }

    public void setIs_visible(String is_visible1) {
        sharedPreferences.edit().putString(is_visible, is_visible1).commit();
    }

    public String getIs_visible() {
        return sharedPreferences.getString(is_visible, "");
    }

    public void setAds_id(String ads) {
        sharedPreferences.edit().putString(ads_id, ads).commit();
    }

    public String getEntnum() {
        return sharedPreferences.getString(entnum, "");
    }

    public void setEntnum(String ads) {
        sharedPreferences.edit().putString(entnum, ads).commit();
    }

    public String getAds_id() {
        return sharedPreferences.getString(ads_id, "");
    }

    public String getFb_inr() {
        return sharedPreferences.getString(fb_inr, "");
    }

    public void setFb_inr(String fb_inr) {
        // The parameter hides the key field, so this.fb_inr names the key and fb_inr is the value
        // being saved. The other setters below that reuse a field's name work the same way.
        sharedPreferences.edit().putString(this.fb_inr, fb_inr).commit();
    }

    public String getFb_bnr() {
        return sharedPreferences.getString(fb_bnr, "");
    }

    public void setFb_bnr(String fb_bnr) {
        sharedPreferences.edit().putString(this.fb_bnr, fb_bnr).commit();
    }

    public String getFb_ntv() {
        return sharedPreferences.getString(fb_ntv, "");
    }

    public void setFb_ntv(String fb_ntv) {
        sharedPreferences.edit().putString(this.fb_ntv, fb_ntv).commit();
    }

    public String getFb_vdo() {
        return sharedPreferences.getString(fb_vdo, "");
    }

    public void setFb_vdo(String fb_vdo) {
        sharedPreferences.edit().putString(this.fb_vdo, fb_vdo).commit();
    }


    public String getFb_ntvbnr() {
        return sharedPreferences.getString(fb_ntvbnr, "");
    }

    public void setFb_ntvbnr(String fb_ntvbnr) {
        sharedPreferences.edit().putString(this.fb_ntvbnr, fb_ntvbnr).commit();
    }








    public String getIs_full() {
        return sharedPreferences.getString(is_full, "");
    }

    public void setIs_full(String is_full) {
        // this.is_full is the key "is_full". The bare is_full is the caller's value.
        sharedPreferences.edit().putString(this.is_full, is_full).commit();
    }

    public String getDisplay_ad_type() {
        return sharedPreferences.getString(display_ad_type, "");
    }

    public void setDisplay_ad_type(String display_ad_type) {
        // this.display_ad_type is the key. The parameter is the value being stored.
        sharedPreferences.edit().putString(this.display_ad_type, display_ad_type).commit();
    }


    public String getMyresult() {
        return sharedPreferences.getString(myresult, "");
    }

    public void setMyresult(String myresult1) {
        sharedPreferences.edit().putString(myresult, myresult1).commit();
    }

    public void setdecrypted(String decrypted1) {
        sharedPreferences.edit().putString(decrypted, decrypted1).commit();
    }

    public String getdecrypted() {
        return sharedPreferences.getString(decrypted, "");
    }

    public void setpolicylink(String policylink1) {
        sharedPreferences.edit().putString(policylink, policylink1).commit();
    }

    public String getpolicylink() {
        return sharedPreferences.getString(policylink, "");
    }

    public void setInterstialads_id(String Interstialads_id1) {
        sharedPreferences.edit().putString(Interstialads_id, Interstialads_id1).commit();
    }

    public String getInterstialads_id() {
        return sharedPreferences.getString(Interstialads_id, "");
    }

    public void setBannerads_id(String Bannerads_id1) {
        sharedPreferences.edit().putString(Bannerads_id, Bannerads_id1).commit();
    }

    public String getBannerads_id() {
        return sharedPreferences.getString(Bannerads_id, "");
    }


    /**
     * This returns the MD5 of s as 32 lowercase hex characters, two for each of the 16 digest
     * bytes. It returns an empty string if MD5 is not available. A null s throws
     * NullPointerException at getBytes.
     */
    public String md5(String s) {
        try {
            MessageDigest m = null;
            m = MessageDigest.getInstance("MD5");
            // getBytes() with no argument encodes in the platform default charset, so non-ASCII
            // text is hashed as the bytes of that encoding.
            m.update(s.getBytes());

            StringBuilder hexString = new StringBuilder();
            // digest() finishes the hash, returns the 16 bytes and resets m.
            byte[] digest = m.digest();
            for (byte b : digest) {
                // two hex digits per byte
                String hex = Integer.toHexString(b & 0xFF);
                // b & 0xFF turns a signed byte into 0..255, so byte -1 gives 255, which is "ff".
                // Values under 16 give a single digit: byte 5 gives "5", and this loop pads it to
                // "05".
                while (hex.length() < 2)
                    hex = "0" + hex;
                hexString.append(hex);
            }
            return hexString.toString();
        }
        // For specifying wrong message digest algorithms
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Control reaches this line only after the catch has handled a missing MD5 algorithm.
        return "";
    }
}
