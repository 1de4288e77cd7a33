/*
 * Callback base class whose methods all have empty bodies, so each caller overrides only the
 * events it handles, such as getAppSettingSuccess.
 */
package storm.daily.english.activity;

import storm.daily.english.network.setting.AppSettingResponse;

public abstract class MainActivityListener {

    public void onSuccess(String msg){};

    public void onError(String errorCode, String message){};

    public void isLoading(boolean isLoading){};

    public void getAppSettingSuccess(AppSettingResponse appSettingResponse){};
}
