// Part of the working replacement of the app's own server (see AppServer): the older app's calls
// on its own host (/wise/..., the suggestions under /su), answered from the same Store.
package appserver;

import com.baidu.image.viewimage.model.json.JSONCommentList;
import com.baidu.image.viewimage.model.json.JSONHallListModel;
import com.baidu.image.viewimage.model.json.JSONHotSearchList;
import com.baidu.image.viewimage.model.json.JSONNewsImageListModel;
import com.baidu.image.viewimage.model.json.JSONSTUListModel;
import com.baidu.image.viewimage.model.json.JSONSearchResultListModel;
import com.baidu.image.viewimage.model.json.JSONSearchSuggesitons;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import appserver.AppServer.Call;
import appserver.Store.Pic;

import static appserver.MainApi.map;

class OldAppApi {
    private final Store store;
    private final MainApi main;
    private final String base;
    private final Gson gson = new Gson();

    OldAppApi(Store store, MainApi main, String base) {
        this.store = store;
        this.main = main;
        this.base = base;
    }

    /** The body of the answer to path, or null for a path the older app does not call. */
    String answer(String path, Call c) {
        switch (path) {
            case "/wise/navigation": return navigation(c.p("req"));
            case "/wise/hot_query": return gson.toJson(map("status", 0, "data", map("hot_word", JsonParser.parseString(checked(JSONHotSearchList.class, hotWords())))));
            case "/su": return c.p("callback") + "(" + checked(JSONSearchSuggesitons.class, map("s", main.suggestions(c.p("wd")))) + ")";
            case "/wise/channel": return "资讯".equals(c.p("tag1")) ? checked(JSONNewsImageListModel.class, channel(c))
                    : checked(JSONHallListModel.class, channel(c));
            case "/wise/search": return checked(JSONSearchResultListModel.class, search(c));
            case "/wise/stu": return checked(JSONSTUListModel.class, similar(c));
            case "/wise/stu/upload": return recognise(c);
            case "/wise/comment/list": return checked(JSONCommentList.class, comments(c));
            case "/wise/comment/add": return addComment(c);
            case "/wise/praise": return praise(c);
            case "/wise/suggest": return feedback(c);
            case "/wise/update": return update(c.i("internal_version", 0));
            case "/wise/splash": return gson.toJson(map("status", 0, "image", main.url(store.oldApp.splash)));
            default: return null;
        }
    }

    /** The answer, read into the older app's class, so a name that it does not know is caught. */
    private String checked(Class<?> type, Object answer) {
        JsonElement given = gson.toJsonTree(answer);
        JsonElement kept = gson.toJsonTree(gson.fromJson(given, type));
        AppServer.unknownNames(given, kept, type.getSimpleName());
        return given.toString();
    }

    /**
     * The home's index: each channel with its labels (its tag and the tags that its pictures
     * also carry). The star (明星) and wallpaper (壁纸) filters: the tag that a picture of the
     * channel carries next after the channel's is a category; its subcategories are that tag (all
     * of it) and the tags carried after it.
     */
    private String navigation(String req) {
        List<Object> columns = new ArrayList<Object>();
        if ("index".equals(req)) {
            for (Store.Channel channel : store.channels) {
                List<Object> labels = new ArrayList<Object>();
                for (String tag : main.relatedTags(channel.tag)) {
                    labels.add(map("tag", tag, "label", tag));
                }
                columns.add(map(channel.name, labels));
            }
        } else if ("star".equals(req) || "wall".equals(req)) {
            String channel = "star".equals(req) ? "明星" : "壁纸";
            Map<String, Set<String>> categories = new LinkedHashMap<String, Set<String>>();
            for (Pic p : main.tagged(channel)) {
                int at = p.tags.indexOf(channel) + 1;
                if (at < p.tags.size()) {
                    if (!categories.containsKey(p.tags.get(at))) {
                        categories.put(p.tags.get(at), new LinkedHashSet<String>(p.tags.subList(at, at + 1)));
                    }
                    categories.get(p.tags.get(at)).addAll(p.tags.subList(at + 1, p.tags.size()));
                }
            }
            for (Map.Entry<String, Set<String>> category : categories.entrySet()) {
                List<Object> subs = new ArrayList<Object>();
                for (String tag : category.getValue()) {
                    subs.add("star".equals(req) ? map("label", tag, "value", tag) : map("tag2", category.getKey(),
                            "tag3", tag.equals(category.getKey()) ? null : tag, "labeltag3", tag));
                }
                columns.add("star".equals(req) ? map("label", category.getKey(), "value", category.getKey(), "tags", subs,
                        "sub", new ArrayList<Object>()) : map(category.getKey(), subs));
            }
        }
        return gson.toJson(map("status", 0, "data", map("cms_content", gson.toJson(columns))));
    }

