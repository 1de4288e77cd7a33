/*
 * Keeps the app-wide settings as one lazily built, process-wide instance. getInstance parses the
 * string stored under PREF_SETTING through ParserUtils.getSetting, then resetUserData overlays the
 * user cached under PREF_CACHE_ITEM_USER using Gson. resetValues throws the cached instance away
 * and rebuilds it the same way, so a settings string stored after the first load becomes visible
 * only through that call. Everything else is plain fields with getters and setters: the fb banner,
 * native and interstitial strings, update flags, links, sound strings, the app and translate
 * lists, and the country code and ip.
 */
package storm.daily.english.model;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.model.server.ItemUser;
import storm.daily.english.network.translate.ItemTranslate;
import storm.daily.english.network.volley.ParserUtils;
import storm.daily.english.utils.Pref;

public class ItemSetting {
    /**
     * The cached instance stays null until getInstance or resetValues finds a non-empty
     * PREF_SETTING string, so callers must handle a null return.
     */
    private static ItemSetting itemSetting = null;

    public static String listCardPath = "com/s/sharedfileid/list_card.txt?dl=0";
    String shareButton = "";
    String shareMessage = "";
    String fbBanner;
    String fbNative;
    String fbInterstitial;
    boolean isNewVersion;
    boolean isForceUpdate;
    String pro_link;
    String messenger;
    String proMessenger;
    String link;
    String proKey = "";
    /**
     * The default of 300 stays in effect until setTimeShowFull or the settings parser sets another
     * value.
     */
    int timeShowFull = 300;
    ItemUser itemUser;
    String soundClap;
    String soundNice;
    String soundGreat;
    String soundGoodJob;
    String soundAmazing;
    String soundWellDone;
    String soundFantastic;
    String soundYouareawsome;
    String soundWrong;
    String baseUrlAudio;
    String translate_app;
    /**
     * Both lists start empty, so their getters return an empty list rather than null until a
     * setter or the parser replaces them.
     */
    List<ItemMyApp> listMyApp = new ArrayList<>();
    List<ItemTranslate> listTranslate = new ArrayList<>();
    String showListeningTab = "0";
    String countryCode = "";
    String ip = "";

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getShowListeningTab() {
        return showListeningTab;
    }

    public void setShowListeningTab(String showListeningTab) {
        this.showListeningTab = showListeningTab;
    }

    public List<ItemTranslate> getListTranslate() {
        return this.listTranslate;
    }

    public void setListTranslate(List<ItemTranslate> listTranslate) {
        // Stores the given list reference itself; passing null makes getListTranslate return null.
        this.listTranslate = listTranslate;
    }

    public static ItemSetting getInstance(Context context) {
        if (itemSetting == null) {
            // With no stored string nothing is parsed, and the method returns null.
            if (!Pref.getString("PREF_SETTING", "").isEmpty()) {
                itemSetting = ParserUtils.getSetting(context, Pref.getString("PREF_SETTING", ""));
                // Runs right after parsing, so a cached user, if there is one, replaces whatever
                // user the settings string carried.
                itemSetting.resetUserData();
            }
        }

        return itemSetting;
    }

    /**
     * Forces a rebuild. Clearing the reference first means that if PREF_SETTING is now empty, the
     * instance ends up null instead of keeping the old values.
     */
    public static void resetValues(Context context) {
        if (itemSetting != null) {
            if (itemSetting.itemUser != null) {
                itemSetting.itemUser = null;
            }
        }
        if (itemSetting != null) {
            itemSetting = null;
        }
        if (!Pref.getString("PREF_SETTING", "").isEmpty()) {
            itemSetting = ParserUtils.getSetting(context, Pref.getString("PREF_SETTING", ""));
            itemSetting.resetUserData();
        }
    }

    /**
     * When the cache string is empty, the current itemUser is left unchanged, so clearing the
     * cache alone does not set this field to null.
     */
    public void resetUserData() {
        if (!Pref.getString("PREF_CACHE_ITEM_USER", "").isEmpty()) {
            itemUser = new Gson().fromJson(Pref.getString("PREF_CACHE_ITEM_USER", ""), ItemUser.class);
        }
    }

