/*
 * Gson type token for a List<MusicItem.OnlineMusic> that keeps the element type, which erasure
 * would otherwise drop.
 */
package com.baidu.video.processing.music;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class OnlineMusicListType extends TypeToken<List<MusicItem.OnlineMusic>> {}