    /** Whether the older app's newest release is newer than the one asking (1), and its name. */
    private String update(int version) {
        boolean newer = store.oldApp.version > version;
        return gson.toJson(map("status", 0, "update", newer ? 1 : 0, "version_name", newer ? store.oldApp.versionName : null));
    }

    private List<Object> hotWords() {
        List<Object> words = new ArrayList<Object>();
        for (String word : main.hotWords(10)) {
            words.add(map("show_query", word, "redirect_query", word));
        }
        return words;
    }

    private List<Object> items(List<Pic> pics) {
        List<Object> list = new ArrayList<Object>();
        for (Pic p : pics) {
            list.add(map("image_id", p.pid, "user_id", p.owner, "desc", p.desc, "thumbnail_url", main.url(p.file),
                    "DownUrl", main.url(p.file), "image_width", p.width, "image_height", p.height,
                    "thumb_width", p.width, "thumb_height", p.height, "click_num", p.praises,
                    "zan_num", p.likes.size() + p.praises, "com_cnt", p.comments.size()));
        }
        return list;
    }

    /**
     * A channel's pictures: those carrying its tag (tag1), the label picked (tag2, 全部 for all), the
     * subcategory (tag3) and the star category (flags), newest first.
     */
    private Object channel(Call c) {
        List<Pic> list = new ArrayList<Pic>();
        for (Pic p : store.covers()) {
            if (p.type == 0 && carries(p, c.p("tag1")) && carries(p, c.p("tag2")) && carries(p, c.p("tag3"))
                    && carries(p, c.p("flags"))) {
                list.add(p);
            }
        }
        List<Pic> page = MainApi.page(list, c);
        if ("资讯".equals(c.p("tag1"))) {
            return map("status", 0, "data", news(page));
        }
        return map("status", 0, "data", items(page), "StartNumber", c.i("pn", 0), "ReturnNumber", page.size(),
                "TotalNumber", list.size(), "Tag1", c.p("tag1"), "Tag2", c.p("tag2"));
    }

    /** The news channel's entries: each a set of pictures (组图), under its cover's description. */
    private List<Object> news(List<Pic> covers) {
        List<Object> list = new ArrayList<Object>();
        for (Pic cover : covers) {
            List<Object> pictures = new ArrayList<Object>();
            for (Pic p : store.set(cover.setId)) {
                pictures.add(map("big_url", main.url(p.file), "ori_title", cover.desc, "ori_desc", p.desc));
            }
            list.add(map("set_sign", cover.setId, "set_title", cover.desc, "data", pictures,
                    "cover_pic", Collections.singletonList(map("small_url", main.url(cover.file), "mid_url", main.url(cover.file)))));
        }
        return list;
    }

    private static boolean carries(Pic p, String tag) {
        return tag == null || tag.length() == 0 || "全部".equals(tag) || p.tags.contains(tag);
    }

    private Object search(Call c) {
        String word = c.p("word");
        if (c.i("pn", 0) == 0) {
            store.searched(word);
        }
        List<Pic> found = new ArrayList<Pic>();
        for (Pic p : main.matching(word)) {
            if (p.type == 0) {
                found.add(p);
            }
        }
        List<Object> list = new ArrayList<Object>();
        for (Pic p : MainApi.page(found, c)) {
            String url = main.url(p.file);
            list.add(map("di", p.desc, "obj_url", url, "mid_url", url, "large_url", url, "from_url", url,
                    "width", p.width, "height", p.height));
        }
        return map("status", 0, "data", list, "listNum", found.size(), "displayNum", found.size());
    }

    /** Stores the picture sent (Base64) and answers the address of the pictures most like it. */
    private String recognise(Call c) {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(c.p("image") == null ? "" : c.p("image"));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        String file = store.putFile(bytes, "image/jpeg");
        return base + "wise/stu?querySign=" + file + "&tn=wise";
    }

