/*
 * Captures the generic type List<MusicItem.OnlineMusic> so Gson can deserialize a JSON array into
 * it.
 */
package com.baidu.video.processing.music;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class MusicListType extends TypeToken<List<MusicItem.OnlineMusic>> {}
