package com.quatevik.umeng.mfr;

import org.android.agoo.mezu.MeizuPushReceiver;

/**
 * 魅族通道的接收类。
 */
public class MfrMzMessageReceiver extends MeizuPushReceiver {
}