    public ItemUser getItemUser() {
        return itemUser;
    }

    public void setItemUser(ItemUser itemUser) {
        // Changes only this in-memory object; nothing here writes the cache, so resetUserData or a
        // rebuild can bring back the cached user.
        this.itemUser = itemUser;
    }

    public String getProKey() {
        return proKey;
    }

    public void setProKey(String proKey) {
        this.proKey = proKey;
    }

    public int getTimeShowFull() {
        return timeShowFull;
    }

    public void setTimeShowFull(int timeShowFull) {
        this.timeShowFull = timeShowFull;
    }

    public String getTranslate_app() {
        return translate_app;
    }

    public void setTranslate_app(String translate_app) {
        this.translate_app = translate_app;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public void setShareMessage(String shareMessage) {
        this.shareMessage = shareMessage;
    }

    public List<ItemMyApp> getListMyApp() {
        return listMyApp;
    }

    public void setListMyApp(List<ItemMyApp> listMyApp) {
        this.listMyApp = listMyApp;
    }

    public String getBaseUrlAudio() {
        return baseUrlAudio;
    }

    public void setBaseUrlAudio(String baseUrlAudio) {
        this.baseUrlAudio = baseUrlAudio;
    }

    public String getSoundClap() {
        return soundClap;
    }

    public void setSoundClap(String soundClap) {
        this.soundClap = soundClap;
    }

    public String getSoundNice() {
        return soundNice;
    }

    public void setSoundNice(String soundNice) {
        this.soundNice = soundNice;
    }

    public String getSoundGreat() {
        return soundGreat;
    }

    public void setSoundGreat(String soundGreat) {
        this.soundGreat = soundGreat;
    }

    public String getSoundGoodJob() {
        return soundGoodJob;
    }

    public void setSoundGoodJob(String soundGoodJob) {
        this.soundGoodJob = soundGoodJob;
    }

    public String getSoundAmazing() {
        return soundAmazing;
    }

    public void setSoundAmazing(String soundAmazing) {
        this.soundAmazing = soundAmazing;
    }

    public String getSoundWellDone() {
        return soundWellDone;
    }

    public void setSoundWellDone(String soundWellDone) {
        this.soundWellDone = soundWellDone;
    }

    public String getSoundFantastic() {
        return soundFantastic;
    }

    public void setSoundFantastic(String soundFantastic) {
        this.soundFantastic = soundFantastic;
    }

    public String getSoundYouareawsome() {
        return soundYouareawsome;
    }

    public void setSoundYouareawsome(String soundYouareawsome) {
        this.soundYouareawsome = soundYouareawsome;
    }

    public String getSoundWrong() {
        return soundWrong;
    }

    public void setSoundWrong(String soundWrong) {
        this.soundWrong = soundWrong;
    }

    public String getFbBanner() {
        return fbBanner;
    }

    public void setFbBanner(String fbBanner) {
        this.fbBanner = fbBanner;
    }

    public String getFbNative() {
        return fbNative;
    }

    public void setFbNative(String fbNative) {
        this.fbNative = fbNative;
    }

    public String getFbInterstitial() {
        return fbInterstitial;
    }

    public void setFbInterstitial(String fbInterstitial) {
        this.fbInterstitial = fbInterstitial;
    }

    public boolean isNewVersion() {
        return isNewVersion;
    }

    public void setNewVersion(boolean newVersion) {
        isNewVersion = newVersion;
    }

    public String getMessenger() {
        return messenger;
    }

    public void setMessenger(String messenger) {
        this.messenger = messenger;
    }

    public boolean isForceUpdate() {
        return isForceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        isForceUpdate = forceUpdate;
    }

    public String getPro_link() {
        return pro_link;
    }

    public void setPro_link(String pro_link) {
        this.pro_link = pro_link;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getProMessenger() {
        return proMessenger;
    }

    public void setProMessenger(String proMessenger) {
        this.proMessenger = proMessenger;
    }

    public String getShareButton() {
        return shareButton;
    }

    public void setShareButton(String shareButton) {
        this.shareButton = shareButton;
    }
}
