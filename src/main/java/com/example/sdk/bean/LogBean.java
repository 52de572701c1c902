package com.example.sdk.bean;

import java.io.Serializable;

/**
 * 用户行为日志: the record the log server answers with under "data".
 */
public class LogBean implements Serializable {
}
