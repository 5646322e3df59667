/*
 * Turns the remote config reply into RemoteConfig's three static tables via parseSection. It then
 * always calls onConfigUpdated on the owner, whether parsing succeeded or defaults were used.
 */
package app.remoteconfig;

import app.lansavel.HttpRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigCallback implements HttpRequestTask.ResponseListener {
    public final RemoteConfig owner;

    public RemoteConfigCallback(RemoteConfig owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String result) {
        try {
            JSONObject body = new JSONObject(result);
            JSONObject config = body.optJSONObject("data").optJSONObject("config");
            RemoteConfig.ptConfig = RemoteConfig.parseSection(this.owner, config.optJSONObject("pt").optJSONObject("android"));
            RemoteConfig.crtsizeConfig = RemoteConfig.parseSection(this.owner, config.optJSONObject("crtsize"));
            RemoteConfig.sceneConfig = RemoteConfig.parseSection(this.owner, config.optJSONObject("scenes"));
        } catch (Exception e) {
            // Any failure replaces all three tables with built-in defaults, including tables
            // already parsed. Causes include a null or non-JSON result, or a missing data, config,
            // pt or android object.
            try {
                RemoteConfig.ptConfig = RemoteConfig.parseSection(this.owner, new JSONObject("{\"不限\":10,\"应用直达\":121,\"下载\":12,\"落地页\":1000,\"微信小游戏\":46}"));
                RemoteConfig.crtsizeConfig = RemoteConfig.parseSection(this.owner, new JSONObject("{\"竖版大图\":0,\"横版大图\":1,\"竖版视频\":2,\"横版视频\":3,\"三小图\":4,\"20:3(只支持自渲染)\":5,\"不限\":100}"));
                RemoteConfig.sceneConfig = RemoteConfig.parseSection(owner, new JSONObject("{\"不限\":0,\"激励\":1}"));
            }catch (JSONException ex){}
            e.printStackTrace();
        }

        this.owner.onConfigUpdated();
    }
}
