// Part of the working replacement of the app's own server (see AppServer): the music open-API
// calls of the cloud music screen (client token, tag catalog, a tag's songs, song search, a song's
// file), answered from the songs of the seed.
package appserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import appserver.AppServer.Call;
import appserver.Store.Song;

import static appserver.MainApi.map;

class MusicApi {
    private final Store store;
    private final MainApi main;
    private final Gson gson = new Gson();
    /** The access tokens handed out; a call with another one is refused (401). */
    private final Set<String> tokens = new LinkedHashSet<String>();

    MusicApi(Store store, MainApi main) {
        this.store = store;
        this.main = main;
    }

    /** The body of the answer, "" for a refused token, or null for a path the app does not call. */
    String answer(String path, Call c) {
        if (path.equals("/oauth/2.0/token")) {
            return token(c);
        }
        if (!tokens.contains(c.p("access_token"))) {
            return "";
        }
        switch (path) {
            case "/rest/2.0/music/tag/catalog": return gson.toJson(map("taglist", tags()));
            case "/rest/2.0/music/tag/songlist": return songs(c, c.p("tagname"), "songlist", 1);
            case "/rest/2.0/music/search/common": return songs(c, c.p("query"), "song_list", 0);
            case "/rest/2.0/music/song/down": return down(c.p("songid"));
            default: return null;
        }
    }

    /** The song's details and its one file, served here; an unknown song has none. */
    private String down(String id) {
        for (Song song : store.songs) {
            if (song.id.equals(id)) {
                String file = song.file;
                return gson.toJson(map("songinfo", map("song_id", song.id, "title", song.title, "author", song.artist,
                        "album_title", song.album, "copy_type", "1", "resource_type", "0"),
                        "files", java.util.Collections.singletonList(map("file_link", main.url(file),
                                "file_extension", file.substring(file.lastIndexOf('.') + 1),
                                "file_size", String.valueOf(store.files.get(file).bytes.length)))));
            }
        }
        return "{}";
    }

    /** A client-credentials or refresh grant for a client that names itself. */
    private String token(Call c) {
        String grant = c.p("grant_type");
        if (MainApi.empty(c.p("client_id")) || MainApi.empty(c.p("client_secret"))
                || !"client_credentials".equals(grant) && !("refresh_token".equals(grant) && tokens.contains(c.p("refresh_token")))) {
            return gson.toJson(map("error", "invalid_client", "error_description", "unknown client or grant"));
        }
        String token = store.id() + "." + Integer.toHexString(c.p("client_id").hashCode());
        tokens.add(token);
        return gson.toJson(map("access_token", token, "refresh_token", token, "expires_in", "2592000",
                "session_key", store.id(), "session_secret", store.id(), "scope", c.p("scope") == null ? "" : c.p("scope")));
    }

    private List<Object> tags() {
        Set<String> tags = new LinkedHashSet<String>();
        for (Song song : store.songs) {
            tags.add(song.tag);
        }
        List<Object> list = new ArrayList<Object>();
        for (String tag : tags) {
            list.add(map("title", tag));
        }
        return list;
    }

    /** Songs whose tag, title, artist or album holds the text; page_no counts from firstPage. */
    private String songs(Call c, String text, String listName, int firstPage) {
        List<Object> found = new ArrayList<Object>();
        for (Song song : store.songs) {
            if (text != null && (song.tag.equals(text) || song.title.contains(text) || song.artist.contains(text)
                    || song.album.contains(text))) {
                found.add(map("song_id", song.id, "title", song.title, "author", song.artist, "album_title", song.album,
                        "file_duration", song.duration));
            }
        }
        int size = c.i("page_size", 20);
        List<Object> page = MainApi.page(found, Math.max(0, c.i("page_no", firstPage) - firstPage) * size, size);
        return gson.toJson(map("query", text, "total", found.size(), listName, page));
    }
}
