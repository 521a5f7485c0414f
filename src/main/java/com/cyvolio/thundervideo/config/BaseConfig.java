package com.cyvolio.thundervideo.config;

/**
 * 配置类的基类。
 */
public abstract class BaseConfig {
}
