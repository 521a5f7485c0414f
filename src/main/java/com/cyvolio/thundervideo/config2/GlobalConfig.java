package com.cyvolio.thundervideo.config2;

import com.bumptech.glide.d_2;
import com.bumptech.glide.f_2;
import com.bumptech.glide.g_2;
import com.cyvolio.thunder.common.task.TaskExecutor;
import com.cyvolio.thundervideo.app.ThunderApplication;
import com.cyvolio.thundervideo.config.loader.JsonLoader;
import com.cyvolio.thundervideo.config.Banner;
import com.cyvolio.thundervideo.config.BaseConfig;
import com.cyvolio.thundervideo.config.FeatureSwitch;
import com.cyvolio.thundervideo.config.Promotion;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 全局配置信息类
 */
public class GlobalConfig extends JsonLoader {

    private static GlobalConfig instance;

    /**
     * 缓存数据
     */
    private ConcurrentHashMap<String, BaseConfig> configs = new ConcurrentHashMap();
    List<Object> callbacks = new ArrayList<Object>();

    private GlobalConfig() {
        super("global_config.json", "http://config.example/global_config");
    }

    /**
     * 获取单例
     */
    public static GlobalConfig getInstance() {
        if (instance == null) {
            synchronized (GlobalConfig.class) {
                if (instance == null) {
                    instance = new GlobalConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 根据类型获取配置信息
     */
    public final <T extends BaseConfig> T getConfig(Class<T> type) {
        BaseConfig baseConfig = null;
        for (BaseConfig value : configs.values()) {
            if (value != null && value.getClass() == type) {
                baseConfig = value;
                break;
            }
        }
        return (T) baseConfig;
    }

    @Override
    public final void onConfigLoaded(final boolean isFromCache, JSONObject valueJson) {
        super.onConfigLoaded(isFromCache, valueJson);
        new StringBuilder("onConfigLoaded--isFromCache=").append(isFromCache)
                .append("|valueJson=").append(valueJson);
        if (valueJson != null) {
            final Banner banner = Banner.fromJson(valueJson.optJSONObject("launch_event"));
            if (banner != null) {
                configs.put("launch_event", banner);
                if (!isFromCache && !banner.isExpired()) {
                    // Download the banner image into the local cache
                    TaskExecutor.execute(new Runnable() {
                        public final void run() {
                            d_2 request = g_2.b(ThunderApplication.getAppContext()).a(banner.img);
                            new f_2(File.class, request, request.a, InputStream.class, File.class, request.c).a().g();
                        }
                    });
                }
            }

            FeatureSwitch switchConfig = FeatureSwitch.fromJson(valueJson.optJSONObject("wkc"));
            if (switchConfig != null) {
                configs.put("wkc", switchConfig);
            }

            Promotion promotion = Promotion.fromJson(valueJson.optJSONObject("notice"));
            if (promotion != null) {
                configs.put("notice", promotion);
            }
        }

        runOnMain(new Runnable() {
            public final void run() {
                for (Object o : callbacks) {

                }
            }
        });
    }

}