    /** Pictures ordered by how near their mean colour is to that of the picture sent. */
    private Object similar(Call c) {
        Store.File sent = store.files.get(c.p("querySign"));
        final int[] colour = meanColour(sent == null ? null : sent.bytes);
        List<Pic> list = new ArrayList<Pic>();
        for (Pic p : store.covers()) {
            if (p.type == 0) {
                list.add(p);
            }
        }
        Collections.sort(list, new Comparator<Pic>() {
            @Override
            public int compare(Pic a, Pic b) {
                return distance(colour, meanColour(store.files.get(a.file).bytes)) - distance(colour, meanColour(store.files.get(b.file).bytes));
            }
        });
        List<Object> items = new ArrayList<Object>();
        for (Pic p : MainApi.page(list, c)) {
            String url = main.url(p.file);
            items.add(map("objId", p.pid, "thumbURL", url, "middleURL", url, "objURL", url, "fromURL", url,
                    "width", String.valueOf(p.width), "height", String.valueOf(p.height), "fromPageTitle", p.desc,
                    "textHost", URI.create(url).getHost()));
        }
        // the guess: the tags of the picture most like the one sent, joined by "||"
        return map("status", 0, "keyword", list.isEmpty() ? null : String.join("||", list.get(0).tags), "data", items);
    }

    /** Keeps the feedback sent; the app takes the body 0 for done. */
    private String feedback(Call c) {
        store.feedback.add(c.params);
        return "0";
    }

    private static int distance(int[] a, int[] b) {
        return Math.abs(a[0] - b[0]) + Math.abs(a[1] - b[1]) + Math.abs(a[2] - b[2]);
    }

    static int[] meanColour(byte[] bytes) {
        long[] sum = new long[3];
        int count = 0;
        try {
            BufferedImage image = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
            int step = image == null ? 1 : Math.max(1, Math.max(image.getWidth(), image.getHeight()) / 32);
            for (int y = 0; image != null && y < image.getHeight(); y += step) {
                for (int x = 0; x < image.getWidth(); x += step) {
                    int rgb = image.getRGB(x, y);
                    sum[0] += rgb >> 16 & 0xff;
                    sum[1] += rgb >> 8 & 0xff;
                    sum[2] += rgb & 0xff;
                    count++;
                }
            }
        } catch (IOException e) {
            // not a picture: it is as far from every colour as black
        }
        return count == 0 ? new int[3] : new int[] {(int) (sum[0] / count), (int) (sum[1] / count), (int) (sum[2] / count)};
    }

    private Object comments(Call c) {
        Pic p = store.pic(c.p("image_id"));
        List<Object> list = new ArrayList<Object>();
        if (p != null) {
            for (Store.Comment comment : MainApi.page(MainApi.newestFirst(p.comments), c)) {
                list.add(map("com_id", comment.id, "com_text", comment.text, "user_id", comment.uid, "com_click_num", "0"));
            }
        }
        return map("image_id", c.p("image_id"), "total_num", String.valueOf(p == null ? 0 : p.comments.size()),
                "data", list);
    }

    /**
     * A comment of the older app: it has no account, so it is the device's. Its codes 1 to 5 name
     * limits and bans that this server keeps none of; a missing picture or an empty comment is
     * refused with -1, which the app shows as a failed comment.
     */
    private String addComment(Call c) {
        Pic p = store.pic(c.p("image_id"));
        String text = c.p("content");
        int status = p == null || p.deleted || text == null || text.trim().isEmpty() ? -1 : 0;
        if (status == 0) {
            Store.Comment comment = new Store.Comment();
            comment.id = store.id();
            comment.pid = p.pid;
            comment.uid = "0";
            comment.text = text;
            comment.time = System.currentTimeMillis() / 1000;
            p.comments.add(comment);
            store.comments.put(comment.id, comment);
            store.notice(p.owner, null, 2, 1, p.pid, text);
        }
        return gson.toJson(map("status", status));
    }

    private String praise(Call c) {
        Pic p = store.pic(c.p("mid"));
        if (p != null) {
            p.praises++;
        }
        return gson.toJson(map("status", p == null ? 1 : 0));
    }

    /** For /timg and /it: the file that the u= of its source names. */
    static String fileOf(Map<String, List<String>> params, String path) {
        String src = params.containsKey("src") ? params.get("src").get(0) : path;
        int at = src == null ? -1 : src.indexOf("u=");
        if (at < 0) {
            return null;
        }
        String rest = src.substring(at + 2);
        int end = rest.indexOf('&');
        return end < 0 ? rest : rest.substring(0, end);
    }
}
